/*
 * Defines a fixed table of named integer identifiers and nothing else. Every member is a static
 * final int set by a literal, so reading one runs no code and touches no shared state. All values
 * share the upper 16 bits 0x7f08 and use the lower 16 bits as a running index from 0x0000 to
 * 0x0491, one step per name, which gives 1170 distinct values. Names are ordered by raw character
 * code rather than case-insensitively, and the index follows that order, so a name's value is
 * fixed by its rank in the list. Because the fields are compile-time constants, code that reads
 * them has the numbers built in when it is compiled.
 */
package com.rallelin.SmartHome;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated from outside; it serves purely as a namespace for the constants below. The '$' in
 * its name is a legal Java identifier character, so R$id is a plain top-level class name here and
 * must be spelled exactly that way in imports and qualified references.
 */
public final class R$id {
  /**
   * First entry and lowest value. Its lower half is 0x0000, so its decimal value is 0x7f08 × 65536
   * = 32520 × 65536 = 2131230720. Every later constant equals this base plus its zero-based
   * position in the list; for example, BLOCK, the next constant, is 2131230721. ALT leads because
   * 'A' (0x41) is the smallest first character of any name in the class.
   */
  public static final int ALT=0x7f080000;
  /**
   * BLOCK precedes BaseQuickAdapter_databinding_support, although a case-insensitive sort would
   * put "Base" first. The second characters compare as 'L' (0x4C) against 'a' (0x61), and the raw
   * code decides. Apply this rule when predicting where a name sits, and therefore which value it
   * carries.
   */
  public static final int BLOCK=0x7f080001;
  /**
   * Each field here is a constant variable in the Java sense: static, final, primitive and
   * initialised with a literal. Any class compiled against it therefore embeds the number itself
   * rather than a reference to the field. If a value here changes, every class that uses it must
   * be recompiled, or that class keeps the old number.
   */
  public static final int BOTH=0x7f080002;
  /**
   * BOTTOM, BOTTOM_END and BOTTOM_START show two ordering rules at once. A name that is a strict
   * prefix of another comes first. After the shared "BOTTOM_", the tie is broken by 'E' (0x45)
   * before 'S' (0x53). Their values therefore run 0x7f080003, 0x7f080004, 0x7f080005.
   */
  public static final int BOTTOM=0x7f080003;
  public static final int BOTTOM_END=0x7f080004;
  public static final int BOTTOM_START=0x7f080005;
  /**
   * Follows BOTTOM_START because, after the common 'B', the comparison is 'O' (0x4F) against 'a'
   * (0x61). Every name that starts with "B" followed by an uppercase letter is placed before any
   * "Ba..." name. The four BaseQuickAdapter_ entries then order alphabetically on their final
   * words (databinding, dragging, swiping, viewholder) and take indices 6 to 9.
   */
  public static final int BaseQuickAdapter_databinding_support=0x7f080006;
  public static final int BaseQuickAdapter_dragging_support=0x7f080007;
  /**
   * Every value is a compile-time constant and no two are equal, since each one is one step above
   * the last. Any selection of these fields can therefore appear together as case labels in one
   * switch statement without a duplicate-label compile error.
   */
  public static final int BaseQuickAdapter_swiping_support=0x7f080008;
  public static final int BaseQuickAdapter_viewholder_support=0x7f080009;
  /**
   * Index 0x0a, which is 10. The names before it are ALT, BLOCK, BOTH, the three BOTTOM variants
   * and the four BaseQuickAdapter entries, ten in all. The running index lands exactly on 10 here,
   * which confirms that each name uses up one value and none is skipped.
   */
  public static final int CTRL=0x7f08000a;
  public static final int FUNCTION=0x7f08000b;
  /**
   * FixedBehind and FixedFront sit after FUNCTION because 'U' (0x55) is below 'i' (0x69) in the
   * second position. Between the two of them, 'B' ranks before 'F'. Mixed-case names are compared
   * character by character with no case folding, exactly like the all-caps names.
   */
  public static final int FixedBehind=0x7f08000c;
  public static final int FixedFront=0x7f08000d;
  /**
   * L2R comes before LEFT because the digit '2' (0x32) is below every letter: digits inside a name
   * sort ahead of both uppercase and lowercase letters. The same rule puts R2L, at 0x7f080015,
   * ahead of RIGHT at 0x7f080016.
   */
  public static final int L2R=0x7f08000e;
  public static final int LEFT=0x7f08000f;
  public static final int META=0x7f080010;
  /**
   * MatchLayout follows META because 'E' (0x45) ranks below 'a' (0x61) in the second position.
   * This is the same case-sensitive comparison that separates the B and F groups above.
   */
  public static final int MatchLayout=0x7f080011;
  public static final int NONE=0x7f080012;
  public static final int NORMAL=0x7f080013;
  /**
   * NO_DEBUG lands after NORMAL. At the third character, '_' (0x5F) is compared with 'R' (0x52),
   * and underscore has the larger code. So NONE takes 0x12, NORMAL 0x13 and NO_DEBUG 0x14.
   */
  public static final int NO_DEBUG=0x7f080014;
  public static final int R2L=0x7f080015;
  public static final int RIGHT=0x7f080016;
  public static final int SELECT=0x7f080017;
  public static final int SHIFT=0x7f080018;
  /**
   * SHIFT precedes SHOW_ALL because 'I' comes before 'O'. The three SHOW_ entries then order as
   * ALL, PATH, PROGRESS; PATH beats PROGRESS at the second letter of the suffix, 'A' against 'R'.
   */
  public static final int SHOW_ALL=0x7f080019;
  public static final int SHOW_PATH=0x7f08001a;
  public static final int SHOW_PROGRESS=0x7f08001b;
  public static final int SYM=0x7f08001c;
  /**
   * Scale sits between SYM and TOP. After 'S', uppercase 'Y' (0x59) is still below lowercase 'c'
   * (0x63), so every "S"-plus-uppercase name comes before it. 'T' as a first character is greater
   * than 'S', which pushes TOP after it.
   */
  public static final int Scale=0x7f08001d;
  public static final int TOP=0x7f08001e;
  public static final int TOP_END=0x7f08001f;
  public static final int TOP_START=0x7f080020;
  public static final int TRIANGLE=0x7f080021;
  /**
   * Last of the names that start with an uppercase letter, at index 0x22 = 34. Because indices
   * begin at 0, exactly 35 constants start with an uppercase letter, and they occupy values
   * 0x7f080000 through 0x7f080022.
   */
  public static final int Translate=0x7f080022;
  /**
   * First name that starts with a lowercase letter, at index 0x23 = 35, decimal 2131230755. Every
   * uppercase-initial name comes before every lowercase-initial one because 'Z' (0x5A) is below
   * 'a' (0x61).
   */
  public static final int about_privacy_rl=0x7f080023;
  public static final int about_user_rl=0x7f080024;
  public static final int about_version=0x7f080025;
  public static final int above=0x7f080026;
  public static final int accelerate=0x7f080027;
  public static final int accessibility_action_clickable_span=0x7f080028;
  /**
   * The numbered suffixes are ordered as text, not as numbers. After _0 and _1 come _10 through
   * _19, and only then _2. So _0 is 0x7f080029, _1 is 0x7f08002a, _10 is 0x7f08002b, and _2 is
   * 0x7f080035, eleven steps after _1 rather than one.
   */
  public static final int accessibility_custom_action_0=0x7f080029;
  public static final int accessibility_custom_action_1=0x7f08002a;
  public static final int accessibility_custom_action_10=0x7f08002b;
  public static final int accessibility_custom_action_11=0x7f08002c;
  public static final int accessibility_custom_action_12=0x7f08002d;
  public static final int accessibility_custom_action_13=0x7f08002e;
  public static final int accessibility_custom_action_14=0x7f08002f;
  public static final int accessibility_custom_action_15=0x7f080030;
  public static final int accessibility_custom_action_16=0x7f080031;
  public static final int accessibility_custom_action_17=0x7f080032;
  public static final int accessibility_custom_action_18=0x7f080033;
  public static final int accessibility_custom_action_19=0x7f080034;
  /**
   * _2 follows _19 because "2" is greater than "19" at the first differing character ('2' against
   * '1'), and it precedes _20 because it is a prefix of it. Adding a suffix number to the value of
   * _0 matches the real constant only for _0 and _1. For example, 0x7f080029 + 2 is 0x7f08002b,
   * which is _10.
   */
  public static final int accessibility_custom_action_2=0x7f080035;
  public static final int accessibility_custom_action_20=0x7f080036;
  public static final int accessibility_custom_action_21=0x7f080037;
  public static final int accessibility_custom_action_22=0x7f080038;
  public static final int accessibility_custom_action_23=0x7f080039;
  public static final int accessibility_custom_action_24=0x7f08003a;
  public static final int accessibility_custom_action_25=0x7f08003b;
  public static final int accessibility_custom_action_26=0x7f08003c;
  public static final int accessibility_custom_action_27=0x7f08003d;
  public static final int accessibility_custom_action_28=0x7f08003e;
  public static final int accessibility_custom_action_29=0x7f08003f;
  public static final int accessibility_custom_action_3=0x7f080040;
  public static final int accessibility_custom_action_30=0x7f080041;
  /**
   * _31 is the highest suffix. It follows _30, while _4 through _9 come after it. The 32 entries
   * from _0 to _31 fill indices 0x29 to 0x48 without gaps, in text order: 0x48 − 0x29 = 31, plus
   * one for the first entry.
   */
  public static final int accessibility_custom_action_31=0x7f080042;
  public static final int accessibility_custom_action_4=0x7f080043;
  public static final int accessibility_custom_action_5=0x7f080044;
  public static final int accessibility_custom_action_6=0x7f080045;
  public static final int accessibility_custom_action_7=0x7f080046;
  public static final int accessibility_custom_action_8=0x7f080047;
  public static final int accessibility_custom_action_9=0x7f080048;
  public static final int action=0x7f080049;
  /**
   * action0 comes right after action and before action_bar because the digit '0' (0x30) is below
   * '_' (0x5F). The same pattern holds throughout the list: the plain name first, then its
   * digit-suffixed forms, then its underscore-suffixed forms.
   */
  public static final int action0=0x7f08004a;
  public static final int action_bar=0x7f08004b;
  public static final int action_bar_activity_content=0x7f08004c;
  public static final int action_bar_container=0x7f08004d;
  public static final int action_bar_root=0x7f08004e;
  public static final int action_bar_spinner=0x7f08004f;
  public static final int action_bar_subtitle=0x7f080050;
  public static final int action_bar_title=0x7f080051;
  public static final int action_container=0x7f080052;
  public static final int action_context_bar=0x7f080053;
  public static final int action_divider=0x7f080054;
  public static final int action_image=0x7f080055;
  public static final int action_menu_divider=0x7f080056;
  public static final int action_menu_presenter=0x7f080057;
  public static final int action_mode_bar=0x7f080058;
  public static final int action_mode_bar_stub=0x7f080059;
  public static final int action_mode_close_button=0x7f08005a;
  public static final int action_text=0x7f08005b;
  /**
   * Placed after every action_ name because '_' (0x5F) is below lowercase 'b' (0x62); underscore
   * sorts between the uppercase and the lowercase letters. The constant actions follows because
   * 'b' is below 's'.
   */
  public static final int actionbarLayoutId=0x7f08005c;
  public static final int actions=0x7f08005d;
  public static final int activity_chooser_view_content=0x7f08005e;
  /**
   * add, add_device, add_device_btn and add_wifi_mode_btn: each name is directly followed by the
   * names it is a prefix of. After "add_", 'd' precedes 'w', which places add_wifi_mode_btn last
   * at 0x7f080062.
   */
  public static final int add=0x7f08005f;
  public static final int add_device=0x7f080060;
  public static final int add_device_btn=0x7f080061;
  public static final int add_wifi_mode_btn=0x7f080062;
  public static final int adjust_height=0x7f080063;
  public static final int adjust_width=0x7f080064;
  public static final int agree_ll=0x7f080065;
  public static final int alertTitle=0x7f080066;
  public static final int aligned=0x7f080067;
  public static final int all=0x7f080068;
  public static final int allsize_textview=0x7f080069;
  public static final int always=0x7f08006a;
  public static final int animateToEnd=0x7f08006b;
  public static final int animateToStart=0x7f08006c;
  public static final int app_bar=0x7f08006d;
  public static final int apply_status=0x7f08006e;
  public static final int appsize_textview=0x7f08006f;
  public static final int aqk_choose=0x7f080070;
  public static final int aqk_choose_mode_rl=0x7f080071;
  public static final int aqk_run_mode=0x7f080072;
  /**
   * asConfigured follows aqk_run_mode because 'q' is below 's' in the second position. It precedes
   * async because uppercase 'C' is below 'y' at the third character.
   */
  public static final int asConfigured=0x7f080073;
  public static final int async=0x7f080074;
  public static final int auto=0x7f080075;
  public static final int autoComplete=0x7f080076;
  public static final int autoCompleteToEnd=0x7f080077;
  public static final int autoCompleteToStart=0x7f080078;
  public static final int auto_focus=0x7f080079;
  public static final int banner_body=0x7f08007a;
  public static final int banner_content_root=0x7f08007b;
  public static final int banner_image=0x7f08007c;
  public static final int banner_image_only=0x7f08007d;
  public static final int banner_root=0x7f08007e;
  public static final int banner_text_container=0x7f08007f;
  public static final int banner_title=0x7f080080;
  public static final int barrier=0x7f080081;
  public static final int base_back_iv=0x7f080082;
  public static final int base_right_iv=0x7f080083;
  public static final int base_right_tv=0x7f080084;
  public static final int base_title_line=0x7f080085;
  public static final int base_title_right_iv=0x7f080086;
  public static final int base_title_right_tv=0x7f080087;
  public static final int base_title_tv=0x7f080088;
  public static final int baseline=0x7f080089;
  public static final int beginOnFirstDraw=0x7f08008a;
  public static final int beginning=0x7f08008b;
  public static final int below=0x7f08008c;
  public static final int bind_guide_desc=0x7f08008d;
  public static final int bind_guide_img=0x7f08008e;
  public static final int bind_guide_web=0x7f08008f;
  public static final int bind_scan_btn=0x7f080090;
  public static final int blocking=0x7f080091;
  public static final int body_1=0x7f080092;
  public static final int bottom=0x7f080093;
  public static final int bottom_light_iv=0x7f080094;
  public static final int bottom_rl=0x7f080095;
  public static final int bounce=0x7f080096;
  /**
   * btnCancel and btnSubmit precede btn_back because their fourth characters, 'C' and 'S', are
   * uppercase and rank below '_'. The btn_ group then runs alphabetically from back to submit,
   * taking 0x7f080099 to 0x7f0800a2.
   */
  public static final int btnCancel=0x7f080097;
  public static final int btnSubmit=0x7f080098;
  public static final int btn_back=0x7f080099;
  public static final int btn_cancel=0x7f08009a;
  public static final int btn_code=0x7f08009b;
  public static final int btn_confirm=0x7f08009c;
  public static final int btn_folder=0x7f08009d;
  public static final int btn_neg=0x7f08009e;
  public static final int btn_ok=0x7f08009f;
  public static final int btn_pos=0x7f0800a0;
  public static final int btn_preview=0x7f0800a1;
  public static final int btn_submit=0x7f0800a2;
  public static final int buttonPanel=0x7f0800a3;
  public static final int cache_measures=0x7f0800a4;
  public static final int cancel_action=0x7f0800a5;
  public static final int cancel_bg=0x7f0800a6;
  public static final int cancel_button=0x7f0800a7;
  public static final int cancel_imageview=0x7f0800a8;
  public static final int center=0x7f0800a9;
  public static final int center_horizontal=0x7f0800aa;
  public static final int center_vertical=0x7f0800ab;
  public static final int chain=0x7f0800ac;
  public static final int chains=0x7f0800ad;
  public static final int checkbox=0x7f0800ae;
  public static final int checked=0x7f0800af;
  public static final int chip=0x7f0800b0;
  /**
   * chip, chip1, chip2, chip3 and chip_group appear in that order: the bare name first, then the
   * digit suffixes in digit order, then the underscore suffix. This matches the pattern described
   * at action0.
   */
  public static final int chip1=0x7f0800b1;
  public static final int chip2=0x7f0800b2;
  public static final int chip3=0x7f0800b3;
  public static final int chip_group=0x7f0800b4;
  public static final int choose_country_rl=0x7f0800b5;
  public static final int chronometer=0x7f0800b6;
  public static final int clean_iv=0x7f0800b7;
  public static final int clear_text=0x7f0800b8;
  public static final int clip_horizontal=0x7f0800b9;
  public static final int clip_vertical=0x7f0800ba;
  public static final int collapseActionView=0x7f0800bb;
  public static final int color_mode_body=0x7f0800bc;
  public static final int color_mode_dark_check=0x7f0800bd;
  public static final int color_mode_dark_rl=0x7f0800be;
  public static final int color_mode_normal_check=0x7f0800bf;
  public static final int color_mode_normal_rl=0x7f0800c0;
  public static final int color_mode_sys_switch=0x7f0800c1;
  public static final int column=0x7f0800c2;
  public static final int column_reverse=0x7f0800c3;
  public static final int confirm_button=0x7f0800c4;
  public static final int container=0x7f0800c5;
  public static final int content=0x7f0800c6;
  public static final int contentPanel=0x7f0800c7;
  public static final int content_container=0x7f0800c8;
  public static final int content_layout=0x7f0800c9;
  public static final int content_textview=0x7f0800ca;
  public static final int coordinator=0x7f0800cb;
  public static final int cos=0x7f0800cc;
  public static final int country_sidebar=0x7f0800cd;
  public static final int country_sidebar_tv=0x7f0800ce;
  public static final int country_tv=0x7f0800cf;
  public static final int create_family=0x7f0800d0;
  public static final int create_family_address=0x7f0800d1;
  public static final int create_family_address_rl=0x7f0800d2;
  public static final int create_family_btn=0x7f0800d3;
  public static final int create_family_flag=0x7f0800d4;
  /**
   * create_family_flag2 directly follows create_family_flag because the shorter name is its
   * prefix. Both come before create_family_name because 'f' precedes 'n'.
   */
  public static final int create_family_flag2=0x7f0800d5;
  public static final int create_family_name=0x7f0800d6;
  public static final int create_family_name_rl=0x7f0800d7;
  public static final int create_wifi=0x7f0800d8;
  public static final int custom=0x7f0800d9;
  public static final int customPanel=0x7f0800da;
  public static final int cut=0x7f0800db;
  public static final int dark=0x7f0800dc;
  public static final int dataBinding=0x7f0800dd;
  public static final int date_picker_actions=0x7f0800de;
  public static final int day=0x7f0800df;
  public static final int db_confirm=0x7f0800e0;
  public static final int decelerate=0x7f0800e1;
  public static final int decelerateAndComplete=0x7f0800e2;
  public static final int decode=0x7f0800e3;
  public static final int decode_failed=0x7f0800e4;
  public static final int decode_succeeded=0x7f0800e5;
  public static final int decor_content_parent=0x7f0800e6;
  public static final int default_activity_button=0x7f0800e7;
  public static final int deltaRelative=0x7f0800e8;
  public static final int dependency_ordering=0x7f0800e9;
  public static final int design_bottom_sheet=0x7f0800ea;
  public static final int design_menu_item_action_area=0x7f0800eb;
  public static final int design_menu_item_action_area_stub=0x7f0800ec;
  public static final int design_menu_item_text=0x7f0800ed;
  public static final int design_navigation_view=0x7f0800ee;
  public static final int device_off_iv=0x7f0800ef;
  public static final int device_off_rl=0x7f0800f0;
  public static final int device_sn_et=0x7f0800f1;
  public static final int device_unread_tv=0x7f0800f2;
  /**
   * dialog_Group precedes dialog_button, although a case-insensitive sort would reverse them. At
   * the eighth character, uppercase 'G' (0x47) is compared with lowercase 'b' (0x62).
   */
  public static final int dialog_Group=0x7f0800f3;
  public static final int dialog_button=0x7f0800f4;
  public static final int dialog_button_panel=0x7f0800f5;
  public static final int dialog_button_separator=0x7f0800f6;
  public static final int dialog_horizontal_separator=0x7f0800f7;
  public static final int dialog_marBottom=0x7f0800f8;
  public static final int dimensions=0x7f0800f9;
  public static final int direct=0x7f0800fa;
  public static final int disableHome=0x7f0800fb;
  public static final int disablePostScroll=0x7f0800fc;
  public static final int disableScroll=0x7f0800fd;
  public static final int divider=0x7f0800fe;
  public static final int dl_add_device=0x7f0800ff;
  public static final int dl_bottom_ll=0x7f080100;
  public static final int dl_cancel=0x7f080101;
  public static final int dl_cancel_iv=0x7f080102;
  public static final int dl_close=0x7f080103;
  public static final int dl_code_invite=0x7f080104;
  public static final int dl_cold=0x7f080105;
  public static final int dl_confirm=0x7f080106;
  public static final int dl_content=0x7f080107;
  public static final int dl_degree_centigrade=0x7f080108;
  public static final int dl_del=0x7f080109;
  public static final int dl_f2f_invite=0x7f08010a;
  public static final int dl_fahrenheit=0x7f08010b;
  public static final int dl_family_manger=0x7f08010c;
  public static final int dl_fan_seekbar=0x7f08010d;
  public static final int dl_female=0x7f08010e;
  public static final int dl_fire_seekbar=0x7f08010f;
  public static final int dl_hook_loopview=0x7f080110;
  public static final int dl_huanqi=0x7f080111;
  public static final int dl_input_et=0x7f080112;
  public static final int dl_light_seekbar=0x7f080113;
  public static final int dl_link=0x7f080114;
  public static final int dl_list_rv=0x7f080115;
  public static final int dl_location=0x7f080116;
  public static final int dl_loopview=0x7f080117;
  public static final int dl_male=0x7f080118;
  public static final int dl_name=0x7f080119;
  public static final int dl_normal=0x7f08011a;
  public static final int dl_privacy=0x7f08011b;
  public static final int dl_progress=0x7f08011c;
  public static final int dl_qrcode=0x7f08011d;
  public static final int dl_quick_fry=0x7f08011e;
  public static final int dl_root=0x7f08011f;
  public static final int dl_scan=0x7f080120;
  public static final int dl_siv=0x7f080121;
  public static final int dl_stove_cancel=0x7f080122;
  public static final int dl_stove_confirm=0x7f080123;
  public static final int dl_stove_title=0x7f080124;
  public static final int dl_time_siv=0x7f080125;
  public static final int dl_timer_cancel_iv=0x7f080126;
  /**
   * Spot check of the value rule: this name's list position is 295, hex 0x127, so its value is
   * 0x7f080127, decimal 2131231015. The dl_timer_ entries order on their next word: cancel, title,
   * work.
   */
  public static final int dl_timer_title=0x7f080127;
  public static final int dl_timer_work_time=0x7f080128;
  public static final int dl_title=0x7f080129;
  public static final int dl_title_tv=0x7f08012a;
  public static final int dl_user_agree=0x7f08012b;
  public static final int dl_version=0x7f08012c;
  public static final int dl_warm=0x7f08012d;
  public static final int dl_wheel=0x7f08012e;
  public static final int dl_wxchat_invite=0x7f08012f;
  public static final int download_info_progress=0x7f080130;
  /**
   * The six drag entries order on the uppercase letter after "drag": D, E, L, R, S, U. They take
   * values 0x7f080131 to 0x7f080136 in that sequence.
   */
  public static final int dragDown=0x7f080131;
  public static final int dragEnd=0x7f080132;
  public static final int dragLeft=0x7f080133;
  public static final int dragRight=0x7f080134;
  public static final int dragStart=0x7f080135;
  public static final int dragUp=0x7f080136;
  public static final int dropdown_menu=0x7f080137;
  public static final int easeIn=0x7f080138;
  public static final int easeInOut=0x7f080139;
  public static final int easeOut=0x7f08013a;
  public static final int edit_query=0x7f08013b;
  public static final int edittxt_result=0x7f08013c;
  public static final int enable_service_text=0x7f08013d;
  public static final int encode_failed=0x7f08013e;
  public static final int encode_succeeded=0x7f08013f;
  public static final int end=0x7f080140;
  public static final int end_padder=0x7f080141;
  public static final int enterAlways=0x7f080142;
  public static final int enterAlwaysCollapsed=0x7f080143;
  public static final int et_code=0x7f080144;
  public static final int et_mobile=0x7f080145;
  public static final int et_password=0x7f080146;
  public static final int et_re_password=0x7f080147;
  public static final int exitUntilCollapsed=0x7f080148;
  public static final int expand_activities_button=0x7f080149;
  public static final int expanded_menu=0x7f08014a;
  public static final int fade=0x7f08014b;
  public static final int family_address_rl=0x7f08014c;
  public static final int family_address_tv=0x7f08014d;
  public static final int family_list_rv=0x7f08014e;
  public static final int family_look_more_rl=0x7f08014f;
  public static final int family_member_rl=0x7f080150;
  public static final int family_member_tv=0x7f080151;
  public static final int family_name_rl=0x7f080152;
  public static final int family_name_tv=0x7f080153;
  public static final int feedback_bottom_ll=0x7f080154;
  public static final int feedback_et=0x7f080155;
  public static final int fill=0x7f080156;
  public static final int fill_horizontal=0x7f080157;
  public static final int fill_vertical=0x7f080158;
  public static final int filled=0x7f080159;
  public static final int fitToContents=0x7f08015a;
  public static final int fixed=0x7f08015b;
  public static final int fl_folder=0x7f08015c;
  public static final int fl_my_container=0x7f08015d;
  public static final int fl_zxing_container=0x7f08015e;
  public static final int flag_tv=0x7f08015f;
  public static final int flash_switch_iv=0x7f080160;
  public static final int flex_end=0x7f080161;
  public static final int flex_start=0x7f080162;
  public static final int flip=0x7f080163;
  public static final int floating=0x7f080164;
  public static final int flow_list_tag=0x7f080165;
  public static final int forever=0x7f080166;
  public static final int forget_input_code=0x7f080167;
  public static final int forget_input_pw=0x7f080168;
  public static final int forget_input_repw=0x7f080169;
  public static final int forget_input_user=0x7f08016a;
  public static final int fullWebView=0x7f08016b;
  public static final int function_list_rv=0x7f08016c;
  public static final int ghost_view=0x7f08016d;
  public static final int ghost_view_holder=0x7f08016e;
  public static final int glide_custom_view_target_tag=0x7f08016f;
  public static final int gone=0x7f080170;
  public static final int graph=0x7f080171;
  public static final int graph_wrap=0x7f080172;
  public static final int group_divider=0x7f080173;
  public static final int grouping=0x7f080174;
  public static final int groups=0x7f080175;
  public static final int head_en_txt=0x7f080176;
  public static final int head_forget_pw=0x7f080177;
  public static final int head_login=0x7f080178;
  public static final int head_register=0x7f080179;
  public static final int head_root=0x7f08017a;
  public static final int heat_arrow_temp_tv=0x7f08017b;
  public static final int heat_arrow_time_tv=0x7f08017c;
  /**
   * heat_centerLay, heat_centerLay_stop and heat_centerProgress show the prefix and character-code
   * rules together. The shorter name comes before its extension, and both come before
   * heat_centerProgress because 'L' (0x4C) is below 'P' (0x50).
   */
  public static final int heat_centerLay=0x7f08017d;
  public static final int heat_centerLay_stop=0x7f08017e;
  public static final int heat_centerProgress=0x7f08017f;
  public static final int heat_end_time_tv=0x7f080180;
  public static final int heat_has_time=0x7f080181;
  public static final int heat_oven_end_time=0x7f080182;
  public static final int heat_oven_end_time_tv=0x7f080183;
  public static final int heat_oven_head_body_ll=0x7f080184;
  public static final int heat_oven_reservation_tv=0x7f080185;
  public static final int heat_oven_second_tv=0x7f080186;
  public static final int heat_oven_time_tv=0x7f080187;
  public static final int heat_oven_unit_tv=0x7f080188;
  public static final int heat_progress=0x7f080189;
  public static final int heat_radial_rv=0x7f08018a;
  public static final int heat_temp_tv=0x7f08018b;
  public static final int heat_time_tv=0x7f08018c;
  public static final int heat_typeImg=0x7f08018d;
  public static final int heat_typeName=0x7f08018e;
  public static final int hideable=0x7f08018f;
  public static final int hms_message_text=0x7f080190;
  public static final int hms_progress_bar=0x7f080191;
  public static final int hms_progress_text=0x7f080192;
  public static final int home=0x7f080193;
  public static final int homeAsUp=0x7f080194;
  public static final int home_add=0x7f080195;
  public static final int home_add_device=0x7f080196;
  public static final int home_msg=0x7f080197;
  public static final int home_title_rl=0x7f080198;
  public static final int honorRequest=0x7f080199;
  public static final int hook_clean_btn=0x7f08019a;
  public static final int hook_clean_tips_body=0x7f08019b;
  public static final int hook_delay=0x7f08019c;
  public static final int hook_delay_iv=0x7f08019d;
  public static final int hook_delay_rl=0x7f08019e;
  public static final int hook_delay_time_tv=0x7f08019f;
  public static final int hook_delay_tv=0x7f0801a0;
  public static final int hook_fan=0x7f0801a1;
  public static final int hook_fan_iv=0x7f0801a2;
  public static final int hook_fan_rl=0x7f0801a3;
  public static final int hook_fan_tv=0x7f0801a4;
  public static final int hook_light=0x7f0801a5;
  public static final int hook_light_color_rl=0x7f0801a6;
  public static final int hook_light_color_tv=0x7f0801a7;
  public static final int hook_light_iv=0x7f0801a8;
  public static final int hook_light_rl=0x7f0801a9;
  public static final int hook_light_sw=0x7f0801aa;
  public static final int hook_light_tv=0x7f0801ab;
  public static final int hook_next_remind=0x7f0801ac;
  public static final int hook_sfunction=0x7f0801ad;
  public static final int hook_sfunction_iv=0x7f0801ae;
  public static final int hook_sfunction_rl=0x7f0801af;
  public static final int hook_sfunction_tv=0x7f0801b0;
  public static final int hook_tips_content=0x7f0801b1;
  public static final int hook_tips_title=0x7f0801b2;
  public static final int hour=0x7f0801b3;
  public static final int icon=0x7f0801b4;
  public static final int icon_group=0x7f0801b5;
  public static final int icon_only=0x7f0801b6;
  public static final int ifRoom=0x7f0801b7;
  public static final int ignore=0x7f0801b8;
  public static final int ignoreRequest=0x7f0801b9;
  public static final int image=0x7f0801ba;
  public static final int image_logo=0x7f0801bb;
  /**
   * imgRichpushBtnBack and imgView come before img_cancel because uppercase letters rank below
   * '_'. Between the two, 'R' comes before 'V'.
   */
  public static final int imgRichpushBtnBack=0x7f0801bc;
  public static final int imgView=0x7f0801bd;
  public static final int img_cancel=0x7f0801be;
  public static final int img_close=0x7f0801bf;
  public static final int img_line=0x7f0801c0;
  public static final int img_logo=0x7f0801c1;
  public static final int indicator_container=0x7f0801c2;
  public static final int info=0x7f0801c3;
  public static final int info_line=0x7f0801c4;
  public static final int input_manager_password=0x7f0801c5;
  public static final int input_password=0x7f0801c6;
  public static final int invisible=0x7f0801c7;
  public static final int invite_msg=0x7f0801c8;
  public static final int invite_msg_content_tv=0x7f0801c9;
  public static final int invite_unread_tv=0x7f0801ca;
  public static final int italic=0x7f0801cb;
  public static final int item_bottom_ll=0x7f0801cc;
  public static final int item_close_choose=0x7f0801cd;
  public static final int item_close_name=0x7f0801ce;
  public static final int item_close_root=0x7f0801cf;
  public static final int item_content_tv=0x7f0801d0;
  public static final int item_country_img=0x7f0801d1;
  public static final int item_country_name=0x7f0801d2;
  public static final int item_date2_tv=0x7f0801d3;
  public static final int item_date_tv=0x7f0801d4;
  public static final int item_decs=0x7f0801d5;
  public static final int item_del=0x7f0801d6;
  public static final int item_device_content=0x7f0801d7;
  public static final int item_device_count=0x7f0801d8;
  public static final int item_device_family=0x7f0801d9;
  public static final int item_device_online=0x7f0801da;
  public static final int item_device_status=0x7f0801db;
  public static final int item_device_time=0x7f0801dc;
  public static final int item_dl_family_check=0x7f0801dd;
  public static final int item_dl_family_name=0x7f0801de;
  public static final int item_family_name=0x7f0801df;
  public static final int item_feedback_add=0x7f0801e0;
  public static final int item_feedback_pic=0x7f0801e1;
  public static final int item_flag=0x7f0801e2;
  public static final int item_head_iv=0x7f0801e3;
  public static final int item_home_device_bg=0x7f0801e4;
  public static final int item_home_device_brand=0x7f0801e5;
  public static final int item_home_device_img=0x7f0801e6;
  public static final int item_home_device_name=0x7f0801e7;
  public static final int item_home_spot_iv=0x7f0801e8;
  public static final int item_home_status=0x7f0801e9;
  public static final int item_hook_line=0x7f0801ea;
  public static final int item_img=0x7f0801eb;
  public static final int item_is_manager=0x7f0801ec;
  public static final int item_label_tv=0x7f0801ed;
  public static final int item_line=0x7f0801ee;
  /**
   * Spot check of the value rule: this name's list position is 495, hex 0x1EF, giving 0x7f0801ef,
   * decimal 2131231215. item_line, item_line_bottom and item_line_right follow the prefix-first
   * rule, then 'b' before 'r'.
   */
  public static final int item_line_bottom=0x7f0801ef;
  public static final int item_line_right=0x7f0801f0;
  public static final int item_list_rv=0x7f0801f1;
  public static final int item_location=0x7f0801f2;
  public static final int item_member_count=0x7f0801f3;
  public static final int item_member_tv=0x7f0801f4;
  public static final int item_msg_content=0x7f0801f5;
  public static final int item_msg_date=0x7f0801f6;
  public static final int item_msg_title=0x7f0801f7;
  public static final int item_my_device_add=0x7f0801f8;
  public static final int item_my_device_data=0x7f0801f9;
  public static final int item_name=0x7f0801fa;
  public static final int item_name_rl=0x7f0801fb;
  public static final int item_name_tv=0x7f0801fc;
  public static final int item_nick=0x7f0801fd;
  public static final int item_open_choose=0x7f0801fe;
  public static final int item_open_name=0x7f0801ff;
  public static final int item_open_root=0x7f080200;
  public static final int item_oven_img=0x7f080201;
  public static final int item_oven_img_iv=0x7f080202;
  public static final int item_oven_name=0x7f080203;
  public static final int item_oven_name_tv=0x7f080204;
  public static final int item_param_choose=0x7f080205;
  public static final int item_param_img=0x7f080206;
  public static final int item_param_name=0x7f080207;
  public static final int item_param_root=0x7f080208;
  public static final int item_pass_btn=0x7f080209;
  public static final int item_recipes_img=0x7f08020a;
  public static final int item_right_ll=0x7f08020b;
  public static final int item_status_tv=0x7f08020c;
  public static final int item_stop_btn=0x7f08020d;
  public static final int item_stove_img=0x7f08020e;
  public static final int item_stove_img2=0x7f08020f;
  public static final int item_stove_name=0x7f080210;
  public static final int item_stove_status=0x7f080211;
  public static final int item_stove_stop=0x7f080212;
  public static final int item_stove_switch=0x7f080213;
  public static final int item_stove_timer=0x7f080214;
  public static final int item_stove_timer_rl=0x7f080215;
  public static final int item_stove_timer_time=0x7f080216;
  public static final int item_timer_body=0x7f080217;
  public static final int item_timer_date=0x7f080218;
  public static final int item_timer_del=0x7f080219;
  public static final int item_timer_name=0x7f08021a;
  public static final int item_timer_reset=0x7f08021b;
  public static final int item_timer_second=0x7f08021c;
  public static final int item_timer_start=0x7f08021d;
  public static final int item_touch_helper_previous_elevation=0x7f08021e;
  public static final int item_unread_iv=0x7f08021f;
  public static final int item_ventilation_choose=0x7f080220;
  public static final int item_ventilation_img=0x7f080221;
  public static final int item_ventilation_name=0x7f080222;
  public static final int item_ventilation_rl=0x7f080223;
  public static final int item_virtual_img=0x7f080224;
  public static final int item_virtual_name=0x7f080225;
  public static final int iv_anim=0x7f080226;
  public static final int iv_camera=0x7f080227;
  public static final int iv_gif=0x7f080228;
  public static final int iv_image=0x7f080229;
  public static final int iv_masking=0x7f08022a;
  public static final int iv_select=0x7f08022b;
  public static final int iv_tab_icon=0x7f08022c;
  public static final int iv_wechat=0x7f08022d;
  public static final int jumpToEnd=0x7f08022e;
  public static final int jumpToStart=0x7f08022f;
  /**
   * lLayout_bg precedes labeled because its second character is uppercase 'L' (0x4C) against
   * lowercase 'a' (0x61). The same rule places sLayout_content before sans further on.
   */
  public static final int lLayout_bg=0x7f080230;
  public static final int lLayout_content=0x7f080231;
  public static final int labeled=0x7f080232;
  public static final int largeLabel=0x7f080233;
  public static final int launch_product_query=0x7f080234;
  public static final int layout=0x7f080235;
  public static final int layout_version_2=0x7f080236;
  public static final int left=0x7f080237;
  public static final int left_list_rv=0x7f080238;
  public static final int light=0x7f080239;
  /**
   * line1 and line3 take the consecutive values 0x7f08023a and 0x7f08023b. A number missing from
   * the names leaves no gap in the values, because the index counts entries, not name suffixes.
   */
  public static final int line1=0x7f08023a;
  public static final int line3=0x7f08023b;
  public static final int linear=0x7f08023c;
  public static final int listMode=0x7f08023d;
  public static final int list_item=0x7f08023e;
  public static final int list_rv=0x7f08023f;
  public static final int ll_left=0x7f080240;
  public static final int ll_manager_password=0x7f080241;
  public static final int ll_right=0x7f080242;
  public static final int ll_tap=0x7f080243;
  public static final int ll_time_setting=0x7f080244;
  public static final int load_more_load_complete_view=0x7f080245;
  public static final int load_more_load_end_view=0x7f080246;
  public static final int load_more_load_fail_view=0x7f080247;
  public static final int load_more_loading_view=0x7f080248;
  public static final int loading_progress=0x7f080249;
  public static final int loading_text=0x7f08024a;
  public static final int login_account_rl=0x7f08024b;
  public static final int login_check=0x7f08024c;
  public static final int login_input_password=0x7f08024d;
  public static final int login_input_user=0x7f08024e;
  public static final int login_pw_rl=0x7f08024f;
  public static final int login_rl=0x7f080250;
  public static final int login_rpw_rl=0x7f080251;
  public static final int login_user_agree=0x7f080252;
  public static final int login_user_agree_tv=0x7f080253;
  public static final int login_user_ll=0x7f080254;
  public static final int main_bottom=0x7f080255;
  public static final int main_center=0x7f080256;
  public static final int main_family_permissions_tv=0x7f080257;
  public static final int main_info_address_rl=0x7f080258;
  public static final int main_info_address_tv=0x7f080259;
  public static final int main_info_birthday_rl=0x7f08025a;
  public static final int main_info_birthday_tv=0x7f08025b;
  public static final int main_info_email_rl=0x7f08025c;
  public static final int main_info_email_tv=0x7f08025d;
  public static final int main_info_heat_iv=0x7f08025e;
  public static final int main_info_mobile_rl=0x7f08025f;
  public static final int main_info_mobile_tv=0x7f080260;
  public static final int main_info_nick_rl=0x7f080261;
  public static final int main_info_nick_tv=0x7f080262;
  public static final int main_info_sex_rl=0x7f080263;
  public static final int main_info_sex_tv=0x7f080264;
  public static final int main_info_sign_rl=0x7f080265;
  public static final int main_info_sign_tv=0x7f080266;
  public static final int main_invite=0x7f080267;
  public static final int main_nick_clean_iv=0x7f080268;
  public static final int main_nick_edit=0x7f080269;
  /**
   * main_nike_edit_rl follows main_nick_edit because "nick" and "nike" first differ at 'c' against
   * 'k'. Only the characters are compared, so the shorter name does not automatically lead.
   */
  public static final int main_nike_edit_rl=0x7f08026a;
  public static final int main_sign_edit=0x7f08026b;
  public static final int main_sign_edit_rl=0x7f08026c;
  public static final int main_title_ic=0x7f08026d;
  public static final int main_title_tv=0x7f08026e;
  public static final int masked=0x7f08026f;
  public static final int masking=0x7f080270;
  public static final int me_device_rl=0x7f080271;
  public static final int me_feedback_rl=0x7f080272;
  public static final int me_head_body=0x7f080273;
  public static final int me_head_iv=0x7f080274;
  public static final int me_help_rl=0x7f080275;
  public static final int me_home_rl=0x7f080276;
  public static final int me_msg=0x7f080277;
  public static final int me_nick_tv=0x7f080278;
  public static final int me_service_rl=0x7f080279;
  public static final int me_set_device=0x7f08027a;
  public static final int me_set_rl=0x7f08027b;
  public static final int me_sign_tv=0x7f08027c;
  public static final int media_actions=0x7f08027d;
  public static final int member_apply_content=0x7f08027e;
  public static final int member_del_ll=0x7f08027f;
  public static final int member_mobile_tv=0x7f080280;
  public static final int member_permissions_rl=0x7f080281;
  public static final int member_remove_btn=0x7f080282;
  public static final int message=0x7f080283;
  public static final int middle=0x7f080284;
  public static final int min=0x7f080285;
  public static final int mini=0x7f080286;
  public static final int mobile_tv=0x7f080287;
  public static final int monospace=0x7f080288;
  public static final int month=0x7f080289;
  public static final int month_grid=0x7f08028a;
  public static final int month_navigation_bar=0x7f08028b;
  public static final int month_navigation_fragment_toggle=0x7f08028c;
  public static final int month_navigation_next=0x7f08028d;
  public static final int month_navigation_previous=0x7f08028e;
  public static final int month_title=0x7f08028f;
  public static final int motion_base=0x7f080290;
  public static final int msg_date=0x7f080291;
  public static final int msg_device_list_rv=0x7f080292;
  public static final int msg_device_rl=0x7f080293;
  public static final int msg_invite_rl=0x7f080294;
  public static final int msg_sys_rl=0x7f080295;
  public static final int msg_title=0x7f080296;
  public static final int msg_title_ic=0x7f080297;
  public static final int msg_title_tv=0x7f080298;
  public static final int msg_unread_spot=0x7f080299;
  public static final int msg_webview=0x7f08029a;
  /**
   * The mtrl_ names come after msg_webview because 't' (0x74) follows 's' at the second character.
   * Within the group the order is calendar, card, child, internal, picker: plain alphabetical
   * order on the lowercase words, with "cal" before "car" because 'l' is below 'r'.
   */
  public static final int mtrl_calendar_day_selector_frame=0x7f08029b;
  public static final int mtrl_calendar_days_of_week=0x7f08029c;
  public static final int mtrl_calendar_frame=0x7f08029d;
  public static final int mtrl_calendar_main_pane=0x7f08029e;
  public static final int mtrl_calendar_months=0x7f08029f;
  public static final int mtrl_calendar_selection_frame=0x7f0802a0;
  public static final int mtrl_calendar_text_input_frame=0x7f0802a1;
  public static final int mtrl_calendar_year_selector_frame=0x7f0802a2;
  public static final int mtrl_card_checked_layer_id=0x7f0802a3;
  public static final int mtrl_child_content_container=0x7f0802a4;
  public static final int mtrl_internal_children_alpha_tag=0x7f0802a5;
  public static final int mtrl_picker_fullscreen=0x7f0802a6;
  public static final int mtrl_picker_header=0x7f0802a7;
  public static final int mtrl_picker_header_selection_text=0x7f0802a8;
  public static final int mtrl_picker_header_title_and_selection=0x7f0802a9;
  public static final int mtrl_picker_header_toggle=0x7f0802aa;
  public static final int mtrl_picker_text_input_date=0x7f0802ab;
  public static final int mtrl_picker_text_input_range_end=0x7f0802ac;
  public static final int mtrl_picker_text_input_range_start=0x7f0802ad;
  public static final int mtrl_picker_title_text=0x7f0802ae;
  public static final int multiply=0x7f0802af;
  public static final int name_layout=0x7f0802b0;
  public static final int name_textview=0x7f0802b1;
  public static final int navigation_header_container=0x7f0802b2;
  public static final int never=0x7f0802b3;
  public static final int noScroll=0x7f0802b4;
  public static final int none=0x7f0802b5;
  public static final int normal=0x7f0802b6;
  public static final int notification_background=0x7f0802b7;
  public static final int notification_main_column=0x7f0802b8;
  public static final int notification_main_column_container=0x7f0802b9;
  public static final int notify_mdr_s_time=0x7f0802ba;
  public static final int notify_mdr_switch=0x7f0802bb;
  public static final int notify_mdr_time=0x7f0802bc;
  public static final int notify_switch=0x7f0802bd;
  public static final int nowrap=0x7f0802be;
  public static final int off=0x7f0802bf;
  public static final int on=0x7f0802c0;
  public static final int onAttachStateChangeListener=0x7f0802c1;
  public static final int onDateChanged=0x7f0802c2;
  public static final int options1=0x7f0802c3;
  public static final int options2=0x7f0802c4;
  public static final int options3=0x7f0802c5;
  public static final int optionspicker=0x7f0802c6;
  public static final int order_cancel_btn=0x7f0802c7;
  public static final int order_oven_end_time=0x7f0802c8;
  public static final int order_oven_head_body_ll=0x7f0802c9;
  public static final int order_oven_reservation_tv=0x7f0802ca;
  public static final int order_oven_second_tv=0x7f0802cb;
  public static final int order_oven_start_time_tv=0x7f0802cc;
  public static final int order_oven_time_tv=0x7f0802cd;
  public static final int order_radial_rv=0x7f0802ce;
  public static final int order_set_etime=0x7f0802cf;
  public static final int order_set_stime=0x7f0802d0;
  public static final int order_set_temp=0x7f0802d1;
  public static final int order_start_time=0x7f0802d2;
  public static final int order_wave_pro=0x7f0802d3;
  public static final int outline=0x7f0802d4;
  public static final int outmost_container=0x7f0802d5;
  public static final int oval=0x7f0802d6;
  public static final int oven_content_tv=0x7f0802d7;
  public static final int oven_cook_probe=0x7f0802d8;
  public static final int oven_cook_time=0x7f0802d9;
  public static final int oven_device_msg_content_tv=0x7f0802da;
  public static final int oven_device_msg_tv=0x7f0802db;
  public static final int oven_diffuse=0x7f0802dc;
  public static final int oven_end_time=0x7f0802dd;
  public static final int oven_flag=0x7f0802de;
  public static final int oven_flag_2=0x7f0802df;
  public static final int oven_function_cook_time_iv=0x7f0802e0;
  public static final int oven_function_end_time_iv=0x7f0802e1;
  public static final int oven_function_humidity_iv=0x7f0802e2;
  public static final int oven_function_img_iv=0x7f0802e3;
  public static final int oven_function_preheat_iv=0x7f0802e4;
  public static final int oven_function_preheat_sw_iv=0x7f0802e5;
  public static final int oven_function_probe_iv=0x7f0802e6;
  public static final int oven_function_start_time_iv=0x7f0802e7;
  public static final int oven_function_temp_iv=0x7f0802e8;
  public static final int oven_heat_child_lock=0x7f0802e9;
  public static final int oven_home_cookTime_rl=0x7f0802ea;
  public static final int oven_home_dot=0x7f0802eb;
  public static final int oven_home_endTime_rl=0x7f0802ec;
  public static final int oven_home_function_rl=0x7f0802ed;
  public static final int oven_home_humidity_l_tv=0x7f0802ee;
  public static final int oven_home_humidity_rl=0x7f0802ef;
  public static final int oven_home_list_rv=0x7f0802f0;
  public static final int oven_home_pager=0x7f0802f1;
  public static final int oven_home_root_stl=0x7f0802f2;
  public static final int oven_home_start=0x7f0802f3;
  public static final int oven_home_stl_tablayout=0x7f0802f4;
  public static final int oven_home_temp_line=0x7f0802f5;
  public static final int oven_home_temp_rl=0x7f0802f6;
  public static final int oven_home_title_1=0x7f0802f7;
  public static final int oven_home_title_1_v=0x7f0802f8;
  public static final int oven_home_title_2=0x7f0802f9;
  public static final int oven_home_title_2_v=0x7f0802fa;
  public static final int oven_home_title_tab1=0x7f0802fb;
  public static final int oven_home_title_tab2=0x7f0802fc;
  public static final int oven_home_view_pager=0x7f0802fd;
  public static final int oven_humidity=0x7f0802fe;
  public static final int oven_img_iv=0x7f0802ff;
  public static final int oven_look_recipe=0x7f080300;
  public static final int oven_order_bottom_cv=0x7f080301;
  public static final int oven_order_startTime_rl=0x7f080302;
  public static final int oven_out_yh=0x7f080303;
  public static final int oven_param_cook_time_arrow_iv=0x7f080304;
  public static final int oven_param_cook_time_rl=0x7f080305;
  public static final int oven_param_cook_time_tv=0x7f080306;
  /**
   * oven_param_cooktime follows all three oven_param_cook_time_ entries. After the shared
   * "oven_param_cook", '_' (0x5F) is below 't' (0x74), so the underscore spellings rank first even
   * though they are longer.
   */
  public static final int oven_param_cooktime=0x7f080307;
  public static final int oven_param_cooktime_iv=0x7f080308;
  public static final int oven_param_end_time_rl=0x7f080309;
  public static final int oven_param_end_time_tv=0x7f08030a;
  public static final int oven_param_function_rl=0x7f08030b;
  public static final int oven_param_humidity_rl=0x7f08030c;
  public static final int oven_param_humidity_tv=0x7f08030d;
  public static final int oven_param_name_tv=0x7f08030e;
  public static final int oven_param_preheat_rl=0x7f08030f;
  public static final int oven_param_preheat_tv=0x7f080310;
  public static final int oven_param_probe_arrow_iv=0x7f080311;
  public static final int oven_param_probe_iv=0x7f080312;
  public static final int oven_param_probe_rl=0x7f080313;
  public static final int oven_param_probe_tv=0x7f080314;
  public static final int oven_param_start=0x7f080315;
  public static final int oven_param_start_time_rl=0x7f080316;
  public static final int oven_param_start_time_tv=0x7f080317;
  public static final int oven_param_temp_arrow_iv=0x7f080318;
  public static final int oven_param_temp_rl=0x7f080319;
  public static final int oven_param_temp_tv=0x7f08031a;
  public static final int oven_reheat_rl=0x7f08031b;
  public static final int oven_run_mode=0x7f08031c;
  public static final int oven_set_alarm_rl=0x7f08031d;
  public static final int oven_set_alarm_tv=0x7f08031e;
  public static final int oven_set_child_rl=0x7f08031f;
  public static final int oven_set_child_sw=0x7f080320;
  public static final int oven_set_log_rl=0x7f080321;
  public static final int oven_set_name_rl=0x7f080322;
  public static final int oven_set_name_tv=0x7f080323;
  public static final int oven_set_push_sw=0x7f080324;
  public static final int oven_set_remove_device=0x7f080325;
  public static final int oven_set_temp_unit_rl=0x7f080326;
  public static final int oven_set_temp_unit_tv=0x7f080327;
  public static final int oven_set_time_calibration_tv=0x7f080328;
  public static final int oven_setting_iv=0x7f080329;
  public static final int oven_start_time=0x7f08032a;
  public static final int oven_sys_msg_content_tv=0x7f08032b;
  public static final int oven_sys_msg_tv=0x7f08032c;
  public static final int oven_temp=0x7f08032d;
  public static final int oven_time_xz_rl=0x7f08032e;
  public static final int oven_timer_center=0x7f08032f;
  public static final int packed=0x7f080330;
  public static final int parallax=0x7f080331;
  public static final int param_set_etime=0x7f080332;
  public static final int param_set_name=0x7f080333;
  public static final int param_set_reheat=0x7f080334;
  public static final int param_set_stime=0x7f080335;
  public static final int param_set_temp=0x7f080336;
  public static final int parent=0x7f080337;
  public static final int parentPanel=0x7f080338;
  public static final int parentRelative=0x7f080339;
  public static final int parent_matrix=0x7f08033a;
  public static final int pass_btn=0x7f08033b;
  public static final int password_key_board=0x7f08033c;
  public static final int password_toggle=0x7f08033d;
  public static final int path=0x7f08033e;
  public static final int pathRelative=0x7f08033f;
  public static final int peekHeight=0x7f080340;
  public static final int percent=0x7f080341;
  public static final int pin=0x7f080342;
  public static final int popLayoutId=0x7f080343;
  public static final int popular_list_rv=0x7f080344;
  public static final int position=0x7f080345;
  public static final int postLayout=0x7f080346;
  public static final int preheat_oven_duration_tv=0x7f080347;
  public static final int preheat_oven_head_body_ll=0x7f080348;
  public static final int preheat_oven_reservation_tv=0x7f080349;
  public static final int preheat_oven_temp_tv=0x7f08034a;
  public static final int preheat_oven_unit_tv=0x7f08034b;
  public static final int preheat_radial_rv=0x7f08034c;
  public static final int preview_view=0x7f08034d;
  public static final int process_img=0x7f08034e;
  public static final int progress_bar=0x7f08034f;
  public static final int progress_circular=0x7f080350;
  public static final int progress_horizontal=0x7f080351;
  public static final int pushPrograssBar=0x7f080352;
  public static final int push_big_bigtext_defaultView=0x7f080353;
  public static final int push_big_bigview_defaultView=0x7f080354;
  public static final int push_big_defaultView=0x7f080355;
  public static final int push_big_notification=0x7f080356;
  public static final int push_big_notification_content=0x7f080357;
  public static final int push_big_notification_date=0x7f080358;
  public static final int push_big_notification_icon=0x7f080359;
  public static final int push_big_notification_icon2=0x7f08035a;
  public static final int push_big_notification_title=0x7f08035b;
  public static final int push_big_pic_default_Content=0x7f08035c;
  public static final int push_big_text_notification_area=0x7f08035d;
  public static final int push_notification_banner_icon=0x7f08035e;
  public static final int push_notification_banner_img=0x7f08035f;
  public static final int push_notification_banner_layout=0x7f080360;
  public static final int push_notification_big_icon=0x7f080361;
  public static final int push_notification_content=0x7f080362;
  public static final int push_notification_content_one_line=0x7f080363;
  public static final int push_notification_date=0x7f080364;
  public static final int push_notification_dot=0x7f080365;
  public static final int push_notification_fb_content=0x7f080366;
  /**
   * The four no_like entries differ only in a final digit, so they take the consecutive values
   * 0x7f080367 to 0x7f08036a in digit order. push_notification_fb_content, a prefix of all four,
   * comes just before them at 0x7f080366.
   */
  public static final int push_notification_fb_content_no_like1=0x7f080367;
  public static final int push_notification_fb_content_no_like2=0x7f080368;
  public static final int push_notification_fb_content_no_like3=0x7f080369;
  public static final int push_notification_fb_content_no_like4=0x7f08036a;
  public static final int push_notification_for_bottom_margin=0x7f08036b;
  public static final int push_notification_header_expand=0x7f08036c;
  public static final int push_notification_header_neg_fb=0x7f08036d;
  public static final int push_notification_layout_lefttop=0x7f08036e;
  public static final int push_notification_layout_time=0x7f08036f;
  public static final int push_notification_main_layout=0x7f080370;
  public static final int push_notification_null=0x7f080371;
  public static final int push_notification_small_icon=0x7f080372;
  /**
   * push_notification_style_1 heads its group as the shortest name. Its longer forms follow in
   * alphabetical order of their endings: banner_icon, big_icon, content, date, main_layout, title.
   * push_notification_style_default comes after all of them because '1' (0x31) is below 'd'.
   */
  public static final int push_notification_style_1=0x7f080373;
  public static final int push_notification_style_1_banner_icon=0x7f080374;
  public static final int push_notification_style_1_big_icon=0x7f080375;
  public static final int push_notification_style_1_content=0x7f080376;
  public static final int push_notification_style_1_date=0x7f080377;
  public static final int push_notification_style_1_main_layout=0x7f080378;
  public static final int push_notification_style_1_title=0x7f080379;
  public static final int push_notification_style_default=0x7f08037a;
  public static final int push_notification_sub_title=0x7f08037b;
  public static final int push_notification_title=0x7f08037c;
  public static final int push_pure_bigview_banner=0x7f08037d;
  public static final int push_pure_bigview_expanded=0x7f08037e;
  public static final int push_pure_close=0x7f08037f;
  public static final int push_root_view=0x7f080380;
  public static final int quit=0x7f080381;
  public static final int radio=0x7f080382;
  public static final int ratio=0x7f080383;
  public static final int rectangles=0x7f080384;
  public static final int refresh=0x7f080385;
  public static final int refuse_btn=0x7f080386;
  public static final int reg_account_rl=0x7f080387;
  public static final int reg_code_rl=0x7f080388;
  public static final int reg_input_code=0x7f080389;
  public static final int reg_input_pw=0x7f08038a;
  public static final int reg_input_repw=0x7f08038b;
  public static final int reg_input_user=0x7f08038c;
  public static final int res_country_tv=0x7f08038d;
  public static final int restart_preview=0x7f08038e;
  public static final int return_scan_result=0x7f08038f;
  public static final int reverseSawtooth=0x7f080390;
  public static final int right=0x7f080391;
  public static final int right_icon=0x7f080392;
  public static final int right_list_rv=0x7f080393;
  public static final int right_side=0x7f080394;
  public static final int rlRichpushTitleBar=0x7f080395;
  public static final int rl_bottom_bar=0x7f080396;
  public static final int rl_top_bar=0x7f080397;
  public static final int rounded=0x7f080398;
  public static final int row=0x7f080399;
  public static final int row_index_key=0x7f08039a;
  public static final int row_reverse=0x7f08039b;
  public static final int rtv_msg_tip=0x7f08039c;
  public static final int rv_folder=0x7f08039d;
  public static final int rv_image=0x7f08039e;
  public static final int rv_topbar=0x7f08039f;
  /**
   * sLayout_content follows rv_topbar because 'r' is below 's'. It precedes sans because uppercase
   * 'L' ranks below lowercase 'a' at the second character, so it takes 0x7f0803a0 and sans takes
   * 0x7f0803a1.
   */
  public static final int sLayout_content=0x7f0803a0;
  public static final int sans=0x7f0803a1;
  public static final int save_non_transition_alpha=0x7f0803a2;
  public static final int save_overlay_view=0x7f0803a3;
  public static final int sawtooth=0x7f0803a4;
  public static final int scale=0x7f0803a5;
  public static final int scan_btn=0x7f0803a6;
  public static final int screen=0x7f0803a7;
  public static final int scroll=0x7f0803a8;
  public static final int scrollIndicatorDown=0x7f0803a9;
  public static final int scrollIndicatorUp=0x7f0803aa;
  public static final int scrollView=0x7f0803ab;
  public static final int scroll_layout=0x7f0803ac;
  public static final int scroll_view=0x7f0803ad;
  public static final int scrollable=0x7f0803ae;
  /**
   * The sdl__ names sort after scrollable and before search_ because 'd' lies between 'c' and 'e'
   * at the second character. Within the group, button comes before content because 'b' is below
   * 'c'. sdl__content precedes sdl__contentPanel as its prefix, and both precede sdl__custom
   * because 'o' is below 'u'.
   */
  public static final int sdl__button_panel=0x7f0803af;
  public static final int sdl__content=0x7f0803b0;
  public static final int sdl__contentPanel=0x7f0803b1;
  public static final int sdl__custom=0x7f0803b2;
  public static final int sdl__customPanel=0x7f0803b3;
  public static final int sdl__datepicker=0x7f0803b4;
  public static final int sdl__listview=0x7f0803b5;
  public static final int sdl__message=0x7f0803b6;
  public static final int sdl__negative_button=0x7f0803b7;
  public static final int sdl__neutral_button=0x7f0803b8;
  public static final int sdl__positive_button=0x7f0803b9;
  public static final int sdl__progress=0x7f0803ba;
  public static final int sdl__progressPanel=0x7f0803bb;
  public static final int sdl__title=0x7f0803bc;
  public static final int sdl__titleDivider=0x7f0803bd;
  public static final int search_badge=0x7f0803be;
  public static final int search_bar=0x7f0803bf;
  public static final int search_book_contents_failed=0x7f0803c0;
  public static final int search_book_contents_succeeded=0x7f0803c1;
  public static final int search_button=0x7f0803c2;
  public static final int search_close_btn=0x7f0803c3;
  public static final int search_edit_frame=0x7f0803c4;
  public static final int search_go_btn=0x7f0803c5;
  public static final int search_input_et=0x7f0803c6;
  public static final int search_mag_icon=0x7f0803c7;
  public static final int search_plate=0x7f0803c8;
  public static final int search_src_text=0x7f0803c9;
  public static final int search_voice_btn=0x7f0803ca;
  public static final int second=0x7f0803cb;
  public static final int select_dialog_listview=0x7f0803cc;
  public static final int selected=0x7f0803cd;
  public static final int serif=0x7f0803ce;
  public static final int set_about_rl=0x7f0803cf;
  public static final int set_cache_size=0x7f0803d0;
  public static final int set_cancellation_account=0x7f0803d1;
  public static final int set_check_update=0x7f0803d2;
  public static final int set_clean_cache=0x7f0803d3;
  public static final int set_color_mode_tv=0x7f0803d4;
  public static final int set_color_rl=0x7f0803d5;
  public static final int set_flag=0x7f0803d6;
  public static final int set_logout_btn=0x7f0803d7;
  public static final int set_logout_rl=0x7f0803d8;
  public static final int set_notify_rl=0x7f0803d9;
  public static final int set_version_tv=0x7f0803da;
  public static final int set_virtual_experience=0x7f0803db;
  public static final int shortcut=0x7f0803dc;
  public static final int showCustom=0x7f0803dd;
  public static final int showHome=0x7f0803de;
  public static final int showTitle=0x7f0803df;
  public static final int sign_tv=0x7f0803e0;
  public static final int sin=0x7f0803e1;
  public static final int siv_hour=0x7f0803e2;
  /**
   * siv_hour and siv_minute take 0x7f0803e2 and 0x7f0803e3. The list index here is 995, giving
   * decimal 2131230720 + 995 = 2131231715.
   */
  public static final int siv_minute=0x7f0803e3;
  public static final int size_layout=0x7f0803e4;
  public static final int skipCollapsed=0x7f0803e5;
  public static final int slide=0x7f0803e6;
  public static final int smallLabel=0x7f0803e7;
  public static final int smart_config_content=0x7f0803e8;
  public static final int smart_config_title=0x7f0803e9;
  public static final int smart_config_wifi_name=0x7f0803ea;
  public static final int smart_config_wifi_pw=0x7f0803eb;
  public static final int snackbar_action=0x7f0803ec;
  public static final int snackbar_text=0x7f0803ed;
  public static final int snap=0x7f0803ee;
  public static final int snapMargins=0x7f0803ef;
  /**
   * space_around, space_between and space_evenly all come before spacer because '_' (0x5F) is
   * below 'r' (0x72) at the sixth character. The three underscore names then order alphabetically
   * among themselves.
   */
  public static final int space_around=0x7f0803f0;
  public static final int space_between=0x7f0803f1;
  public static final int space_evenly=0x7f0803f2;
  public static final int spacer=0x7f0803f3;
  public static final int spline=0x7f0803f4;
  public static final int split_action_bar=0x7f0803f5;
  public static final int spread=0x7f0803f6;
  public static final int spread_inside=0x7f0803f7;
  public static final int square=0x7f0803f8;
  public static final int src_atop=0x7f0803f9;
  public static final int src_in=0x7f0803fa;
  public static final int src_over=0x7f0803fb;
  public static final int srl_classics_arrow=0x7f0803fc;
  public static final int srl_classics_progress=0x7f0803fd;
  public static final int srl_classics_title=0x7f0803fe;
  public static final int srl_tag=0x7f0803ff;
  /**
   * standard precedes start because 'n' is below 'r'. start precedes startHorizontal and
   * startVertical as their prefix. staticLayout follows them because 'r' is below 't' at the
   * fourth character.
   */
  public static final int standard=0x7f080400;
  public static final int start=0x7f080401;
  public static final int startHorizontal=0x7f080402;
  public static final int startVertical=0x7f080403;
  public static final int staticLayout=0x7f080404;
  public static final int staticPostLayout=0x7f080405;
  public static final int status_bar_latest_event_content=0x7f080406;
  /**
   * The steam_ entries fall between status_bar_latest_event_content and stop because the third
   * characters compare as 'a', 'e', 'o'.
   */
  public static final int steam_oven_home_root_stl=0x7f080407;
  public static final int steam_oven_humidity_line=0x7f080408;
  public static final int stop=0x7f080409;
  public static final int stove_list_rv=0x7f08040a;
  public static final int stretch=0x7f08040b;
  public static final int submenuarrow=0x7f08040c;
  public static final int submit_area=0x7f08040d;
  public static final int submit_btn=0x7f08040e;
  public static final int swipe_content=0x7f08040f;
  public static final int swipe_left=0x7f080410;
  public static final int swipe_right=0x7f080411;
  public static final int sys_unread_tv=0x7f080412;
  public static final int tabMode=0x7f080413;
  /**
   * tab_home, tab_iv, tab_me and tab_msg appear in that order; "me" precedes "msg" because 'e' is
   * below 's'. tabMode sits before all of them because uppercase 'M' ranks below '_'.
   */
  public static final int tab_home=0x7f080414;
  public static final int tab_iv=0x7f080415;
  public static final int tab_me=0x7f080416;
  public static final int tab_msg=0x7f080417;
  public static final int tab_root_ll=0x7f080418;
  public static final int tab_tv=0x7f080419;
  public static final int tab_unread_iv=0x7f08041a;
  public static final int tab_unread_tv=0x7f08041b;
  public static final int tag_accessibility_actions=0x7f08041c;
  public static final int tag_accessibility_clickable_spans=0x7f08041d;
  public static final int tag_accessibility_heading=0x7f08041e;
  public static final int tag_accessibility_pane_title=0x7f08041f;
  public static final int tag_screen_reader_focusable=0x7f080420;
  public static final int tag_transition_group=0x7f080421;
  public static final int tag_unhandled_key_event_manager=0x7f080422;
  public static final int tag_unhandled_key_listeners=0x7f080423;
  public static final int tdv_dot=0x7f080424;
  public static final int test_checkbox_android_button_tint=0x7f080425;
  public static final int test_checkbox_app_button_tint=0x7f080426;
  /**
   * text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart, textWatcher and
   * text_input_end_icon show the full ranking of the character after a shared stem. The end of the
   * name comes first, then digits, then uppercase letters, then '_', then lowercase letters. This
   * is why textinput_counter appears only after text_input_start_icon.
   */
  public static final int text=0x7f080427;
  public static final int text2=0x7f080428;
  public static final int textEnd=0x7f080429;
  public static final int textSpacerNoButtons=0x7f08042a;
  public static final int textSpacerNoTitle=0x7f08042b;
  public static final int textStart=0x7f08042c;
  public static final int textWatcher=0x7f08042d;
  public static final int text_input_end_icon=0x7f08042e;
  public static final int text_input_start_icon=0x7f08042f;
  public static final int textinput_counter=0x7f080430;
  public static final int textinput_error=0x7f080431;
  public static final int textinput_helper_text=0x7f080432;
  public static final int textinput_placeholder=0x7f080433;
  public static final int textinput_prefix_text=0x7f080434;
  public static final int textinput_suffix_text=0x7f080435;
  public static final int third_app_dl_progress_text=0x7f080436;
  public static final int third_app_dl_progressbar=0x7f080437;
  public static final int third_app_warn_text=0x7f080438;
  public static final int time=0x7f080439;
  public static final int timepicker=0x7f08043a;
  public static final int timer_alarm=0x7f08043b;
  public static final int timer_alarm_switch=0x7f08043c;
  public static final int timer_cook_switch=0x7f08043d;
  public static final int timer_cook_time=0x7f08043e;
  public static final int timer_current_time=0x7f08043f;
  public static final int timer_end_switch=0x7f080440;
  public static final int timer_end_time=0x7f080441;
  public static final int timer_timing_btn=0x7f080442;
  public static final int timer_title_ll=0x7f080443;
  public static final int title=0x7f080444;
  public static final int titleDividerNoCustom=0x7f080445;
  public static final int title_container=0x7f080446;
  public static final int title_root=0x7f080447;
  public static final int title_root_ll=0x7f080448;
  public static final int title_template=0x7f080449;
  public static final int toggle=0x7f08044a;
  public static final int top=0x7f08044b;
  public static final int topPanel=0x7f08044c;
  public static final int touch_outside=0x7f08044d;
  public static final int transitionToEnd=0x7f08044e;
  public static final int transitionToStart=0x7f08044f;
  public static final int transition_current_scene=0x7f080450;
  public static final int transition_layout_save=0x7f080451;
  public static final int transition_position=0x7f080452;
  public static final int transition_scene_layoutid_cache=0x7f080453;
  public static final int transition_transform=0x7f080454;
  public static final int triangle=0x7f080455;
  /**
   * tvRichpushTitle and tvTitle come before every tv_ name because 'R' and 'T' rank below '_'.
   * Between the two, 'R' comes before 'T'.
   */
  public static final int tvRichpushTitle=0x7f080456;
  public static final int tvTitle=0x7f080457;
  public static final int tv_agree=0x7f080458;
  public static final int tv_confirm=0x7f080459;
  public static final int tv_folder_name=0x7f08045a;
  public static final int tv_folder_size=0x7f08045b;
  public static final int tv_forget_pw=0x7f08045c;
  public static final int tv_indicator=0x7f08045d;
  public static final int tv_load_more_message=0x7f08045e;
  public static final int tv_mobile=0x7f08045f;
  public static final int tv_msg=0x7f080460;
  public static final int tv_name=0x7f080461;
  public static final int tv_new_mobile=0x7f080462;
  public static final int tv_notice=0x7f080463;
  public static final int tv_preview=0x7f080464;
  public static final int tv_privacy_policy=0x7f080465;
  public static final int tv_prompt=0x7f080466;
  public static final int tv_register=0x7f080467;
  public static final int tv_select=0x7f080468;
  public static final int tv_tab_title=0x7f080469;
  public static final int tv_time=0x7f08046a;
  public static final int tv_title=0x7f08046b;
  public static final int txt_cancel=0x7f08046c;
  public static final int txt_msg=0x7f08046d;
  public static final int txt_title=0x7f08046e;
  public static final int unchecked=0x7f08046f;
  public static final int uniform=0x7f080470;
  public static final int unlabeled=0x7f080471;
  public static final int up=0x7f080472;
  public static final int update_tv=0x7f080473;
  public static final int useLogo=0x7f080474;
  /**
   * v21 sits between useLogo and ventilation_child_lock_rl because 'u' is below 'v', and the digit
   * '2' is below 'e'.
   */
  public static final int v21=0x7f080475;
  public static final int ventilation_child_lock_rl=0x7f080476;
  public static final int ventilator_home_center=0x7f080477;
  public static final int version_layout=0x7f080478;
  public static final int version_textview=0x7f080479;
  public static final int view_offset_helper=0x7f08047a;
  public static final int viewfinder_view=0x7f08047b;
  public static final int visible=0x7f08047c;
  public static final int vp_image=0x7f08047d;
  public static final int warranty_query_rl=0x7f08047e;
  public static final int webView=0x7f08047f;
  /**
   * Each wheel_ unit name is followed by its _tv form, with the bare name first. So hour, minute
   * and second alternate with their _tv partners across 0x7f080480 to 0x7f080485.
   */
  public static final int wheel_hour=0x7f080480;
  public static final int wheel_hour_tv=0x7f080481;
  public static final int wheel_minute=0x7f080482;
  public static final int wheel_minute_tv=0x7f080483;
  public static final int wheel_second=0x7f080484;
  public static final int wheel_second_tv=0x7f080485;
  public static final int wide=0x7f080486;
  public static final int wifi_iv=0x7f080487;
  public static final int wifi_pw_iv=0x7f080488;
  public static final int wifi_statue=0x7f080489;
  public static final int wifi_switch=0x7f08048a;
  public static final int withText=0x7f08048b;
  public static final int withinBounds=0x7f08048c;
  public static final int wrap=0x7f08048d;
  public static final int wrap_content=0x7f08048e;
  public static final int wrap_reverse=0x7f08048f;
  public static final int wvPopwin=0x7f080490;
  /**
   * Last entry and highest value. Its lower half, 0x0491, equals 1169, one less than the 1170
   * names, so the indices cover 0 through 1169 with no gap or repeat. Its decimal value is
   * 2131230720 + 1169 = 2131231889. That is below 0x7fffffff, so every constant in the class is a
   * positive int.
   */
  public static final int year=0x7f080491;

  /**
   * Private and empty, and nothing in this class calls it, so no instance of the class is ever
   * created. The constants are read only through the class name, as in R$id.year.
   */
  private R$id() {
  }
}
