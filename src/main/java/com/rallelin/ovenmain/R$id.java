/*
 * Holds a fixed table of named int identifiers, each mapped to a distinct positive value that
 * other code reads by field name rather than by number. Most fields are initialised on their
 * declaration with a constant expression, so they are compile-time constants that the Java
 * compiler copies into every class that reads them. A second group is declared blank and assigned
 * in the static initializer, so those values are read from this class at run time, and the first
 * such read triggers its class initialization. The two groups interleave in value, with the
 * static-block numbers filling gaps in the inline sequence. Nothing here changes after
 * initialization, and no call order matters.
 */
package com.rallelin.ovenmain;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated, and
 * it is used only through static field access. Down the inline list, values rise in declaration
 * order from 2131230721 at BLOCK to 2131231889 at year, but not by one each step. Never derive an
 * id by adding an offset to another field's value.
 */
public final class R$id {
  /**
   * Lowest value in the table. Because it is a constant expression, the compiler copies this
   * number into each class that reads it, so a changed value reaches those classes only after they
   * are recompiled.
   */
  public static final int BLOCK = 2131230721;
  
  /**
   * Like every field initialised on its declaration line, this is a constant variable and can
   * serve as a case label in a switch over ids. The blank finals further down cannot be used that
   * way.
   */
  public static final int BOTH = 2131230722;
  
  /**
   * Java names are case-sensitive, so BOTTOM (2131230723) and bottom (2131230867) are separate
   * fields with different values, and picking the wrong case still compiles but refers to another
   * id. The same holds for LEFT/left, RIGHT/right, TOP/top, NONE/none, NORMAL/normal,
   * TRIANGLE/triangle and Scale/scale.
   */
  public static final int BOTTOM = 2131230723;
  
  public static final int BOTTOM_END = 2131230724;
  
  public static final int BOTTOM_START = 2131230725;
  
  /**
   * The four BaseQuickAdapter_ fields take the consecutive values 2131230726 through 2131230729.
   * FixedBehind then jumps to 2131230732, so 2131230730 and 2131230731 have no name in this class.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131230726;
  
  public static final int BaseQuickAdapter_dragging_support = 2131230727;
  
  public static final int BaseQuickAdapter_swiping_support = 2131230728;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131230729;
  
  public static final int FixedBehind = 2131230732;
  
  public static final int FixedFront = 2131230733;
  
  /**
   * L2R (2131230734) and R2L (2131230741) are seven apart and have unrelated neighbours, so names
   * that read as opposites are not paired by value and each must be compared explicitly.
   */
  public static final int L2R = 2131230734;
  
  public static final int LEFT = 2131230735;
  
  public static final int MatchLayout = 2131230737;
  
  public static final int NONE = 2131230738;
  
  public static final int NORMAL = 2131230739;
  
  public static final int NO_DEBUG = 2131230740;
  
  public static final int R2L = 2131230741;
  
  public static final int RIGHT = 2131230742;
  
  public static final int SELECT = 2131230743;
  
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive (2131230745 to 2131230747), while SELECT
   * sits at 2131230743 with 2131230744 unnamed. A range test over the SHOW_ ids must use these
   * three fields as its bounds rather than their neighbours.
   */
  public static final int SHOW_ALL = 2131230745;
  
  public static final int SHOW_PATH = 2131230746;
  
  public static final int SHOW_PROGRESS = 2131230747;
  
  /**
   * Scale (2131230749) and scale (2131231653) differ only in the case of the first letter and are
   * distinct ids. The mixed-case names come first because the inline fields run in the
   * character-code order of their names, where uppercase letters precede lowercase ones.
   */
  public static final int Scale = 2131230749;
  
  public static final int TOP = 2131230750;
  
  public static final int TOP_END = 2131230751;
  
  public static final int TOP_START = 2131230752;
  
  public static final int TRIANGLE = 2131230753;
  
  /**
   * Translate follows TRIANGLE because 'R' has a lower character code than 'r', which is also why
   * every name starting with an uppercase letter appears before the lowercase ones.
   */
  public static final int Translate = 2131230754;
  
  public static final int above = 2131230758;
  
  public static final int accelerate = 2131230759;
  
  public static final int accessibility_action_clickable_span = 2131230760;
  
  /**
   * The 32 accessibility_custom_action_ fields are ordered by their names as text, not by the
   * number in the suffix. So _0 is 2131230761, _1 is 2131230762, _10 is 2131230763, and _2 comes
   * only at 2131230773. The id for suffix n therefore cannot be computed as the _0 value plus n;
   * look each field up by name or list them in an explicit array.
   */
  public static final int accessibility_custom_action_0 = 2131230761;
  
  public static final int accessibility_custom_action_1 = 2131230762;
  
  public static final int accessibility_custom_action_10 = 2131230763;
  
  public static final int accessibility_custom_action_11 = 2131230764;
  
  public static final int accessibility_custom_action_12 = 2131230765;
  
  public static final int accessibility_custom_action_13 = 2131230766;
  
  public static final int accessibility_custom_action_14 = 2131230767;
  
  public static final int accessibility_custom_action_15 = 2131230768;
  
  public static final int accessibility_custom_action_16 = 2131230769;
  
  public static final int accessibility_custom_action_17 = 2131230770;
  
  public static final int accessibility_custom_action_18 = 2131230771;
  
  public static final int accessibility_custom_action_19 = 2131230772;
  
  /**
   * As a worked check, 2131230761 + 2 gives 2131230763, which is _10, not this field. This one is
   * 2131230773 because the ten names _10 through _19 sort between _1 and _2.
   */
  public static final int accessibility_custom_action_2 = 2131230773;
  
  public static final int accessibility_custom_action_20 = 2131230774;
  
  public static final int accessibility_custom_action_21 = 2131230775;
  
  public static final int accessibility_custom_action_22 = 2131230776;
  
  public static final int accessibility_custom_action_23 = 2131230777;
  
  public static final int accessibility_custom_action_24 = 2131230778;
  
  public static final int accessibility_custom_action_25 = 2131230779;
  
  public static final int accessibility_custom_action_26 = 2131230780;
  
  public static final int accessibility_custom_action_27 = 2131230781;
  
  public static final int accessibility_custom_action_28 = 2131230782;
  
  public static final int accessibility_custom_action_29 = 2131230783;
  
  /**
   * _3 is 2131230784 and comes after _2 and _20 through _29; the same textual ordering applies to
   * every single-digit suffix from 2 upward.
   */
  public static final int accessibility_custom_action_3 = 2131230784;
  
  public static final int accessibility_custom_action_30 = 2131230785;
  
  public static final int accessibility_custom_action_31 = 2131230786;
  
  /**
   * From _4 to _9 the values run consecutively from 2131230787 to 2131230792, because no two-digit
   * suffix in this group starts with 4 through 9.
   */
  public static final int accessibility_custom_action_4 = 2131230787;
  
  public static final int accessibility_custom_action_5 = 2131230788;
  
  public static final int accessibility_custom_action_6 = 2131230789;
  
  public static final int accessibility_custom_action_7 = 2131230790;
  
  public static final int accessibility_custom_action_8 = 2131230791;
  
  public static final int accessibility_custom_action_9 = 2131230792;
  
  public static final int action = 2131230793;
  
  public static final int action0 = 2131230794;
  
  public static final int action_bar = 2131230795;
  
  public static final int action_bar_activity_content = 2131230796;
  
  public static final int action_bar_container = 2131230797;
  
  public static final int action_bar_root = 2131230798;
  
