/*
 * Builds the fixed sets of cooking presets for an oven and returns each set as a new list of
 * OvenParamData filled from hard-coded values. The constructor ties the presenter to a lifecycle
 * owner and a UiCallback view through BasePresenter. After that, each get...Items method stands
 * alone, keeps nothing between calls and may be called in any order. Every preset takes its
 * display name from a string resource resolved through the inherited activity reference. It then
 * gets a default temperature and time, a temperature span, a time span, a preheat flag and a
 * function type. Entries of function type "1" or "3" also carry two mipmap image ids, and five
 * recipe entries carry a two-stage detail string.
 */
package com.rallelin.ovenmain.mvp.persenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.entity.OvenParamData;

import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no fields of its own, so all shared state is inherited. Every getter reads
 * the inherited activity reference, which must be non-null before any list is built; otherwise the
 * first getString call throws a NullPointerException and no list is returned.
 */
public class FunctionPresenter extends BasePresenter<UiCallback> {
    /**
     * The lifecycle owner goes to BasePresenter and the view is attached before the constructor
     * returns. So any presenter a caller receives already has its view set.
     */
    public FunctionPresenter(LifecycleOwner lifecycleOwner, UiCallback view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * Returns seven entries in a fixed insertion order, all with preheat "Y" and function type
     * "2". The first shows how the fields relate: default 200 lies inside the span 130-220, and
     * default 00:50 lies inside 00:20-01:20. Entries three to six share the spans 150-200 and
     * 00:30-02:30. Of those, the third and fourth hold identical values apart from the name.
     */
    public List<OvenParamData> getBeefItems(){//牛肉
        // A fresh ArrayList is made on each call. A caller may sort, filter or add to it without
        // changing what later calls, or the other getters, return.
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        // Each entry is its own new OvenParamData. Re-setting one shared object and adding it
        // again would leave the list holding several references to the last values written.
        OvenParamData ovenParamData = new OvenParamData();
        // The name is looked up when the method runs, not when the presenter is built. A list
        // fetched after the app's resources change therefore shows the strings that are current at
        // that moment.
        ovenParamData.setName(activity.getString(R.string.txt_Beef_tenderloin));
        // Temperatures are stored as decimal strings, not numbers. Code that compares them must
        // parse them first, because comparing the strings as text would put "80" after "200".
        ovenParamData.setS_temp("200");
        ovenParamData.setS_time("00:50");
        // The span holds its lower and upper value joined by a hyphen, lower first. Here 130-220
        // brackets the default 200, with 70 degrees of room below it and 20 above.
        ovenParamData.setTemp_fw("130-220");
        // The time span uses the same lower-upper pattern on colon-split values. The lower value
        // here, 00:20, is 30 minutes under the default 00:50, and the upper value, 01:20, is 30
        // minutes over it.
        ovenParamData.setTime_fw("00:20-01:20");
        ovenParamData.setIs_preheat("Y");
        // Function type "2" marks every entry in the recipe lists. "1" appears only in
        // getFunctionItems and "3" only in getUtilityItems, and only entries of those two types
        // receive image ids.
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_Roast_veal));
        ovenParamData2.setS_temp("170");
        ovenParamData2.setS_time("01:20");
        ovenParamData2.setTemp_fw("130-210");
        ovenParamData2.setTime_fw("01:00-02:00");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_roasted_beef));
        ovenParamData3.setS_temp("160");
        ovenParamData3.setS_time("01:05");
        ovenParamData3.setTemp_fw("150-200");
        ovenParamData3.setTime_fw("00:30-02:30");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_Elbow));
        ovenParamData4.setS_temp("160");
        ovenParamData4.setS_time("01:05");
        ovenParamData4.setTemp_fw("150-200");
        ovenParamData4.setTime_fw("00:30-02:30");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_Beef_jerky));
        ovenParamData5.setS_temp("160");
        ovenParamData5.setS_time("00:30");
        ovenParamData5.setTemp_fw("150-200");
        ovenParamData5.setTime_fw("00:30-02:30");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_brisket));
        ovenParamData6.setS_temp("160");
        ovenParamData6.setS_time("00:40");
        ovenParamData6.setTemp_fw("150-200");
        ovenParamData6.setTime_fw("00:30-02:30");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        OvenParamData ovenParamData7 = new OvenParamData();
        // The last entry is the only one in this list whose temperature span starts exactly at its
        // default. With 170-200, the preset 170 is already the lowest temperature the span allows.
        ovenParamData7.setName(activity.getString(R.string.txt_Veal_tenderloin));
        ovenParamData7.setS_temp("170");
        ovenParamData7.setS_time("01:10");
        ovenParamData7.setTemp_fw("170-200");
        ovenParamData7.setTime_fw("00:50-01:30");
        ovenParamData7.setIs_preheat("Y");
        ovenParamData7.setFunction_type("2");
        ovenParamDatas.add(ovenParamData7);
        return ovenParamDatas;
    }

    /**
     * Returns five entries, each with preheat "Y" and function type "2". The first pins the
     * temperature span to 160-160, so only its time can move, within 00:15-00:20. The last sets
     * its default 180 at the top of the span 170-180.
     */
    public List<OvenParamData> getQuickItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_scdhxbg));
        ovenParamData.setS_temp("160");
        ovenParamData.setS_time("00:15");
        // A span whose two ends are equal leaves exactly one temperature, and it equals the
        // default 160 just set.
        ovenParamData.setTemp_fw("160-160");
        ovenParamData.setTime_fw("00:15-00:20");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_dmqj));
        ovenParamData2.setS_temp("170");
        ovenParamData2.setS_time("00:15");
        // The second and third entries share 160-180 and 00:15-00:20, but their defaults are 170
        // and 180. So the third default sits at the upper end of the same span.
        ovenParamData2.setTemp_fw("160-180");
        ovenParamData2.setTime_fw("00:15-00:20");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_htsdb));
        ovenParamData3.setS_temp("180");
        ovenParamData3.setS_time("00:15");
        ovenParamData3.setTemp_fw("160-180");
        ovenParamData3.setTime_fw("00:15-00:20");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_mymbg));
        ovenParamData4.setS_temp("160");
        ovenParamData4.setS_time("00:20");
        ovenParamData4.setTemp_fw("160-180");
        // The fourth entry is the only one here with a time span of 00:20-00:30, and its default
        // 00:20 sits at the lower end.
        ovenParamData4.setTime_fw("00:20-00:30");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_hss));
        ovenParamData5.setS_temp("180");
        ovenParamData5.setS_time("00:18");
        ovenParamData5.setTemp_fw("170-180");
        ovenParamData5.setTime_fw("00:15-00:20");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);
        return ovenParamDatas;
    }

    /**
     * Returns thirteen entries. The first eight use the temperature span 170-200 with default 170,
     * except the third, which uses 175. Entries nine to thirteen switch to 160-180 with default
     * 160. Most time spans are 00:15-00:25. The exceptions are the first and third (00:40-00:50),
     * the fifth (00:30-00:40) and the eleventh (00:25-00:30).
     */
    public List<OvenParamData> getBakedGoodsItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_pgts));
        ovenParamData.setS_temp("170");
        ovenParamData.setS_time("00:40");
        ovenParamData.setTemp_fw("170-200");
        // For the first entry, the default 00:40 sits at the lower end of its span, leaving ten
        // minutes of room upward and none downward.
        ovenParamData.setTime_fw("00:40-00:50");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_cdfmxmb));
        ovenParamData2.setS_temp("170");
        ovenParamData2.setS_time("00:20");
        ovenParamData2.setTemp_fw("170-200");
        ovenParamData2.setTime_fw("00:15-00:25");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_qmts));
        // The third entry is the only one here with a default temperature that is neither 170 nor
        // 160. 175 still falls inside 170-200.
        ovenParamData3.setS_temp("175");
        ovenParamData3.setS_time("00:40");
        ovenParamData3.setTemp_fw("170-200");
        ovenParamData3.setTime_fw("00:40-00:50");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_nyxcb));
        ovenParamData4.setS_temp("170");
        ovenParamData4.setS_time("00:22");
        ovenParamData4.setTemp_fw("170-200");
        ovenParamData4.setTime_fw("00:15-00:25");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_bhdnmts));
        ovenParamData5.setS_temp("170");
        ovenParamData5.setS_time("00:40");
        ovenParamData5.setTemp_fw("170-200");
        ovenParamData5.setTime_fw("00:30-00:40");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_spblb));
        ovenParamData6.setS_temp("170");
        ovenParamData6.setS_time("00:20");
        ovenParamData6.setTemp_fw("170-200");
        ovenParamData6.setTime_fw("00:15-00:25");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        OvenParamData ovenParamData7 = new OvenParamData();
        ovenParamData7.setName(activity.getString(R.string.txt_dsmb));
        ovenParamData7.setS_temp("170");
        ovenParamData7.setS_time("00:15");
        ovenParamData7.setTemp_fw("170-200");
        ovenParamData7.setTime_fw("00:15-00:25");
        ovenParamData7.setIs_preheat("Y");
        ovenParamData7.setFunction_type("2");
        ovenParamDatas.add(ovenParamData7);

        OvenParamData ovenParamData8 = new OvenParamData();
        ovenParamData8.setName(activity.getString(R.string.txt_dhnspb));
        ovenParamData8.setS_temp("170");
        ovenParamData8.setS_time("00:15");
        ovenParamData8.setTemp_fw("170-200");
        ovenParamData8.setTime_fw("00:15-00:25");
        ovenParamData8.setIs_preheat("Y");
        ovenParamData8.setFunction_type("2");
        ovenParamDatas.add(ovenParamData8);

        OvenParamData ovenParamData9 = new OvenParamData();
        ovenParamData9.setName(activity.getString(R.string.txt_bzmb));
        // From this entry onward, the temperature span drops to 160-180. Its lower bound matches
        // the new default 160, so these presets can only be raised.
        ovenParamData9.setS_temp("160");
        ovenParamData9.setS_time("00:20");
        ovenParamData9.setTemp_fw("160-180");
        ovenParamData9.setTime_fw("00:15-00:25");
        ovenParamData9.setIs_preheat("Y");
        ovenParamData9.setFunction_type("2");
        ovenParamDatas.add(ovenParamData9);

        OvenParamData ovenParamData10 = new OvenParamData();
        ovenParamData10.setName(activity.getString(R.string.txt_czb));
        ovenParamData10.setS_temp("160");
        ovenParamData10.setS_time("00:20");
        ovenParamData10.setTemp_fw("160-180");
        ovenParamData10.setTime_fw("00:15-00:25");
        ovenParamData10.setIs_preheat("Y");
        ovenParamData10.setFunction_type("2");
        ovenParamDatas.add(ovenParamData10);

        OvenParamData ovenParamData11 = new OvenParamData();
        ovenParamData11.setName(activity.getString(R.string.txt_fslmb));
        ovenParamData11.setS_temp("160");
        // The eleventh entry has a default of 00:30, the upper end of its span 00:25-00:30, so it
        // can only be shortened by five minutes.
        ovenParamData11.setS_time("00:30");
        ovenParamData11.setTemp_fw("160-180");
        ovenParamData11.setTime_fw("00:25-00:30");
        ovenParamData11.setIs_preheat("Y");
        ovenParamData11.setFunction_type("2");
        ovenParamDatas.add(ovenParamData11);

        OvenParamData ovenParamData12 = new OvenParamData();
        ovenParamData12.setName(activity.getString(R.string.txt_rsmbj));
        ovenParamData12.setS_temp("160");
        ovenParamData12.setS_time("00:20");
        ovenParamData12.setTemp_fw("160-180");
        ovenParamData12.setTime_fw("00:15-00:25");
        ovenParamData12.setIs_preheat("Y");
        ovenParamData12.setFunction_type("2");
        ovenParamDatas.add(ovenParamData12);

        OvenParamData ovenParamData13 = new OvenParamData();
        ovenParamData13.setName(activity.getString(R.string.txt_hb));
        ovenParamData13.setS_temp("160");
        ovenParamData13.setS_time("00:20");
        ovenParamData13.setTemp_fw("160-180");
        ovenParamData13.setTime_fw("00:15-00:25");
        ovenParamData13.setIs_preheat("Y");
        ovenParamData13.setFunction_type("2");
        ovenParamDatas.add(ovenParamData13);
        return ovenParamDatas;
    }

    /**
     * Returns eight entries, all with preheat "Y" and function type "2". Only the last carries a
     * detail string. Temperature spans vary more here than in most lists, from 130-200 down to
     * 140-160, and so do time spans, from 00:15-00:20 up to 00:30-01:20.
     */
    public List<OvenParamData> getMixedItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_qfhmdg));
        ovenParamData.setS_temp("160");
        ovenParamData.setS_time("00:30");
        ovenParamData.setTemp_fw("160-180");
        ovenParamData.setTime_fw("00:20-00:40");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_ydlhmdg));
        ovenParamData2.setS_temp("150");
        ovenParamData2.setS_time("00:25");
        // The second entry's span, 130-200, leaves the default 150 closer to the lower end: 20
        // degrees above the minimum and 50 below the maximum.
        ovenParamData2.setTemp_fw("130-200");
        ovenParamData2.setTime_fw("00:15-00:55");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_nydgj));
        ovenParamData3.setS_temp("160");
        ovenParamData3.setS_time("00:20");
        ovenParamData3.setTemp_fw("150-180");
        ovenParamData3.setTime_fw("00:20-00:50");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_nldg));
        // The fourth entry has the lowest default in this list, 140, and the longest default time,
        // 01:10, inside 00:30-01:20.
        ovenParamData4.setS_temp("140");
        ovenParamData4.setS_time("01:10");
        ovenParamData4.setTemp_fw("130-200");
        ovenParamData4.setTime_fw("00:30-01:20");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_zbqfdg));
        ovenParamData5.setS_temp("160");
        ovenParamData5.setS_time("00:20");
        // The fifth entry's default 160 is the upper bound of its span 140-160, so it can only be
        // lowered.
        ovenParamData5.setTemp_fw("140-160");
        ovenParamData5.setTime_fw("00:15-00:40");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_jmxdg));
        ovenParamData6.setS_temp("175");
        ovenParamData6.setS_time("00:25");
        ovenParamData6.setTemp_fw("140-190");
        ovenParamData6.setTime_fw("00:10-00:80");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        OvenParamData ovenParamData7 = new OvenParamData();
        ovenParamData7.setName(activity.getString(R.string.txt_sfl));
        ovenParamData7.setS_temp("180");
        ovenParamData7.setS_time("00:18");
        ovenParamData7.setTemp_fw("170-190");
        ovenParamData7.setTime_fw("00:15-00:20");
        ovenParamData7.setIs_preheat("Y");
        ovenParamData7.setFunction_type("2");
        ovenParamDatas.add(ovenParamData7);

        OvenParamData ovenParamData8 = new OvenParamData();
        ovenParamData8.setName(activity.getString(R.string.txt_qzzdg));
        ovenParamData8.setS_temp("170");
        // The default time must agree with the detail string below. Its two stage lengths, 25 and
        // 55 minutes, add to 80 minutes, which is 01:20 in the hour-and-minute form this field
        // uses.
        ovenParamData8.setS_time("01:20");
        ovenParamData8.setTemp_fw("160-180");
        ovenParamData8.setTime_fw("01:10-01:25");
        // The detail string holds two stages written as temperature:minutes joined by hyphens,
        // here 170 for 25 then 135 for 55. After them come a repeat of the first temperature and a
        // Chinese note saying the same thing. The first stage's temperature equals the default
        // 170. Nothing in this class parses the string; it is stored as given, so keeping the
        // stages and s_time in step is manual.
        ovenParamData8.setDetail("170:25-135:55-170烤25分钟后转135度烤55分钟");
        ovenParamData8.setIs_preheat("Y");
        ovenParamData8.setFunction_type("2");
        ovenParamDatas.add(ovenParamData8);

        return ovenParamDatas;
    }

    /**
     * Returns six entries, each with preheat "Y" and function type "2". The third carries a
     * two-stage detail string. The sixth has the widest spans here, 110-170 and 00:20-02:30.
     */
    public List<OvenParamData> getStewItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_dhs));
        ovenParamData.setS_temp("180");
        ovenParamData.setS_time("00:30");
        ovenParamData.setTemp_fw("170-190");
        ovenParamData.setTime_fw("00:20-00:40");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_lsdns));
        ovenParamData2.setS_temp("200");
        // The second entry's default 200 is the upper end of its span 150-200, while its default
        // time 00:15 is the lower end of 00:15-01:00.
        ovenParamData2.setS_time("00:15");
        ovenParamData2.setTemp_fw("150-200");
        ovenParamData2.setTime_fw("00:15-01:00");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_pf));
        ovenParamData3.setS_temp("190");
        // The default 00:38 is the sum of the two stage lengths in the detail below: 18 plus 20
        // minutes.
        ovenParamData3.setS_time("00:38");
        ovenParamData3.setTemp_fw("150-190");
        ovenParamData3.setTime_fw("00:25-00:40");
        // The first stage runs at 190, equal to the default and the top of the span 150-190. The
        // second stage drops to 150, the bottom of that span, so both stage temperatures lie
        // within the allowed range.
        ovenParamData3.setDetail("190:18-150:20-190-烤18分钟转150烤20分钟");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4= new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_mcmkl));
        ovenParamData4.setS_temp("160");
        ovenParamData4.setS_time("00:15");
        ovenParamData4.setTemp_fw("160-180");
        // The fourth entry has a short span, 00:10-00:16, with its default 00:15 one minute below
        // the upper end.
        ovenParamData4.setTime_fw("00:10-00:16");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_dt));
        // The fifth entry has the highest default in this list, 210, inside 180-220.
        ovenParamData5.setS_temp("210");
        ovenParamData5.setS_time("00:20");
        ovenParamData5.setTemp_fw("180-220");
        ovenParamData5.setTime_fw("00:20-00:25");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_jtbd));
        ovenParamData6.setS_temp("150");
        ovenParamData6.setS_time("00:35");
        ovenParamData6.setTemp_fw("110-170");
        ovenParamData6.setTime_fw("00:20-02:30");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        return ovenParamDatas;
    }

    /**
     * Returns five entries. This is the only function-type "2" list whose entries all have preheat
     * "N", and its temperatures, 50 to 100, are far below those of the other recipe lists. Default
     * times start at 05:00. The first three use 50-100 with default 80, and their default time
     * equals the lower end of each time span.
     */
    public List<OvenParamData> getSlowCookItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_pg));
        ovenParamData.setS_temp("80");
        ovenParamData.setS_time("05:00");
        ovenParamData.setTemp_fw("50-100");
        ovenParamData.setTime_fw("05:00-09:00");
        ovenParamData.setIs_preheat("N");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_mkp));
        ovenParamData2.setS_temp("80");
        ovenParamData2.setS_time("06:00");
        ovenParamData2.setTemp_fw("50-100");
        ovenParamData2.setTime_fw("06:00-09:00");
        ovenParamData2.setIs_preheat("N");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_lz));
        ovenParamData3.setS_temp("80");
        ovenParamData3.setS_time("08:00");
        ovenParamData3.setTemp_fw("50-100");
        ovenParamData3.setTime_fw("08:00-10:00");
        ovenParamData3.setIs_preheat("N");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_gq));
        // The fourth entry differs from the rest: its default is 60 within 50-80, and its default
        // time 09:00 lies in the middle of 05:00-10:00 rather than at an end.
        ovenParamData4.setS_temp("60");
        ovenParamData4.setS_time("09:00");
        ovenParamData4.setTemp_fw("50-80");
        ovenParamData4.setTime_fw("05:00-10:00");
        ovenParamData4.setIs_preheat("N");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_hlp));
        ovenParamData5.setS_temp("80");
        ovenParamData5.setS_time("05:00");
        ovenParamData5.setTemp_fw("50-100");
        ovenParamData5.setTime_fw("05:00-8:00");
        ovenParamData5.setIs_preheat("N");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);
        return ovenParamDatas;
    }

    /**
     * Returns eleven entries of function type "1", all with preheat "N". Each shares the
     * temperature span 30-260 and the time span 00:00-23:59. They differ only in name, default
     * temperature, default time and their two images. Most defaults use 01:00, but the seventh,
     * eighth and eleventh use 00:30 and the tenth uses 00:22.
     */
    public List<OvenParamData> getFunctionItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_dljr));
        ovenParamData.setS_temp("170");
        ovenParamData.setS_time("01:00");
        // The 30-260 span is the widest temperature range in the class, and 00:00-23:59 allows any
        // time from zero up to 23 hours 59 minutes.
        ovenParamData.setTemp_fw("30-260");
        ovenParamData.setTime_fw("00:00-23:59");
        ovenParamData.setIs_preheat("N");
        ovenParamData.setFunction_type("1");
        // Each entry gets two mipmap ids, one through setRes_img and one through setSl_res_img,
        // whose resource names differ only in a trailing 1 or 2. These ids, like the name, are
        // resource references resolved later by whatever draws them.
        ovenParamData.setRes_img(R.mipmap.ic_oven_dljr1);
        ovenParamData.setSl_res_img(R.mipmap.ic_oven_dljr2);
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_fsjq));
        ovenParamData2.setS_temp("160");
        ovenParamData2.setS_time("01:00");
        ovenParamData2.setTemp_fw("30-260");
        ovenParamData2.setTime_fw("00:00-23:59");
        ovenParamData2.setIs_preheat("N");
        ovenParamData2.setFunction_type("1");
        ovenParamData2.setRes_img(R.mipmap.ic_oven_fsjq1);
        ovenParamData2.setSl_res_img(R.mipmap.ic_oven_fsjq2);
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        // The same string resource is used again in getQuickBakeItems with default 180, time
        // 00:15, preheat "Y" and type "2". Each getter builds its own object, so changing values
        // here leaves that entry unchanged.
        ovenParamData3.setName(activity.getString(R.string.txt_pizza));
        ovenParamData3.setS_temp("200");
        ovenParamData3.setS_time("01:00");
        ovenParamData3.setTemp_fw("30-260");
        ovenParamData3.setTime_fw("00:00-23:59");
        ovenParamData3.setIs_preheat("N");
        ovenParamData3.setFunction_type("1");
        // The image names do not always follow the string id: this entry uses ic_oven_ps images
        // for txt_pizza. So an image id cannot be derived from the name's resource id.
        ovenParamData3.setRes_img(R.mipmap.ic_oven_ps1);
        ovenParamData3.setSl_res_img(R.mipmap.ic_oven_ps2);
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_ksjr));
        ovenParamData4.setS_temp("170");
        ovenParamData4.setS_time("01:00");
        ovenParamData4.setTemp_fw("30-260");
        ovenParamData4.setTime_fw("00:00-23:59");
        ovenParamData4.setIs_preheat("N");
        ovenParamData4.setFunction_type("1");
        ovenParamData4.setRes_img(R.mipmap.ic_oven_ksjr1);
        ovenParamData4.setSl_res_img(R.mipmap.ic_oven_ksjr2);
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_fssk));
        ovenParamData5.setS_temp("180");
        ovenParamData5.setS_time("01:00");
        ovenParamData5.setTemp_fw("30-260");
        ovenParamData5.setTime_fw("00:00-23:59");
        ovenParamData5.setIs_preheat("N");
        ovenParamData5.setFunction_type("1");
        ovenParamData5.setRes_img(R.mipmap.ic_oven_fssk1);
        ovenParamData5.setSl_res_img(R.mipmap.ic_oven_fssk2);
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_whhb));
        ovenParamData6.setS_temp("150");
        ovenParamData6.setS_time("01:00");
        ovenParamData6.setTemp_fw("30-260");
        ovenParamData6.setTime_fw("00:00-23:59");
        ovenParamData6.setIs_preheat("N");
        ovenParamData6.setFunction_type("1");
        ovenParamData6.setRes_img(R.mipmap.ic_oven_whhb1);
        ovenParamData6.setSl_res_img(R.mipmap.ic_oven_whhb2);
        ovenParamDatas.add(ovenParamData6);


        OvenParamData ovenParamData7 = new OvenParamData();
        ovenParamData7.setName(activity.getString(R.string.txt_jnsk));
        ovenParamData7.setS_temp("180");
        ovenParamData7.setS_time("00:30");
        ovenParamData7.setTemp_fw("30-260");
        ovenParamData7.setTime_fw("00:00-23:59");
        ovenParamData7.setIs_preheat("N");
        ovenParamData7.setFunction_type("1");
        ovenParamData7.setRes_img(R.mipmap.ic_oven_jnsk1);
        ovenParamData7.setSl_res_img(R.mipmap.ic_oven_jnsk2);
        ovenParamDatas.add(ovenParamData7);

        OvenParamData ovenParamData8 = new OvenParamData();
        ovenParamData8.setName(activity.getString(R.string.txt_dgnhb));
        ovenParamData8.setS_temp("180");
        ovenParamData8.setS_time("00:30");
        ovenParamData8.setTemp_fw("30-260");
        ovenParamData8.setTime_fw("00:00-23:59");
        ovenParamData8.setIs_preheat("N");
        ovenParamData8.setFunction_type("1");
        ovenParamData8.setRes_img(R.mipmap.ic_oven_dgnhb1);
        ovenParamData8.setSl_res_img(R.mipmap.ic_oven_dgnhb2);
        ovenParamDatas.add(ovenParamData8);

        OvenParamData ovenParamData9 = new OvenParamData();
        ovenParamData9.setName(activity.getString(R.string.txt_qmsk));
        ovenParamData9.setS_temp("200");
        ovenParamData9.setS_time("01:00");
        ovenParamData9.setTemp_fw("30-260");
        ovenParamData9.setTime_fw("00:00-23:59");
        ovenParamData9.setIs_preheat("N");
        ovenParamData9.setFunction_type("1");
        ovenParamData9.setRes_img(R.mipmap.ic_oven_qmsk1);
        ovenParamData9.setSl_res_img(R.mipmap.ic_oven_qmsk2);
        ovenParamDatas.add(ovenParamData9);

        OvenParamData ovenParamData10 = new OvenParamData();
        ovenParamData10.setName(activity.getString(R.string.txt_kqz));
        // The tenth entry has the highest default in the list, 230, and the only default time here
        // that is not a round half or whole hour, 00:22.
        ovenParamData10.setS_temp("230");
        ovenParamData10.setS_time("00:22");
        ovenParamData10.setTemp_fw("30-260");
        ovenParamData10.setTime_fw("00:00-23:59");
        ovenParamData10.setIs_preheat("N");
        ovenParamData10.setFunction_type("1");
        ovenParamData10.setRes_img(R.mipmap.ic_oven_kqz1);
        ovenParamData10.setSl_res_img(R.mipmap.ic_oven_kqz2);
        ovenParamDatas.add(ovenParamData10);

        OvenParamData ovenParamData11 = new OvenParamData();
        ovenParamData11.setName(activity.getString(R.string.txt_jnms));
        ovenParamData11.setS_temp("160");
        ovenParamData11.setS_time("00:30");
        ovenParamData11.setTemp_fw("30-260");
        ovenParamData11.setTime_fw("00:00-23:59");
        ovenParamData11.setIs_preheat("N");
        ovenParamData11.setFunction_type("1");
        // The last entry pairs txt_jnms with ic_oven_eco images, another case where image and
        // string ids do not share a suffix.
        ovenParamData11.setRes_img(R.mipmap.ic_oven_eco1);
        ovenParamData11.setSl_res_img(R.mipmap.ic_oven_eco2);
        ovenParamDatas.add(ovenParamData11);

        return ovenParamDatas;
    }
    /**
     * Returns five entries, each sharing the temperature span 130-200 and the time span
     * 00:45-02:00, with default 160, preheat "Y" and function type "2". Default times are 01:25,
     * 01:00, 00:45, 00:45 and 01:25. For the third and fourth, the default time is the lower end
     * of the span.
     */
    public List<OvenParamData> getGameItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_ltr));
        ovenParamData.setS_temp("160");
        ovenParamData.setS_time("01:25");
        ovenParamData.setTemp_fw("130-200");
        ovenParamData.setTime_fw("00:45-02:00");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_Venison));
        ovenParamData2.setS_temp("160");
        ovenParamData2.setS_time("01:00");
        ovenParamData2.setTemp_fw("130-200");
        ovenParamData2.setTime_fw("00:45-02:00");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        // The third and fourth entries use two resource ids whose names differ only in letter
        // case. Java identifiers are case-sensitive, so these are two distinct fields of R.string.
        ovenParamData3.setName(activity.getString(R.string.txt_Rabbit_meat));
        ovenParamData3.setS_temp("160");
        ovenParamData3.setS_time("00:45");
        ovenParamData3.setTemp_fw("130-200");
        ovenParamData3.setTime_fw("00:45-02:00");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_rabbit_meat));
        ovenParamData4.setS_temp("160");
        ovenParamData4.setS_time("00:45");
        ovenParamData4.setTemp_fw("130-200");
        ovenParamData4.setTime_fw("00:45-02:00");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_wild_boar));
        ovenParamData5.setS_temp("160");
        ovenParamData5.setS_time("01:25");
        ovenParamData5.setTemp_fw("130-200");
        ovenParamData5.setTime_fw("00:45-02:00");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);
        return ovenParamDatas;
    }

    /**
     * Returns three entries, each with preheat "Y" and function type "2". The first has the
     * highest span in the list, 200-240, with default 220 in its middle. The other two share the
     * time span 00:45-02:00 but have different temperature spans, 150-200 and 130-200.
     */
    public List<OvenParamData> getLambItems(){//羊肉
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();

        ovenParamData.setName(activity.getString(R.string.txt_Lamb_Tenderloin));
        ovenParamData.setS_temp("220");
        ovenParamData.setS_time("00:50");
        ovenParamData.setTemp_fw("200-240");
        // The first entry's time span, 00:35-01:05, places the default 00:50 exactly fifteen
        // minutes from each end.
        ovenParamData.setTime_fw("00:35-01:05");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_Roast_lamb));
        ovenParamData2.setS_temp("170");
        ovenParamData2.setS_time("01:05");
        ovenParamData2.setTemp_fw("150-200");
        ovenParamData2.setTime_fw("00:45-02:00");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_leg_lamb));
        ovenParamData3.setS_temp("160");
        ovenParamData3.setS_time("01:20");
        ovenParamData3.setTemp_fw("130-200");
        ovenParamData3.setTime_fw("00:45-02:00");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);
        return ovenParamDatas;
    }

    /**
     * Returns four entries that share the temperature span 180-220, with preheat "Y" and function
     * type "2". The first three default to 200. The fourth defaults to 180, the lower bound, and
     * its default time 00:25 is the upper end of 00:15-00:25, so it can only be made hotter or
     * shorter.
     */
    public List<OvenParamData> getSnackItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();

        ovenParamData.setName(activity.getString(R.string.txt_hdxxpkps));
        ovenParamData.setS_temp("200");
        ovenParamData.setS_time("00:15");
        ovenParamData.setTemp_fw("180-220");
        // The first entry is the only one here whose time span, 00:10-00:18, differs from
        // 00:15-00:25; its default 00:15 sits three minutes below the top.
        ovenParamData.setTime_fw("00:10-00:18");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_hjnrhdps));
        ovenParamData2.setS_temp("200");
        ovenParamData2.setS_time("00:15");
        ovenParamData2.setTemp_fw("180-220");
        ovenParamData2.setTime_fw("00:15-00:25");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_ctysps));
        ovenParamData3.setS_temp("200");
        ovenParamData3.setS_time("00:20");
        ovenParamData3.setTemp_fw("180-220");
        ovenParamData3.setTime_fw("00:15-00:25");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_pbcphtps));
        ovenParamData4.setS_temp("180");
        ovenParamData4.setS_time("00:25");
        ovenParamData4.setTemp_fw("180-220");
        ovenParamData4.setTime_fw("00:15-00:25");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);
        return ovenParamDatas;
    }
    //猪肉
    public List<OvenParamData> getPorkItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();

        ovenParamData.setName(activity.getString(R.string.txt_zljr));
        ovenParamData.setS_temp("170");
        ovenParamData.setS_time("01:10");
        ovenParamData.setTemp_fw("150-200");
        ovenParamData.setTime_fw("00:30-01:20");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_rp));
        ovenParamData2.setS_temp("210");
        ovenParamData2.setS_time("00:25");
        ovenParamData2.setTemp_fw("180-230");
        ovenParamData2.setTime_fw("00:15-00:35");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_kzr));
        ovenParamData3.setS_temp("170");
        ovenParamData3.setS_time("01:20");
        ovenParamData3.setTemp_fw("150-200");
        ovenParamData3.setTime_fw("00:30-02:30");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_zz));
        ovenParamData4.setS_temp("160");
        // The fourth, fifth and sixth entries hold the same values apart from the name: 160,
        // 01:05, 150-200, 00:30-02:30.
        ovenParamData4.setS_time("01:05");
        ovenParamData4.setTemp_fw("150-200");
        ovenParamData4.setTime_fw("00:30-02:30");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_htr));
        ovenParamData5.setS_temp("160");
        ovenParamData5.setS_time("01:05");
        ovenParamData5.setTemp_fw("150-200");
        ovenParamData5.setTime_fw("00:30-02:30");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_dpdrk));
        ovenParamData6.setS_temp("160");
        ovenParamData6.setS_time("01:05");
        ovenParamData6.setTemp_fw("150-200");
        ovenParamData6.setTime_fw("00:30-02:30");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        OvenParamData ovenParamData7 = new OvenParamData();
        ovenParamData7.setName(activity.getString(R.string.txt_Ribs));
        // The seventh entry is the only one of the shared-span group with default 180. The eighth
        // has the shortest default time, 00:40.
        ovenParamData7.setS_temp("180");
        ovenParamData7.setS_time("00:45");
        ovenParamData7.setTemp_fw("150-200");
        ovenParamData7.setTime_fw("00:30-02:30");
        ovenParamData7.setIs_preheat("Y");
        ovenParamData7.setFunction_type("2");
        ovenParamDatas.add(ovenParamData7);

        OvenParamData ovenParamData8 = new OvenParamData();
        ovenParamData8.setName(activity.getString(R.string.txt_lgxr));
        ovenParamData8.setS_temp("160");
        ovenParamData8.setS_time("00:40");
        ovenParamData8.setTemp_fw("150-200");
        ovenParamData8.setTime_fw("00:30-02:30");
        ovenParamData8.setIs_preheat("Y");
        ovenParamData8.setFunction_type("2");
        ovenParamDatas.add(ovenParamData8);
        return ovenParamDatas;
    }
    //家禽
    public List<OvenParamData> getPoultryItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();

        ovenParamData.setName(activity.getString(R.string.txt_chicken));
        ovenParamData.setS_temp("180");
        ovenParamData.setS_time("01:05");
        ovenParamData.setTemp_fw("150-210");
        ovenParamData.setTime_fw("00:30-01:20");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_Turkey));
        ovenParamData2.setS_temp("180");
        ovenParamData2.setS_time("01:10");
        ovenParamData2.setTemp_fw("130-230");
        ovenParamData2.setTime_fw("00:30-02:30");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_half_chicken));
        ovenParamData3.setS_temp("160");
        ovenParamData3.setS_time("00:45");
        ovenParamData3.setTemp_fw("150-210");
        ovenParamData3.setTime_fw("00:30-01:20");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_duck));
        ovenParamData4.setS_temp("180");
        // The fourth entry has the longest default time here, 01:55, inside a span that starts at
        // 01:00 rather than 00:30.
        ovenParamData4.setS_time("01:55");
        ovenParamData4.setTemp_fw("130-230");
        ovenParamData4.setTime_fw("01:00-02:30");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_chicken_leg));
        ovenParamData5.setS_temp("200");
        ovenParamData5.setS_time("00:35");
        ovenParamData5.setTemp_fw("150-220");
        ovenParamData5.setTime_fw("00:20-01:20");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_chicken_wings));
        ovenParamData6.setS_temp("200");
        ovenParamData6.setS_time("00:35");
        ovenParamData6.setTemp_fw("150-220");
        ovenParamData6.setTime_fw("00:20-01:20");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);
        return ovenParamDatas;
    }

    /**
     * Returns eight entries, each with default 180, the span 170-200, the time span 00:05-00:20,
     * preheat "Y" and function type "2". Only the name and default time vary: 00:10 for the first
     * and fifth and 00:15 for the rest. This list's time span starts lower than any other recipe
     * list's, at five minutes.
     */
    public List<OvenParamData> getQuickBakeItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_mlsxb));
        ovenParamData.setS_temp("180");
        ovenParamData.setS_time("00:10");
        ovenParamData.setTemp_fw("170-200");
        ovenParamData.setTime_fw("00:05-00:20");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_rhjz));
        ovenParamData2.setS_temp("180");
        ovenParamData2.setS_time("00:15");
        ovenParamData2.setTemp_fw("170-200");
        ovenParamData2.setTime_fw("00:05-00:20");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_zrp));
        ovenParamData3.setS_temp("180");
        ovenParamData3.setS_time("00:15");
        ovenParamData3.setTemp_fw("170-200");
        ovenParamData3.setTime_fw("00:05-00:20");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_rhydlm));
        ovenParamData4.setS_temp("180");
        ovenParamData4.setS_time("00:15");
        ovenParamData4.setTemp_fw("170-200");
        ovenParamData4.setTime_fw("00:05-00:20");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_zst));
        ovenParamData5.setS_temp("180");
        ovenParamData5.setS_time("00:10");
        ovenParamData5.setTemp_fw("170-200");
        ovenParamData5.setTime_fw("00:05-00:20");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_yhsc));
        ovenParamData6.setS_temp("180");
        ovenParamData6.setS_time("00:15");
        ovenParamData6.setTemp_fw("170-200");
        ovenParamData6.setTime_fw("00:05-00:20");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        OvenParamData ovenParamData7 = new OvenParamData();
        ovenParamData7.setName(activity.getString(R.string.txt_rhsc));
        ovenParamData7.setS_temp("180");
        ovenParamData7.setS_time("00:15");
        ovenParamData7.setTemp_fw("170-200");
        ovenParamData7.setTime_fw("00:05-00:20");
        ovenParamData7.setIs_preheat("Y");
        ovenParamData7.setFunction_type("2");
        ovenParamDatas.add(ovenParamData7);

        OvenParamData ovenParamData8 = new OvenParamData();
        // This reuses the txt_pizza name from getFunctionItems with different values, so a caller
        // that merges lists will see two entries with the same displayed name.
        ovenParamData8.setName(activity.getString(R.string.txt_pizza));
        ovenParamData8.setS_temp("180");
        ovenParamData8.setS_time("00:15");
        ovenParamData8.setTemp_fw("170-200");
        ovenParamData8.setTime_fw("00:05-00:20");
        ovenParamData8.setIs_preheat("Y");
        ovenParamData8.setFunction_type("2");
        ovenParamDatas.add(ovenParamData8);
        return ovenParamDatas;
    }
    //工具模式
    public List<OvenParamData> getUtilityItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_oven_thaw));
        ovenParamData.setS_temp("40");
        ovenParamData.setS_time("00:30");
        ovenParamData.setTemp_fw("40-60");
        ovenParamData.setTime_fw("00:00-23:59");
        ovenParamData.setIs_preheat("N");
        ovenParamData.setFunction_type("3");
        // As in getFunctionItems, each entry gets a pair of mipmap ids through the two image
        // setters, with names differing only in the trailing 1 or 2.
        ovenParamData.setRes_img(R.mipmap.ic_oven_jd1);
        ovenParamData.setSl_res_img(R.mipmap.ic_oven_jd2);
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_oven_Warm_plate));
        ovenParamData2.setS_temp("70");
        ovenParamData2.setS_time("00:30");
        ovenParamData2.setTemp_fw("30-70");
        ovenParamData2.setTime_fw("00:00-23:59");
        ovenParamData2.setIs_preheat("N");
        ovenParamData2.setFunction_type("3");
        ovenParamData2.setRes_img(R.mipmap.ic_oven_np1);
        ovenParamData2.setSl_res_img(R.mipmap.ic_oven_np2);
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_oven_Sterilization));
        ovenParamData3.setS_temp("100");
        ovenParamData3.setS_time("00:30");
        // The third entry pins its span to 100-100, so the temperature cannot move from the
        // default; only the time can change, within 00:00-23:59.
        ovenParamData3.setTemp_fw("100-100");
        ovenParamData3.setTime_fw("00:00-23:59");
        ovenParamData3.setIs_preheat("N");
        ovenParamData3.setFunction_type("3");
        ovenParamData3.setRes_img(R.mipmap.ic_oven_sj1);
        ovenParamData3.setSl_res_img(R.mipmap.ic_oven_sj2);
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_oven_dry));
        ovenParamData4.setS_temp("60");
        ovenParamData4.setS_time("00:30");
        // The fourth entry has the widest span in this list, 40-100, with default 60 leaving 20
        // degrees below and 40 above.
        ovenParamData4.setTemp_fw("40-100");
        ovenParamData4.setTime_fw("00:00-23:59");
        ovenParamData4.setIs_preheat("N");
        ovenParamData4.setFunction_type("3");
        ovenParamData4.setRes_img(R.mipmap.ic_oven_gz1);
        ovenParamData4.setSl_res_img(R.mipmap.ic_oven_gz2);
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_oven_Ferment));
        // The fifth entry has the lowest default temperature in the class, 35, which is also its
        // lower bound in 35-50.
        ovenParamData5.setS_temp("35");
        ovenParamData5.setS_time("00:20");
        ovenParamData5.setTemp_fw("35-50");
        ovenParamData5.setTime_fw("00:00-23:59");
        ovenParamData5.setIs_preheat("N");
        ovenParamData5.setFunction_type("3");
        ovenParamData5.setRes_img(R.mipmap.ic_oven_fj1);
        ovenParamData5.setSl_res_img(R.mipmap.ic_oven_fj2);
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_oven_Keep_warm));
        ovenParamData6.setS_temp("80");
        ovenParamData6.setS_time("00:30");
        ovenParamData6.setTemp_fw("40-80");
        ovenParamData6.setTime_fw("00:00-23:59");
        ovenParamData6.setIs_preheat("N");
        ovenParamData6.setFunction_type("3");
        ovenParamData6.setRes_img(R.mipmap.ic_oven_bw1);
        ovenParamData6.setSl_res_img(R.mipmap.ic_oven_bw2);
        ovenParamDatas.add(ovenParamData6);
        return ovenParamDatas;
    }

    /**
     * Returns five entries, each with default 180, the span 150-200, the time span 00:15-01:00,
     * preheat "Y" and function type "2". Only the name and default time differ: 00:40, 00:45,
     * 00:45, 00:30 and 00:45.
     */
    public List<OvenParamData> getRoastItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();

        ovenParamData.setName(activity.getString(R.string.txt_gy));
        ovenParamData.setS_temp("180");
        ovenParamData.setS_time("00:40");
        ovenParamData.setTemp_fw("150-200");
        ovenParamData.setTime_fw("00:15-01:00");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_ty));
        ovenParamData2.setS_temp("180");
        ovenParamData2.setS_time("00:45");
        ovenParamData2.setTemp_fw("150-200");
        ovenParamData2.setTime_fw("00:15-01:00");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_ly));
        ovenParamData3.setS_temp("180");
        ovenParamData3.setS_time("00:45");
        ovenParamData3.setTemp_fw("150-200");
        ovenParamData3.setTime_fw("00:15-01:00");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_swyp));
        ovenParamData4.setS_temp("180");
        ovenParamData4.setS_time("00:30");
        ovenParamData4.setTemp_fw("150-200");
        ovenParamData4.setTime_fw("00:15-01:00");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_hzy));
        ovenParamData5.setS_temp("180");
        ovenParamData5.setS_time("00:45");
        ovenParamData5.setTemp_fw("150-200");
        ovenParamData5.setTime_fw("00:15-01:00");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);
        return ovenParamDatas;
    }

    /**
     * Returns thirteen entries, each with preheat "Y" and function type "2". Most use the span
     * 200-220. The seventh and eleventh use 180-220 with default 210, and the twelfth pins
     * 190-190. The second, sixth and twelfth carry two-stage detail strings, and their default
     * times equal the stage totals.
     */
    public List<OvenParamData> getPastryItems(){
        List<OvenParamData> ovenParamDatas = new ArrayList<>();
        OvenParamData ovenParamData = new OvenParamData();
        ovenParamData.setName(activity.getString(R.string.txt_mzkrs));
        ovenParamData.setS_temp("220");
        ovenParamData.setS_time("00:10");
        ovenParamData.setTemp_fw("200-220");
        ovenParamData.setTime_fw("00:10-00:15");
        ovenParamData.setIs_preheat("Y");
        ovenParamData.setFunction_type("2");
        ovenParamDatas.add(ovenParamData);

        OvenParamData ovenParamData2 = new OvenParamData();
        ovenParamData2.setName(activity.getString(R.string.txt_jzkyy));
        ovenParamData2.setS_temp("220");
        // The default 00:13 equals the two stages below, 8 plus 5 minutes.
        ovenParamData2.setS_time("00:13");
        ovenParamData2.setTemp_fw("200-220");
        ovenParamData2.setTime_fw("00:10-00:15");
        // Both stages keep 220, the default and the top of the span, so the split marks a pause
        // rather than a change of heat. The Chinese note says the food is turned over after the
        // first 8 minutes.
        ovenParamData2.setDetail("220:08-220:05-220烤8分钟后翻面再烤5分钟");
        ovenParamData2.setIs_preheat("Y");
        ovenParamData2.setFunction_type("2");
        ovenParamDatas.add(ovenParamData2);

        OvenParamData ovenParamData3 = new OvenParamData();
        ovenParamData3.setName(activity.getString(R.string.txt_lzknr));
        ovenParamData3.setS_temp("220");
        ovenParamData3.setS_time("00:13");
        ovenParamData3.setTemp_fw("200-220");
        ovenParamData3.setTime_fw("00:10-00:15");
        ovenParamData3.setIs_preheat("Y");
        ovenParamData3.setFunction_type("2");
        ovenParamDatas.add(ovenParamData3);

        OvenParamData ovenParamData4 = new OvenParamData();
        ovenParamData4.setName(activity.getString(R.string.txt_xsyp));
        ovenParamData4.setS_temp("200");
        ovenParamData4.setS_time("00:20");
        ovenParamData4.setTemp_fw("200-220");
        ovenParamData4.setTime_fw("00:15-00:20");
        ovenParamData4.setIs_preheat("Y");
        ovenParamData4.setFunction_type("2");
        ovenParamDatas.add(ovenParamData4);

        OvenParamData ovenParamData5 = new OvenParamData();
        ovenParamData5.setName(activity.getString(R.string.txt_hjkxs));
        ovenParamData5.setS_temp("200");
        ovenParamData5.setS_time("00:20");
        ovenParamData5.setTemp_fw("200-220");
        ovenParamData5.setTime_fw("00:15-00:20");
        ovenParamData5.setIs_preheat("Y");
        ovenParamData5.setFunction_type("2");
        ovenParamDatas.add(ovenParamData5);

        OvenParamData ovenParamData6 = new OvenParamData();
        ovenParamData6.setName(activity.getString(R.string.txt_sxmzpg));
        ovenParamData6.setS_temp("220");
        // The default 00:45 equals the stage lengths below, 25 plus 20 minutes.
        ovenParamData6.setS_time("00:45");
        ovenParamData6.setTemp_fw("200-220");
        ovenParamData6.setTime_fw("00:30-01:00");
        // The first stage runs at 220 and the second at 200, the two ends of this entry's span
        // 200-220, so both stages stay within it.
        ovenParamData6.setDetail("220:25-200:20-220烤25分钟后转200度烤20分");
        ovenParamData6.setIs_preheat("Y");
        ovenParamData6.setFunction_type("2");
        ovenParamDatas.add(ovenParamData6);

        OvenParamData ovenParamData7 = new OvenParamData();
        ovenParamData7.setName(activity.getString(R.string.txt_xlky));
        ovenParamData7.setS_temp("210");
        ovenParamData7.setS_time("00:30");
        ovenParamData7.setTemp_fw("180-220");
        ovenParamData7.setTime_fw("00:30-00:35");
        ovenParamData7.setIs_preheat("Y");
        ovenParamData7.setFunction_type("2");
        ovenParamDatas.add(ovenParamData7);

        OvenParamData ovenParamData8 = new OvenParamData();
        ovenParamData8.setName(activity.getString(R.string.txt_hjfwkpg));
        ovenParamData8.setS_temp("220");
        // The eighth entry has the longest default here, 01:15, which is the lower end of its span
        // 01:15-01:20.
        ovenParamData8.setS_time("01:15");
        ovenParamData8.setTemp_fw("200-220");
        ovenParamData8.setTime_fw("01:15-01:20");
        ovenParamData8.setIs_preheat("Y");
        ovenParamData8.setFunction_type("2");
        ovenParamDatas.add(ovenParamData8);

        OvenParamData ovenParamData9 = new OvenParamData();
        ovenParamData9.setName(activity.getString(R.string.txt_xckjzg));
        ovenParamData9.setS_temp("200");
        ovenParamData9.setS_time("00:25");
        ovenParamData9.setTemp_fw("200-220");
        ovenParamData9.setTime_fw("00:20-00:25");
        ovenParamData9.setIs_preheat("Y");
        ovenParamData9.setFunction_type("2");
        ovenParamDatas.add(ovenParamData9);

        OvenParamData ovenParamData10 = new OvenParamData();
        ovenParamData10.setName(activity.getString(R.string.txt_zrkz));
        ovenParamData10.setS_temp("200");
        ovenParamData10.setS_time("00:15");
        ovenParamData10.setTemp_fw("200-220");
        ovenParamData10.setTime_fw("00:15-00:20");
        ovenParamData10.setIs_preheat("Y");
        ovenParamData10.setFunction_type("2");
        ovenParamDatas.add(ovenParamData10);

        OvenParamData ovenParamData11 = new OvenParamData();
        ovenParamData11.setName(activity.getString(R.string.txt_rmkjz));
        ovenParamData11.setS_temp("210");
        ovenParamData11.setS_time("00:25");
        ovenParamData11.setTemp_fw("180-220");
        ovenParamData11.setTime_fw("00:20-00:25");
        ovenParamData11.setIs_preheat("Y");
        ovenParamData11.setFunction_type("2");
        ovenParamDatas.add(ovenParamData11);

        OvenParamData ovenParamData12 = new OvenParamData();
        ovenParamData12.setName(activity.getString(R.string.txt_jckj));
        ovenParamData12.setS_temp("190");
        // The default 01:10 is 20 plus 50 minutes from the stages below. The upper end of the time
        // span, 01:20, is 20 plus 60, the longer end of the 50-60 minute second stage given in the
        // note.
        ovenParamData12.setS_time("01:10");
        // The span is fixed at 190, the first-stage temperature and the default, so only the time
        // is adjustable for this entry.
        ovenParamData12.setTemp_fw("190-190");
        ovenParamData12.setTime_fw("01:10-01:20");
        // The first stage runs at 190 for 20 minutes and the second at 150 for 50. The trailing
        // note gives the second stage as 50 to 60 minutes, a range the two-number stage field
        // itself cannot hold.
        ovenParamData12.setDetail("190:20-150:50-190烤20分钟后转150度烤50-60分");
        ovenParamData12.setIs_preheat("Y");
        ovenParamData12.setFunction_type("2");
        ovenParamDatas.add(ovenParamData12);

        OvenParamData ovenParamData13 = new OvenParamData();
        ovenParamData13.setName(activity.getString(R.string.txt_fwktd));
        ovenParamData13.setS_temp("200");
        ovenParamData13.setS_time("00:25");
        // The last entry repeats the ninth entry's values apart from the name: 200, 00:25, 200-220
        // and 00:20-00:25.
        ovenParamData13.setTemp_fw("200-220");
        ovenParamData13.setTime_fw("00:20-00:25");
        ovenParamData13.setIs_preheat("Y");
        ovenParamData13.setFunction_type("2");
        ovenParamDatas.add(ovenParamData13);
        return ovenParamDatas;
    }

}