  public static final int action_bar_spinner = 2131230799;
  
  public static final int action_bar_subtitle = 2131230800;
  
  public static final int action_bar_title = 2131230801;
  
  public static final int action_container = 2131230802;
  
  public static final int action_context_bar = 2131230803;
  
  public static final int action_divider = 2131230804;
  
  public static final int action_image = 2131230805;
  
  public static final int action_menu_divider = 2131230806;
  
  public static final int action_menu_presenter = 2131230807;
  
  public static final int action_mode_bar = 2131230808;
  
  public static final int action_mode_bar_stub = 2131230809;
  
  public static final int action_mode_close_button = 2131230810;
  
  public static final int action_text = 2131230811;
  
  public static final int actionbarLayoutId = 2131230812;
  
  public static final int actions = 2131230813;
  
  public static final int activity_chooser_view_content = 2131230814;
  
  /**
   * add is 2131230815 and adjust_height is 2131230819, and no field here uses the three values
   * between them. Gaps like this recur throughout, so code must not assume that a value between
   * two fields is either taken or free.
   */
  public static final int add = 2131230815;
  
  public static final int adjust_height = 2131230819;
  
  public static final int adjust_width = 2131230820;
  
  public static final int alertTitle = 2131230822;
  
  public static final int aligned = 2131230823;
  
  public static final int allsize_textview = 2131230825;
  
  public static final int always = 2131230826;
  
  public static final int animateToEnd = 2131230827;
  
  public static final int animateToStart = 2131230828;
  
  /**
   * The value after this one, 2131230832, belongs to aqk_choose in the static-block group.
   * aqk_choose_mode_rl and aqk_run_mode follow at 2131230833 and 2131230834, and asConfigured
   * resumes the inline list at 2131230835.
   */
  public static final int appsize_textview = 2131230831;
  
  public static final int asConfigured = 2131230835;
  
  public static final int async = 2131230836;
  
  public static final int auto = 2131230837;
  
  public static final int autoComplete = 2131230838;
  
  public static final int autoCompleteToEnd = 2131230839;
  
  public static final int autoCompleteToStart = 2131230840;
  
  public static final int auto_focus = 2131230841;
  
  public static final int banner_body = 2131230842;
  
  public static final int banner_content_root = 2131230843;
  
  public static final int banner_image = 2131230844;
  
  public static final int banner_image_only = 2131230845;
  
  public static final int banner_root = 2131230846;
  
  public static final int banner_text_container = 2131230847;
  
  public static final int banner_title = 2131230848;
  
  /**
   * The base_ ids alternate between the two groups. base_back_iv 2131230850 and base_right_iv
   * 2131230851 are inline; base_right_tv 2131230852 is static-block; base_title_line 2131230853 is
   * inline; base_title_right_iv 2131230854 is static; base_title_right_tv 2131230855 is inline;
   * base_title_tv 2131230856 is static. Together they cover 2131230850 to 2131230856 with no value
   * repeated.
   */
  public static final int base_back_iv = 2131230850;
  
  public static final int base_right_iv = 2131230851;
  
  public static final int base_title_line = 2131230853;
  
  public static final int base_title_right_tv = 2131230855;
  
  public static final int baseline = 2131230857;
  
  public static final int beginning = 2131230859;
  
  public static final int below = 2131230860;
  
  public static final int blocking = 2131230865;
  
  public static final int body_1 = 2131230866;
  
  /**
   * Lowercase counterpart of BOTTOM. The next two values, 2131230868 and 2131230869, are
   * bottom_light_iv and bottom_rl in the static-block group.
   */
  public static final int bottom = 2131230867;
  
  public static final int bounce = 2131230870;
  
  /**
   * btnCancel (2131230871) and btn_cancel (2131230874, static block) are distinct fields despite
   * the similar names, as are btnSubmit (2131230872) and btn_submit (2131230882). Matching ids by
   * names with separators stripped would merge them.
   */
  public static final int btnCancel = 2131230871;
  
  public static final int btnSubmit = 2131230872;
  
  public static final int btn_back = 2131230873;
  
  public static final int btn_confirm = 2131230876;
  
  public static final int btn_folder = 2131230877;
  
  public static final int btn_neg = 2131230878;
  
  public static final int btn_ok = 2131230879;
  
  public static final int btn_pos = 2131230880;
  
  /**
   * btn_submit from the static block takes 2131230882, the one value between this field and
   * buttonPanel.
   */
  public static final int btn_preview = 2131230881;
  
  public static final int buttonPanel = 2131230883;
  
  public static final int cancel_action = 2131230885;
  
  public static final int cancel_bg = 2131230886;
  
  public static final int cancel_button = 2131230887;
  
  public static final int cancel_imageview = 2131230888;
  
  public static final int center = 2131230889;
  
  public static final int chain = 2131230892;
  
  public static final int checkbox = 2131230894;
  
  public static final int checked = 2131230895;
  
  public static final int chip = 2131230896;
  
  /**
   * chip, chip1, chip2 and chip3 are consecutive from 2131230896 to 2131230899, but scanning them
   * as a numeric range works only while their values stay exactly as shown.
   */
  public static final int chip1 = 2131230897;
  
  public static final int chip2 = 2131230898;
  
  public static final int chip3 = 2131230899;
  
  public static final int chip_group = 2131230900;
  
  public static final int chronometer = 2131230902;
  
  public static final int clear_text = 2131230904;
  
  public static final int collapseActionView = 2131230907;
  
  public static final int confirm_button = 2131230916;
  
  public static final int container = 2131230917;
  
  public static final int content = 2131230918;
  
  public static final int contentPanel = 2131230919;
  
  public static final int content_container = 2131230920;
  
  public static final int content_layout = 2131230921;
  
  public static final int content_textview = 2131230922;
  
  public static final int coordinator = 2131230923;
  
  public static final int cos = 2131230924;
  
  public static final int custom = 2131230937;
  
  public static final int customPanel = 2131230938;
  
  public static final int cut = 2131230939;
  
  public static final int dark = 2131230940;
  
  public static final int dataBinding = 2131230941;
  
  public static final int date_picker_actions = 2131230942;
  
  /**
   * day (2131230943) and decelerate (2131230945) bracket db_confirm at 2131230944, which is
   * assigned in the static initializer.
   */
  public static final int day = 2131230943;
  
  public static final int decelerate = 2131230945;
  
  public static final int decelerateAndComplete = 2131230946;
  
  /**
   * decode, decode_failed and decode_succeeded run from 2131230947 to 2131230949. encode_failed
   * and encode_succeeded further down are 2131231038 and 2131231039, so the two families are not
   * laid out in parallel and cannot be mapped onto each other by a fixed offset.
   */
  public static final int decode = 2131230947;
  
  public static final int decode_failed = 2131230948;
  
  public static final int decode_succeeded = 2131230949;
  
  public static final int decor_content_parent = 2131230950;
  
  public static final int default_activity_button = 2131230951;
  
  public static final int deltaRelative = 2131230952;
  
  public static final int design_bottom_sheet = 2131230954;
  
  public static final int design_menu_item_action_area = 2131230955;
  
  public static final int design_menu_item_action_area_stub = 2131230956;
  
  public static final int design_menu_item_text = 2131230957;
  
  public static final int design_navigation_view = 2131230958;
  
  /**
   * device_off_rl in the static block takes 2131230960, one above this field. 2131230961 and
   * 2131230962 are not named here, and dialog_Group follows at 2131230963.
   */
  public static final int device_off_iv = 2131230959;
  
  public static final int dialog_Group = 2131230963;
  
  public static final int dialog_button = 2131230964;
  
  public static final int dialog_button_panel = 2131230965;
  
  public static final int dialog_button_separator = 2131230966;
  
  public static final int dialog_horizontal_separator = 2131230967;
  
  public static final int dialog_marBottom = 2131230968;
  
  public static final int disableHome = 2131230971;
  
  public static final int divider = 2131230974;
  
  /**
   * The dl_ names are split between the groups. This field (2131230976) and dl_del (2131230985)
   * are inline, while dl_cancel through dl_title_tv, spanning 2131230977 to 2131231018, are blank
   * finals set in the static initializer. A switch statement over these ids can use only the
   * inline ones as case labels.
   */
  public static final int dl_bottom_ll = 2131230976;
  
  /**
   * Sits between dl_degree_centigrade (2131230984) and dl_fahrenheit (2131230987) of the static
   * group; 2131230986 has no field.
   */
  public static final int dl_del = 2131230985;
  
  /**
   * First inline value after the static-block dl_title_tv (2131231018); 2131231019 to 2131231023
   * are unnamed here.
   */
  public static final int download_info_progress = 2131231024;
  
  public static final int dragDown = 2131231025;
  
  public static final int dragEnd = 2131231026;
  
  public static final int dragLeft = 2131231027;
  
  public static final int dragRight = 2131231028;
  
  public static final int dragStart = 2131231029;
  
  public static final int dragUp = 2131231030;
  
  public static final int dropdown_menu = 2131231031;
  
  public static final int easeIn = 2131231032;
  
  public static final int easeInOut = 2131231033;
  
  public static final int easeOut = 2131231034;
  
  public static final int edit_query = 2131231035;
  
  public static final int edittxt_result = 2131231036;
  
  public static final int enable_service_text = 2131231037;
  
  public static final int encode_failed = 2131231038;
  
  public static final int encode_succeeded = 2131231039;
  
  public static final int end = 2131231040;
  
  public static final int end_padder = 2131231041;
  
  public static final int expand_activities_button = 2131231049;
  
  public static final int expanded_menu = 2131231050;
  
  public static final int fade = 2131231051;
  
  public static final int fill = 2131231062;
  
  public static final int filled = 2131231065;
  
  public static final int fixed = 2131231067;
  
  public static final int fl_folder = 2131231068;
  
  public static final int fl_zxing_container = 2131231070;
  
  public static final int flip = 2131231075;
  
  public static final int floating = 2131231076;
  
  public static final int forever = 2131231078;
  
  /**
   * function_list_rv, a static-block field, takes 2131231084, the value between this field and
   * ghost_view.
   */
  public static final int fullWebView = 2131231083;
  
  public static final int ghost_view = 2131231085;
  
  public static final int ghost_view_holder = 2131231086;
  
  public static final int glide_custom_view_target_tag = 2131231087;
  
  public static final int gone = 2131231088;
  
  /**
   * After this field the inline list jumps from 2131231091 to hms_message_text at 2131231120.
   * Twenty heat_ fields from the static block occupy 2131231099 through 2131231118 in that gap.
   */
  public static final int group_divider = 2131231091;
  
  public static final int hms_message_text = 2131231120;
  
  public static final int hms_progress_bar = 2131231121;
  
  public static final int hms_progress_text = 2131231122;
  
  public static final int home = 2131231123;
  
  public static final int homeAsUp = 2131231124;
  
  public static final int home_msg = 2131231127;
  
  public static final int honorRequest = 2131231129;
  
  public static final int hour = 2131231155;
  
  public static final int icon = 2131231156;
  
  public static final int icon_group = 2131231157;
  
  public static final int icon_only = 2131231158;
  
  public static final int ifRoom = 2131231159;
  
  public static final int ignore = 2131231160;
  
  public static final int ignoreRequest = 2131231161;
  
  public static final int image = 2131231162;
  
  public static final int image_logo = 2131231163;
  
  public static final int imgRichpushBtnBack = 2131231164;
  
  public static final int imgView = 2131231165;
  
  public static final int img_cancel = 2131231166;
  
  public static final int img_close = 2131231167;
  
  public static final int img_line = 2131231168;
  
  public static final int img_logo = 2131231169;
  
  public static final int indicator_container = 2131231170;
  
  public static final int info = 2131231171;
  
  public static final int input_manager_password = 2131231173;
  
  public static final int input_password = 2131231174;
  
  public static final int invisible = 2131231175;
  
  public static final int italic = 2131231179;
  
  /**
   * The only item_param_ field initialised inline. item_param_choose, item_param_img and
   * item_param_name take 2131231237 to 2131231239, just below it, in the static block.
   */
  public static final int item_param_root = 2131231240;
  
  public static final int item_touch_helper_previous_elevation = 2131231262;
  
  public static final int iv_anim = 2131231270;
  
  public static final int iv_camera = 2131231271;
  
  public static final int iv_gif = 2131231272;
  
  public static final int iv_image = 2131231273;
  
  public static final int iv_masking = 2131231274;
  
  public static final int iv_select = 2131231275;
  
  public static final int iv_tab_icon = 2131231276;
  
  public static final int jumpToEnd = 2131231278;
  
  public static final int jumpToStart = 2131231279;
  
  public static final int lLayout_bg = 2131231280;
  
  public static final int lLayout_content = 2131231281;
  
  public static final int labeled = 2131231282;
  
  public static final int largeLabel = 2131231283;
  
  public static final int launch_product_query = 2131231284;
  
  public static final int layout = 2131231285;
  
  public static final int layout_version_2 = 2131231286;
  
  public static final int left = 2131231287;
  
  public static final int light = 2131231289;
  
  /**
   * line1 and line3 hold consecutive ids (2131231290 and 2131231291), so the digits in a name
   * carry no arithmetic meaning.
   */
  public static final int line1 = 2131231290;
  
  public static final int line3 = 2131231291;
  
  public static final int linear = 2131231292;
  
  public static final int listMode = 2131231293;
  
  /**
   * list_rv from the static block takes 2131231295, between this field and ll_left.
   */
  public static final int list_item = 2131231294;
  
  public static final int ll_left = 2131231296;
  
  public static final int ll_manager_password = 2131231297;
  
  public static final int ll_right = 2131231298;
  
  public static final int ll_tap = 2131231299;
  
  public static final int ll_time_setting = 2131231300;
  
  public static final int load_more_load_complete_view = 2131231301;
  
  public static final int load_more_load_end_view = 2131231302;
  
  public static final int load_more_load_fail_view = 2131231303;
  
  public static final int load_more_loading_view = 2131231304;
  
  public static final int loading_progress = 2131231305;
  
  /**
   * The next named value is main_title_tv at 2131231342 in the static block, followed by masked at
   * 2131231343 inline.
   */
  public static final int loading_text = 2131231306;
  
  public static final int masked = 2131231343;
  
  public static final int masking = 2131231344;
  
  public static final int media_actions = 2131231357;
  
  public static final int message = 2131231363;
  
  public static final int middle = 2131231364;
  
  public static final int min = 2131231365;
  
  public static final int mini = 2131231366;
  
  public static final int monospace = 2131231368;
  
  public static final int month = 2131231369;
  
  public static final int month_grid = 2131231370;
  
  public static final int month_navigation_bar = 2131231371;
  
  public static final int month_navigation_fragment_toggle = 2131231372;
  
  public static final int month_navigation_next = 2131231373;
  
  public static final int month_navigation_previous = 2131231374;
  
  public static final int month_title = 2131231375;
  
  public static final int motion_base = 2131231376;
  
  public static final int mtrl_calendar_day_selector_frame = 2131231387;
  
  public static final int mtrl_calendar_days_of_week = 2131231388;
  
  public static final int mtrl_calendar_frame = 2131231389;
  
  public static final int mtrl_calendar_main_pane = 2131231390;
  
  public static final int mtrl_calendar_months = 2131231391;
  
  public static final int mtrl_calendar_selection_frame = 2131231392;
  
  public static final int mtrl_calendar_text_input_frame = 2131231393;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231394;
  
  public static final int mtrl_card_checked_layer_id = 2131231395;
  
  public static final int mtrl_child_content_container = 2131231396;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231397;
  
  public static final int mtrl_picker_fullscreen = 2131231398;
  
  public static final int mtrl_picker_header = 2131231399;
  
  public static final int mtrl_picker_header_selection_text = 2131231400;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231401;
  
  public static final int mtrl_picker_header_toggle = 2131231402;
  
  public static final int mtrl_picker_text_input_date = 2131231403;
  
  public static final int mtrl_picker_text_input_range_end = 2131231404;
  
  public static final int mtrl_picker_text_input_range_start = 2131231405;
  
  public static final int mtrl_picker_title_text = 2131231406;
  
  public static final int multiply = 2131231407;
  
  public static final int name_layout = 2131231408;
  
  public static final int name_textview = 2131231409;
  
  public static final int navigation_header_container = 2131231410;
  
  public static final int never = 2131231411;
  
  public static final int none = 2131231413;
  
  public static final int normal = 2131231414;
  
  public static final int notification_background = 2131231415;
  
  public static final int notification_main_column = 2131231416;
  
  public static final int notification_main_column_container = 2131231417;
  
  public static final int off = 2131231423;
  
  public static final int on = 2131231424;
  
  public static final int onAttachStateChangeListener = 2131231425;
  
  public static final int onDateChanged = 2131231426;
  
  /**
   * options1 to options3 are consecutive (2131231427 to 2131231429), and optionspicker follows at
   * 2131231430. The static-block order_ fields then continue from 2131231431.
   */
  public static final int options1 = 2131231427;
  
  public static final int options2 = 2131231428;
  
  public static final int options3 = 2131231429;
  
  public static final int optionspicker = 2131231430;
  
  public static final int outline = 2131231444;
  
  public static final int outmost_container = 2131231445;
  
  public static final int oval = 2131231446;
  
  /**
   * Inline, but between two static-block fields: oven_content_tv at 2131231447 and oven_cook_time
   * at 2131231449. Because the oven_ ids are spread over both groups, finding one means checking
   * both the declarations with initializers and the static initializer.
   */
  public static final int oven_cook_probe = 2131231448;
  
  /**
   * Fits between oven_function_end_time_iv (2131231457) and oven_function_img_iv (2131231459),
   * both assigned in the static block.
   */
  public static final int oven_function_humidity_iv = 2131231458;
  
  /**
   * Its neighbour oven_function_preheat_sw_iv (2131231461) is a blank final. Since this field is a
   * compile-time constant and that one is not, a change to this value needs every class that uses
   * it recompiled, while a change to that one does not.
   */
  public static final int oven_function_preheat_iv = 2131231460;
  
  public static final int oven_function_probe_iv = 2131231462;
  
  public static final int oven_function_start_time_iv = 2131231463;
  
  /**
   * The six oven_home_title_ fields run from 2131231479 to 2131231484 inline. They are framed by
   * oven_home_temp_rl (2131231478) below and oven_home_view_pager (2131231485) above, both set in
   * the static initializer.
   */
  public static final int oven_home_title_1 = 2131231479;
  
  public static final int oven_home_title_1_v = 2131231480;
  
  public static final int oven_home_title_2 = 2131231481;
  
  public static final int oven_home_title_2_v = 2131231482;
  
  public static final int oven_home_title_tab1 = 2131231483;
  
  public static final int oven_home_title_tab2 = 2131231484;
  
  /**
   * Distinct from oven_home_humidity_rl, oven_home_humidity_l_tv and oven_param_humidity_rl, each
   * of which has its own value in the static block.
   */
  public static final int oven_humidity = 2131231486;
  
  public static final int oven_order_bottom_cv = 2131231489;
  
  /**
   * The only oven_param_ field initialised inline. oven_param_preheat_rl (2131231503) and
   * oven_param_probe_arrow_iv (2131231505) on either side of it are blank finals.
   */
  public static final int oven_param_preheat_tv = 2131231504;
  
  /**
   * oven_setting_iv (2131231529) precedes it and oven_temp (2131231533) follows, both in the
   * static group; 2131231531 and 2131231532 are unnamed here.
   */
  public static final int oven_start_time = 2131231530;
  
  public static final int packed = 2131231536;
  
  public static final int parallax = 2131231537;
  
  public static final int parent = 2131231543;
  
  public static final int parentPanel = 2131231544;
  
  public static final int parentRelative = 2131231545;
  
  public static final int parent_matrix = 2131231546;
  
  public static final int password_key_board = 2131231548;
  
  public static final int password_toggle = 2131231549;
  
  public static final int path = 2131231550;
  
  public static final int pathRelative = 2131231551;
  
  public static final int percent = 2131231553;
  
  public static final int pin = 2131231554;
  
  /**
   * popular_list_rv, a static-block field, holds 2131231556, the value between this one and
   * position.
   */
  public static final int popLayoutId = 2131231555;
  
  public static final int position = 2131231557;
  
  /**
   * The preheat_oven_ fields and preheat_radial_rv from the static initializer take 2131231559 to
   * 2131231564, between this value and preview_view.
   */
  public static final int postLayout = 2131231558;
  
  public static final int preview_view = 2131231565;
  
  public static final int process_img = 2131231566;
  
  public static final int progress_bar = 2131231567;
  
  public static final int progress_circular = 2131231568;
  
  public static final int progress_horizontal = 2131231569;
  
  /**
   * Sorted ahead of the push_ names because 'P' (character code 80) precedes '_' (95).
   */
  public static final int pushPrograssBar = 2131231570;
  
  public static final int push_big_bigtext_defaultView = 2131231571;
  
  public static final int push_big_bigview_defaultView = 2131231572;
  
  public static final int push_big_defaultView = 2131231573;
  
  public static final int push_big_notification = 2131231574;
  
  public static final int push_big_notification_content = 2131231575;
  
  public static final int push_big_notification_date = 2131231576;
  
  public static final int push_big_notification_icon = 2131231577;
  
  public static final int push_big_notification_icon2 = 2131231578;
  
  public static final int push_big_notification_title = 2131231579;
  
  public static final int push_big_pic_default_Content = 2131231580;
  
  public static final int push_big_text_notification_area = 2131231581;
  
  public static final int push_notification_banner_icon = 2131231582;
  
  public static final int push_notification_banner_img = 2131231583;
  
  public static final int push_notification_banner_layout = 2131231584;
  
  public static final int push_notification_big_icon = 2131231585;
  
  public static final int push_notification_content = 2131231586;
  
  public static final int push_notification_content_one_line = 2131231587;
  
  public static final int push_notification_date = 2131231588;
  
  public static final int push_notification_dot = 2131231589;
  
  public static final int push_notification_fb_content = 2131231590;
  
  /**
   * The four _no_like fields are consecutive, from 2131231591 to 2131231594.
   */
  public static final int push_notification_fb_content_no_like1 = 2131231591;
  
  public static final int push_notification_fb_content_no_like2 = 2131231592;
  
  public static final int push_notification_fb_content_no_like3 = 2131231593;
  
  public static final int push_notification_fb_content_no_like4 = 2131231594;
  
  public static final int push_notification_for_bottom_margin = 2131231595;
  
  public static final int push_notification_header_expand = 2131231596;
  
  public static final int push_notification_header_neg_fb = 2131231597;
  
  public static final int push_notification_layout_lefttop = 2131231598;
  
  public static final int push_notification_layout_time = 2131231599;
  
  public static final int push_notification_main_layout = 2131231600;
  
  public static final int push_notification_null = 2131231601;
  
  public static final int push_notification_small_icon = 2131231602;
  
  public static final int push_notification_style_1 = 2131231603;
  
  public static final int push_notification_style_1_banner_icon = 2131231604;
  
  public static final int push_notification_style_1_big_icon = 2131231605;
  
  public static final int push_notification_style_1_content = 2131231606;
  
  public static final int push_notification_style_1_date = 2131231607;
  
  public static final int push_notification_style_1_main_layout = 2131231608;
  
  public static final int push_notification_style_1_title = 2131231609;
  
  public static final int push_notification_style_default = 2131231610;
  
  public static final int push_notification_sub_title = 2131231611;
  
  public static final int push_notification_title = 2131231612;
  
  public static final int push_pure_bigview_banner = 2131231613;
  
  public static final int push_pure_bigview_expanded = 2131231614;
  
  public static final int push_pure_close = 2131231615;
  
  public static final int push_root_view = 2131231616;
  
  public static final int quit = 2131231617;
  
  public static final int radio = 2131231618;
  
  public static final int rectangles = 2131231620;
  
  public static final int restart_preview = 2131231630;
  
  public static final int return_scan_result = 2131231631;
  
  public static final int reverseSawtooth = 2131231632;
  
  public static final int right = 2131231633;
  
  public static final int right_icon = 2131231634;
  
  public static final int right_side = 2131231636;
  
  public static final int rlRichpushTitleBar = 2131231637;
  
  public static final int rl_bottom_bar = 2131231638;
  
  public static final int rl_top_bar = 2131231639;
  
  public static final int rounded = 2131231640;
  
  public static final int row_index_key = 2131231642;
  
  public static final int rtv_msg_tip = 2131231644;
  
  public static final int rv_folder = 2131231645;
  
  public static final int rv_image = 2131231646;
  
  public static final int rv_topbar = 2131231647;
  
  /**
   * Comes before sans because uppercase 'L' sorts ahead of lowercase 'a'; lLayout_bg and
   * lLayout_content earlier in the list follow the same rule.
   */
  public static final int sLayout_content = 2131231648;
  
  public static final int sans = 2131231649;
  
  public static final int save_non_transition_alpha = 2131231650;
  
  public static final int save_overlay_view = 2131231651;
  
  public static final int sawtooth = 2131231652;
  
  public static final int scale = 2131231653;
  
  public static final int screen = 2131231655;
  
  public static final int scrollIndicatorDown = 2131231657;
  
  public static final int scrollIndicatorUp = 2131231658;
  
  public static final int scrollView = 2131231659;
  
  public static final int scroll_layout = 2131231660;
  
  public static final int scroll_view = 2131231661;
  
  public static final int scrollable = 2131231662;
  
  /**
   * The fifteen sdl__ fields run from 2131231663 to 2131231677 without a gap.
   */
  public static final int sdl__button_panel = 2131231663;
  
  public static final int sdl__content = 2131231664;
  
  public static final int sdl__contentPanel = 2131231665;
  
  public static final int sdl__custom = 2131231666;
  
  public static final int sdl__customPanel = 2131231667;
  
  public static final int sdl__datepicker = 2131231668;
  
  public static final int sdl__listview = 2131231669;
  
  public static final int sdl__message = 2131231670;
  
  public static final int sdl__negative_button = 2131231671;
  
  public static final int sdl__neutral_button = 2131231672;
  
  public static final int sdl__positive_button = 2131231673;
  
  public static final int sdl__progress = 2131231674;
  
  public static final int sdl__progressPanel = 2131231675;
  
  public static final int sdl__title = 2131231676;
  
  public static final int sdl__titleDivider = 2131231677;
  
  public static final int search_badge = 2131231678;
  
  public static final int search_bar = 2131231679;
  
  public static final int search_book_contents_failed = 2131231680;
  
  public static final int search_book_contents_succeeded = 2131231681;
  
  public static final int search_button = 2131231682;
  
  public static final int search_close_btn = 2131231683;
  
  public static final int search_edit_frame = 2131231684;
  
  public static final int search_go_btn = 2131231685;
  
  public static final int search_mag_icon = 2131231687;
  
  public static final int search_plate = 2131231688;
  
  public static final int search_src_text = 2131231689;
  
  public static final int search_voice_btn = 2131231690;
  
  public static final int second = 2131231691;
  
  public static final int select_dialog_listview = 2131231692;
  
  public static final int selected = 2131231693;
  
  public static final int serif = 2131231694;
  
  public static final int set_flag = 2131231702;
  
  public static final int shortcut = 2131231708;
  
  public static final int showCustom = 2131231709;
  
  public static final int showHome = 2131231710;
  
  public static final int showTitle = 2131231711;
  
  public static final int sin = 2131231713;
  
  public static final int siv_hour = 2131231714;
  
  public static final int siv_minute = 2131231715;
  
  public static final int size_layout = 2131231716;
  
  public static final int slide = 2131231718;
  
  public static final int smallLabel = 2131231719;
  
  public static final int snackbar_action = 2131231724;
  
  public static final int snackbar_text = 2131231725;
  
  public static final int spacer = 2131231731;
  
  public static final int spline = 2131231732;
  
  public static final int split_action_bar = 2131231733;
  
  public static final int spread = 2131231734;
  
  public static final int spread_inside = 2131231735;
  
  public static final int square = 2131231736;
  
  public static final int src_atop = 2131231737;
  
  public static final int src_in = 2131231738;
  
  public static final int src_over = 2131231739;
  
  public static final int srl_classics_arrow = 2131231740;
  
  public static final int srl_classics_progress = 2131231741;
  
  public static final int srl_classics_title = 2131231742;
  
  public static final int srl_tag = 2131231743;
  
  public static final int standard = 2131231744;
  
  public static final int start = 2131231745;
  
  public static final int startHorizontal = 2131231746;
  
  public static final int startVertical = 2131231747;
  
  public static final int staticLayout = 2131231748;
  
  public static final int staticPostLayout = 2131231749;
  
  /**
   * The two values after it, 2131231751 and 2131231752, are the static-block fields
   * steam_oven_home_root_stl and steam_oven_humidity_line. stop resumes the inline list at
   * 2131231753.
   */
  public static final int status_bar_latest_event_content = 2131231750;
  
  public static final int stop = 2131231753;
  
  public static final int stretch = 2131231755;
  
  public static final int submenuarrow = 2131231756;
  
  public static final int submit_area = 2131231757;
  
  public static final int swipe_content = 2131231759;
  
  public static final int swipe_left = 2131231760;
  
  public static final int swipe_right = 2131231761;
  
  /**
   * tabMode is 2131231763 and tag_accessibility_actions is 2131231772, and no field here uses the
   * eight values between them.
   */
  public static final int tabMode = 2131231763;
  
  public static final int tag_accessibility_actions = 2131231772;
  
  public static final int tag_accessibility_clickable_spans = 2131231773;
  
  public static final int tag_accessibility_heading = 2131231774;
  
  public static final int tag_accessibility_pane_title = 2131231775;
  
  public static final int tag_screen_reader_focusable = 2131231776;
  
  public static final int tag_transition_group = 2131231777;
  
  public static final int tag_unhandled_key_event_manager = 2131231778;
  
  public static final int tag_unhandled_key_listeners = 2131231779;
  
  public static final int tdv_dot = 2131231780;
  
  public static final int test_checkbox_android_button_tint = 2131231781;
  
  public static final int test_checkbox_app_button_tint = 2131231782;
  
  public static final int text = 2131231783;
  
  public static final int text2 = 2131231784;
  
  public static final int textSpacerNoButtons = 2131231786;
  
  public static final int textSpacerNoTitle = 2131231787;
  
  public static final int textWatcher = 2131231789;
  
  public static final int text_input_end_icon = 2131231790;
  
  public static final int text_input_start_icon = 2131231791;
  
  public static final int textinput_counter = 2131231792;
  
  public static final int textinput_error = 2131231793;
  
  public static final int textinput_helper_text = 2131231794;
  
  public static final int textinput_placeholder = 2131231795;
  
  public static final int textinput_prefix_text = 2131231796;
  
  public static final int textinput_suffix_text = 2131231797;
  
  public static final int third_app_dl_progress_text = 2131231798;
  
  public static final int third_app_dl_progressbar = 2131231799;
  
  public static final int third_app_warn_text = 2131231800;
  
  public static final int time = 2131231801;
  
  public static final int timepicker = 2131231802;
  
  /**
   * title, titleDividerNoCustom and title_container are consecutive (2131231812 to 2131231814).
   * tvTitle (2131231831) and tv_title (2131231851) are separate ids with different values.
   */
  public static final int title = 2131231812;
  
  public static final int titleDividerNoCustom = 2131231813;
  
  public static final int title_container = 2131231814;
  
  public static final int title_root_ll = 2131231816;
  
  public static final int title_template = 2131231817;
  
  public static final int top = 2131231819;
  
  public static final int topPanel = 2131231820;
  
  public static final int touch_outside = 2131231821;
  
  public static final int transition_current_scene = 2131231824;
  
  public static final int transition_layout_save = 2131231825;
  
  public static final int transition_position = 2131231826;
  
  public static final int transition_scene_layoutid_cache = 2131231827;
  
  public static final int transition_transform = 2131231828;
  
  public static final int triangle = 2131231829;
  
  public static final int tvRichpushTitle = 2131231830;
  
  public static final int tvTitle = 2131231831;
  
  public static final int tv_confirm = 2131231833;
  
  public static final int tv_folder_name = 2131231834;
  
  public static final int tv_folder_size = 2131231835;
  
  public static final int tv_indicator = 2131231837;
  
  public static final int tv_load_more_message = 2131231838;
  
  public static final int tv_msg = 2131231840;
  
  public static final int tv_name = 2131231841;
  
  public static final int tv_notice = 2131231843;
  
  public static final int tv_preview = 2131231844;
  
  public static final int tv_prompt = 2131231846;
  
  public static final int tv_select = 2131231848;
  
  public static final int tv_tab_title = 2131231849;
  
  public static final int tv_time = 2131231850;
  
  public static final int tv_title = 2131231851;
  
  public static final int txt_cancel = 2131231852;
  
  public static final int txt_msg = 2131231853;
  
  public static final int txt_title = 2131231854;
  
  public static final int unchecked = 2131231855;
  
  public static final int uniform = 2131231856;
  
  public static final int unlabeled = 2131231857;
  
  public static final int up = 2131231858;
  
  public static final int useLogo = 2131231860;
  
  public static final int v21 = 2131231861;
  
  public static final int version_layout = 2131231864;
  
  public static final int version_textview = 2131231865;
  
  public static final int view_offset_helper = 2131231866;
  
  public static final int viewfinder_view = 2131231867;
  
  public static final int visible = 2131231868;
  
  public static final int vp_image = 2131231869;
  
  /**
   * wheel_hour through wheel_second_tv cover 2131231872 to 2131231877, with each name followed by
   * its _tv counterpart at the next value.
   */
  public static final int wheel_hour = 2131231872;
  
  public static final int wheel_hour_tv = 2131231873;
  
  public static final int wheel_minute = 2131231874;
  
  public static final int wheel_minute_tv = 2131231875;
  
  public static final int wheel_second = 2131231876;
  
  public static final int wheel_second_tv = 2131231877;
  
  public static final int wide = 2131231878;
  
  public static final int withText = 2131231883;
  
  public static final int withinBounds = 2131231884;
  
  public static final int wrap = 2131231885;
  
  public static final int wrap_content = 2131231886;
  
  public static final int wvPopwin = 2131231888;
  
  /**
   * Highest value in the table. 2131231889 is 16,251,758 below Integer.MAX_VALUE (2147483647), so
   * every id here is a positive int.
   */
  public static final int year = 2131231889;
  
  /**
   * From here down every field is a blank final: it has no initializer on its declaration and gets
   * its value exactly once in the static block below. The compiler rejects a blank static final
   * that is never assigned or is assigned twice there, so adding a field to this group also means
   * adding one assignment.
   */
  public static final int aqk_choose;
  
  public static final int aqk_choose_mode_rl;
  
  public static final int aqk_run_mode;
  
  /**
   * Distinct from base_right_iv in the inline list (2131230851); this one is set to 2131230852.
   */
  public static final int base_right_tv;
  
  public static final int base_title_right_iv;
  
  public static final int base_title_tv;
  
  public static final int bottom_light_iv;
  
  public static final int bottom_rl;
  
  /**
   * Not the same field as btnCancel above. Because this one is a blank final, a switch over ids
   * cannot use it as a case label and must compare against it with an if statement instead.
   */
  public static final int btn_cancel;
  
  public static final int btn_submit;
  
  public static final int db_confirm;
  
  public static final int device_off_rl;
  
  public static final int dl_cancel;
  
  public static final int dl_cancel_iv;
  
  public static final int dl_close;
  
  public static final int dl_confirm;
  
  public static final int dl_content;
  
  /**
   * dl_degree_centigrade (2131230984) and dl_fahrenheit (2131230987) are three apart, with the
   * inline dl_del at 2131230985 between them. They are two separate ids, not one id with a unit
   * flag.
   */
  public static final int dl_degree_centigrade;
  
  public static final int dl_fahrenheit;
  
  public static final int dl_input_et;
  
  public static final int dl_list_rv;
  
  public static final int dl_loopview;
  
  public static final int dl_root;
  
  public static final int dl_siv;
  
  public static final int dl_time_siv;
  
  public static final int dl_title;
  
  public static final int dl_title_tv;
  
  public static final int function_list_rv;
  
  /**
   * First of the twenty heat_ blank finals, which are assigned 2131231099 through 2131231118 in
   * the static block, all between the inline group_divider and hms_message_text.
   */
  public static final int heat_arrow_temp_tv;
  
  public static final int heat_arrow_time_tv;
  
  /**
   * heat_centerLay, heat_centerLay_stop and heat_centerProgress hold three consecutive ids. The
   * _stop suffix names a different field, not a state of heat_centerLay.
   */
  public static final int heat_centerLay;
  
  public static final int heat_centerLay_stop;
  
  public static final int heat_centerProgress;
  
  public static final int heat_end_time_tv;
  
  public static final int heat_has_time;
  
  public static final int heat_oven_end_time;
  
  public static final int heat_oven_end_time_tv;
  
  public static final int heat_oven_head_body_ll;
  
  public static final int heat_oven_reservation_tv;
  
  public static final int heat_oven_second_tv;
  
  public static final int heat_oven_time_tv;
  
  public static final int heat_oven_unit_tv;
  
  public static final int heat_progress;
  
  public static final int heat_radial_rv;
  
  public static final int heat_temp_tv;
  
  public static final int heat_time_tv;
  
  public static final int heat_typeImg;
  
  public static final int heat_typeName;
  
  public static final int item_line;
  
  public static final int item_name;
  
  public static final int item_name_rl;
  
  public static final int item_name_tv;
  
  public static final int item_oven_img;
  
  public static final int item_oven_img_iv;
  
  public static final int item_oven_name;
  
  public static final int item_oven_name_tv;
  
  /**
   * Values 2131231237 to 2131231239 sit just below the inline item_param_root (2131231240), so a
   * lookup that expects every item_param_ id in one place must cover both groups.
   */
  public static final int item_param_choose;
  
  public static final int item_param_img;
  
  public static final int item_param_name;
  
  public static final int item_recipes_img;
  
  public static final int list_rv;
  
  public static final int main_title_tv;
  
  /**
   * The thirteen order_ fields are assigned consecutively from 2131231431 to 2131231443, directly
   * after the inline optionspicker and before outline.
   */
  public static final int order_cancel_btn;
  
  public static final int order_oven_end_time;
  
  public static final int order_oven_head_body_ll;
  
  public static final int order_oven_reservation_tv;
  
  public static final int order_oven_second_tv;
  
  public static final int order_oven_start_time_tv;
  
  public static final int order_oven_time_tv;
  
  public static final int order_radial_rv;
  
  public static final int order_set_etime;
  
  public static final int order_set_stime;
  
  public static final int order_set_temp;
  
  /**
   * order_start_time (2131231442) and order_oven_start_time_tv (2131231436) are different fields.
   */
  public static final int order_start_time;
  
  public static final int order_wave_pro;
  
  public static final int oven_content_tv;
  
  public static final int oven_cook_time;
  
  public static final int oven_diffuse;
  
  /**
   * Separate from heat_oven_end_time and order_oven_end_time, each of which has its own value.
   */
  public static final int oven_end_time;
  
  public static final int oven_flag;
  
  public static final int oven_flag_2;
  
  public static final int oven_function_cook_time_iv;
  
  public static final int oven_function_end_time_iv;
  
  public static final int oven_function_img_iv;
  
  public static final int oven_function_preheat_sw_iv;
  
  public static final int oven_function_temp_iv;
  
  public static final int oven_heat_child_lock;
  
  public static final int oven_home_cookTime_rl;
  
  public static final int oven_home_dot;
  
  public static final int oven_home_endTime_rl;
  
  public static final int oven_home_function_rl;
  
  public static final int oven_home_humidity_l_tv;
  
  public static final int oven_home_humidity_rl;
  
  public static final int oven_home_list_rv;
  
  public static final int oven_home_pager;
  
  public static final int oven_home_root_stl;
  
  public static final int oven_home_start;
  
  public static final int oven_home_stl_tablayout;
  
  public static final int oven_home_temp_line;
  
  public static final int oven_home_temp_rl;
  
  /**
   * Distinct from oven_home_pager (2131231473); this one is 2131231485, just past the inline
   * oven_home_title_tab2.
   */
  public static final int oven_home_view_pager;
  
  public static final int oven_img_iv;
  
  public static final int oven_look_recipe;
  
  public static final int oven_order_startTime_rl;
  
  public static final int oven_out_yh;
  
  public static final int oven_param_cook_time_arrow_iv;
  
  public static final int oven_param_cook_time_rl;
  
  public static final int oven_param_cook_time_tv;
  
  /**
   * oven_param_cooktime, written without the underscore, is its own id (2131231495), separate from
   * oven_param_cook_time_rl and oven_param_cook_time_tv.
   */
  public static final int oven_param_cooktime;
  
  public static final int oven_param_cooktime_iv;
  
  public static final int oven_param_end_time_rl;
  
  public static final int oven_param_end_time_tv;
  
  public static final int oven_param_function_rl;
  
  public static final int oven_param_humidity_rl;
  
  public static final int oven_param_humidity_tv;
  
  public static final int oven_param_name_tv;
  
  public static final int oven_param_preheat_rl;
  
  public static final int oven_param_probe_arrow_iv;
  
  public static final int oven_param_probe_iv;
  
  public static final int oven_param_probe_rl;
  
  public static final int oven_param_probe_tv;
  
  public static final int oven_param_start;
  
  public static final int oven_param_start_time_rl;
  
  public static final int oven_param_start_time_tv;
  
  public static final int oven_param_temp_arrow_iv;
  
  public static final int oven_param_temp_rl;
  
  public static final int oven_param_temp_tv;
  
  public static final int oven_reheat_rl;
  
  public static final int oven_run_mode;
  
  public static final int oven_set_alarm_rl;
  
  public static final int oven_set_alarm_tv;
  
  public static final int oven_set_child_rl;
  
  public static final int oven_set_child_sw;
  
  public static final int oven_set_log_rl;
  
  public static final int oven_set_name_rl;
  
  public static final int oven_set_name_tv;
  
  public static final int oven_set_push_sw;
  
  public static final int oven_set_remove_device;
  
  public static final int oven_set_temp_unit_rl;
  
  public static final int oven_set_temp_unit_tv;
  
  public static final int oven_set_time_calibration_tv;
  
  public static final int oven_setting_iv;
  
  public static final int oven_temp;
  
  public static final int oven_time_xz_rl;
  
  public static final int oven_timer_center;
  
  /**
   * The five param_set_ fields take 2131231538 to 2131231542, between the inline packed and
   * parent. Their names overlap in part with the order_set_ names, but they share no values with
   * them.
   */
  public static final int param_set_etime;
  
  public static final int param_set_name;
  
  public static final int param_set_reheat;
  
  public static final int param_set_stime;
  
  public static final int param_set_temp;
  
  public static final int popular_list_rv;
  
  public static final int preheat_oven_duration_tv;
  
  public static final int preheat_oven_head_body_ll;
  
  public static final int preheat_oven_reservation_tv;
  
  public static final int preheat_oven_temp_tv;
  
  public static final int preheat_oven_unit_tv;
  
  public static final int preheat_radial_rv;
  
  /**
   * Distinct from oven_home_root_stl (2131231474). This field and steam_oven_humidity_line take
   * the two values just below the inline stop.
   */
  public static final int steam_oven_home_root_stl;
  
  public static final int steam_oven_humidity_line;
  
  static {
    // The static initializer runs once, when the class is first initialized, for example on the
    // first read of any blank final above. Reading only the inline constants from another class
    // does not trigger it, because their values were copied in at compile time. Each assignment
    // here must match exactly one blank declaration above.
    aqk_choose = 2131230832;
    aqk_choose_mode_rl = 2131230833;
    aqk_run_mode = 2131230834;
    base_right_tv = 2131230852;
    base_title_right_iv = 2131230854;
    base_title_tv = 2131230856;
    bottom_light_iv = 2131230868;
    bottom_rl = 2131230869;
    btn_cancel = 2131230874;
    btn_submit = 2131230882;
    db_confirm = 2131230944;
    device_off_rl = 2131230960;
    // The dl_ assignments ascend but are not contiguous: 2131230977 to 2131230984, then
    // 2131230987, 2131230994, 2131230997, 2131230999, 2131231007, 2131231009, 2131231013,
    // 2131231017 and 2131231018.
    dl_cancel = 2131230977;
    dl_cancel_iv = 2131230978;
    dl_close = 2131230979;
    dl_confirm = 2131230982;
    dl_content = 2131230983;
    dl_degree_centigrade = 2131230984;
    dl_fahrenheit = 2131230987;
    dl_input_et = 2131230994;
    dl_list_rv = 2131230997;
    dl_loopview = 2131230999;
    dl_root = 2131231007;
    dl_siv = 2131231009;
    dl_time_siv = 2131231013;
    dl_title = 2131231017;
    dl_title_tv = 2131231018;
    function_list_rv = 2131231084;
    heat_arrow_temp_tv = 2131231099;
    heat_arrow_time_tv = 2131231100;
    heat_centerLay = 2131231101;
    heat_centerLay_stop = 2131231102;
    heat_centerProgress = 2131231103;
    heat_end_time_tv = 2131231104;
    heat_has_time = 2131231105;
    heat_oven_end_time = 2131231106;
    heat_oven_end_time_tv = 2131231107;
    heat_oven_head_body_ll = 2131231108;
    heat_oven_reservation_tv = 2131231109;
    heat_oven_second_tv = 2131231110;
    heat_oven_time_tv = 2131231111;
    heat_oven_unit_tv = 2131231112;
    heat_progress = 2131231113;
    heat_radial_rv = 2131231114;
    heat_temp_tv = 2131231115;
    heat_time_tv = 2131231116;
    heat_typeImg = 2131231117;
    heat_typeName = 2131231118;
    // Jumps from 2131231118 to 2131231214; the inline fields from hms_message_text to italic take
    // part of that range.
    item_line = 2131231214;
    item_name = 2131231226;
    item_name_rl = 2131231227;
    item_name_tv = 2131231228;
    item_oven_img = 2131231233;
    item_oven_img_iv = 2131231234;
    item_oven_name = 2131231235;
    item_oven_name_tv = 2131231236;
    item_param_choose = 2131231237;
    item_param_img = 2131231238;
    item_param_name = 2131231239;
    item_recipes_img = 2131231242;
    list_rv = 2131231295;
    main_title_tv = 2131231342;
    order_cancel_btn = 2131231431;
    order_oven_end_time = 2131231432;
    order_oven_head_body_ll = 2131231433;
    order_oven_reservation_tv = 2131231434;
    order_oven_second_tv = 2131231435;
    order_oven_start_time_tv = 2131231436;
    order_oven_time_tv = 2131231437;
    order_radial_rv = 2131231438;
    order_set_etime = 2131231439;
    order_set_stime = 2131231440;
    order_set_temp = 2131231441;
    order_start_time = 2131231442;
    order_wave_pro = 2131231443;
    // Starts the static oven_ run. Inline oven_ fields such as oven_cook_probe, oven_humidity,
    // oven_order_bottom_cv, oven_param_preheat_tv and oven_start_time take the values skipped in
    // this sequence, apart from 2131231450, 2131231451, 2131231531 and 2131231532, which are
    // unnamed.
    oven_content_tv = 2131231447;
    oven_cook_time = 2131231449;
    oven_diffuse = 2131231452;
    oven_end_time = 2131231453;
    oven_flag = 2131231454;
    oven_flag_2 = 2131231455;
    oven_function_cook_time_iv = 2131231456;
    oven_function_end_time_iv = 2131231457;
    oven_function_img_iv = 2131231459;
    oven_function_preheat_sw_iv = 2131231461;
    oven_function_temp_iv = 2131231464;
    oven_heat_child_lock = 2131231465;
    oven_home_cookTime_rl = 2131231466;
    oven_home_dot = 2131231467;
    oven_home_endTime_rl = 2131231468;
    oven_home_function_rl = 2131231469;
    oven_home_humidity_l_tv = 2131231470;
    oven_home_humidity_rl = 2131231471;
    oven_home_list_rv = 2131231472;
    oven_home_pager = 2131231473;
    oven_home_root_stl = 2131231474;
    oven_home_start = 2131231475;
    oven_home_stl_tablayout = 2131231476;
    oven_home_temp_line = 2131231477;
    oven_home_temp_rl = 2131231478;
    oven_home_view_pager = 2131231485;
    oven_img_iv = 2131231487;
    oven_look_recipe = 2131231488;
    oven_order_startTime_rl = 2131231490;
    oven_out_yh = 2131231491;
    oven_param_cook_time_arrow_iv = 2131231492;
    oven_param_cook_time_rl = 2131231493;
    oven_param_cook_time_tv = 2131231494;
    oven_param_cooktime = 2131231495;
    oven_param_cooktime_iv = 2131231496;
    oven_param_end_time_rl = 2131231497;
    oven_param_end_time_tv = 2131231498;
    oven_param_function_rl = 2131231499;
    oven_param_humidity_rl = 2131231500;
    oven_param_humidity_tv = 2131231501;
    oven_param_name_tv = 2131231502;
    oven_param_preheat_rl = 2131231503;
    oven_param_probe_arrow_iv = 2131231505;
    oven_param_probe_iv = 2131231506;
    oven_param_probe_rl = 2131231507;
    oven_param_probe_tv = 2131231508;
    oven_param_start = 2131231509;
    oven_param_start_time_rl = 2131231510;
    oven_param_start_time_tv = 2131231511;
    oven_param_temp_arrow_iv = 2131231512;
    oven_param_temp_rl = 2131231513;
    oven_param_temp_tv = 2131231514;
    oven_reheat_rl = 2131231515;
    oven_run_mode = 2131231516;
    oven_set_alarm_rl = 2131231517;
    oven_set_alarm_tv = 2131231518;
    oven_set_child_rl = 2131231519;
    oven_set_child_sw = 2131231520;
    oven_set_log_rl = 2131231521;
    oven_set_name_rl = 2131231522;
    oven_set_name_tv = 2131231523;
    oven_set_push_sw = 2131231524;
    oven_set_remove_device = 2131231525;
    oven_set_temp_unit_rl = 2131231526;
    oven_set_temp_unit_tv = 2131231527;
    oven_set_time_calibration_tv = 2131231528;
    oven_setting_iv = 2131231529;
    oven_temp = 2131231533;
    oven_time_xz_rl = 2131231534;
    oven_timer_center = 2131231535;
    param_set_etime = 2131231538;
    param_set_name = 2131231539;
    param_set_reheat = 2131231540;
    param_set_stime = 2131231541;
    param_set_temp = 2131231542;
    popular_list_rv = 2131231556;
    preheat_oven_duration_tv = 2131231559;
    preheat_oven_head_body_ll = 2131231560;
    preheat_oven_reservation_tv = 2131231561;
    preheat_oven_temp_tv = 2131231562;
    preheat_oven_unit_tv = 2131231563;
    preheat_radial_rv = 2131231564;
    // The last two assignments, 2131231751 and 2131231752, fall in the inline list between
    // status_bar_latest_event_content and stop.
    steam_oven_home_root_stl = 2131231751;
    steam_oven_humidity_line = 2131231752;
  }
  
  /**
   * Private, so no instance can ever be created; all access is through the static fields.
   */
  private R$id() {}
}
