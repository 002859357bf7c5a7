/*
 * Builds the home screen's option lists and dialogs and turns each confirmed choice into a
 * ventilator command through MqttCmdUtils. Every show method creates an anonymous BaseDialog whose
 * getMView looks up the layout's views, wires the close and selection handlers, and registers a
 * dismiss listener that enables the anchor view again. A choice lives only in view state (selected
 * flags, the adapter position, the seek-bar progress) until confirm reads it. Most dialogs compare
 * the chosen value with the current value passed in and skip the command when nothing changed.
 */
package com.rallelin.ventilator.mvp.presenter;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.view.loopview.LoopView;
import com.rallelin.basecommom.view.seekbar.TickSeekBar;
import com.rallelin.basecommom.view.seekbar.TickSeekBarListener;
import com.rallelin.basecommom.view.seekbar.TickSeekBarProgress;
import com.rallelin.ventilator.R;
import com.rallelin.ventilator.callback.HomeView;
import com.rallelin.ventilator.adapter.HookParamAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class VentilatorHomePresenter extends BasePresenter<HomeView> {

    /**
     * Hands the lifecycle owner to the base class and then attaches the view. The dialogs below
     * use the inherited activity field for strings and layout managers.
     */
    public VentilatorHomePresenter(LifecycleOwner owner, HomeView v) {
        super(owner);
        setView(v);
    }

    /**
     * 获取定时时间
     */
    public List<String> getDelayOptions(){
        // Six fixed entries: index 0 is the close label and indexes 1 to 5 are 3, 5, 10, 15 and 30
        // minutes, so an index here is not proportional to the duration.
        List<String> options=new ArrayList<>();
        options.add(activity.getString(R.string.txt_hook_close));
        options.add(3+activity.getString(R.string.txt_hook_minute));
        options.add(5+activity.getString(R.string.txt_hook_minute));
        options.add(10+activity.getString(R.string.txt_hook_minute));
        options.add(15+activity.getString(R.string.txt_hook_minute));
        options.add(30+activity.getString(R.string.txt_hook_minute));
        return options;
    }

    /**
     * 获灯模式
     */
    public List<String> getLightModeOptions(){
        // The index order is close, normal, cold white, warm white; a choice dialog fed this list
        // reports the tapped index, not a color code.
        List<String> options=new ArrayList<>();
        options.add(activity.getString(R.string.txt_hook_close));
        options.add(activity.getString(R.string.txt_hook_light_normal));
        options.add(activity.getString(R.string.txt_hook_light_cold_white));
        options.add(activity.getString(R.string.txt_hook_light_warm_white));
        return options;
    }

    /**
     * 定时时长
     */
    public List<String> getDelayOptionsUpTo(int max){
        // Produces max + 1 entries whose index is the number of 5-minute steps: max = 3 gives
        // close, 5, 10 and 15 minutes, max = 0 gives only the close entry, and a negative max
        // gives an empty list.
        List<String> options=new ArrayList<>();
        for(int i=0;i<=max;i++){
            if(i==0){
                options.add(activity.getString(R.string.txt_hook_close));
            }else {
                options.add(i*5+activity.getString(R.string.txt_hook_minute));
            }
        }
        return options;
    }

    /**
     * Shows a single-choice list with the given row preselected (-1 highlights none). type picks
     * the command that receives the confirmed index: 1 goes to the fan command, 2 to the light
     * command, and any other value to the delay command.
     */
    public void showHookChoiceDialog(View anchorView,String title,List<String> options, int type, int selectedPosition){
        new BaseDialog(activity, R.layout.dialog_hook_choose_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                RelativeLayout mRoot=view.findViewById(R.id.dl_root);
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                RecyclerView mRcv=view.findViewById(R.id.dl_list_rv);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                mTitle.setText(title);
                // Tapping the root layout or the close icon dismisses the dialog without sending
                // anything.
                mRoot.setOnClickListener(v->dialog.dismiss());
                mClose.setOnClickListener(v->dialog.dismiss());
                // This runs on every dismissal path, including confirm, so the anchor view is
                // enabled again whichever way the dialog closes.
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                mRcv.setLayoutManager(new LinearLayoutManager(activity));
                HookParamAdapter adapter=new HookParamAdapter(options);
                // Set before the adapter is attached, so the first bind already highlights the
                // preselected row.
                adapter.setSelectedPosition(selectedPosition);
                mRcv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    // Tapping the row that is already selected does nothing. Otherwise the new
                    // position is stored and the whole list is rebound, because
                    // setSelectedPosition does not refresh rows itself.
                    if(adapter.getSelectedPosition()==position){
                        return;
                    }
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                confirm.setOnClickListener(v->{
                    // The index is sent as is, so with a list from getDelayOptionsUpTo it equals
                    // the number of 5-minute steps. If no row was tapped, it is the
                    // selectedPosition passed in.
                    int index=adapter.getSelectedPosition();
                    if(type==1){
                        //风力
                        MqttCmdUtils.sendVentilatorFanCmd(index);
                    }else if(type==2){
                        //灯模式
                        MqttCmdUtils.sendVentilatorLightCmd(index);
                    }else{
                        //定时时间
                        MqttCmdUtils.sendVentilatorDaleyCmd(index);
                    }
                    // Dismissal is posted on the confirm view to run 200 ms later, so the dialog
                    // stays on screen briefly after the command call.
                    confirm.postDelayed(()->dialog.dismiss(),200);
                });
            }
        };
    }

    /**
     * @param anchorView view
     * @param max 最大值
     * @param cur 当前值
     */
    public void showDelayTimeDialog(View anchorView,int max,int cur){
        // cur is a count of 5-minute steps, and the wheel is seeded with cur * 5 minutes in steps
        // of 5 up to max; for example, cur = 3 starts at 15.
        new BaseDialog(activity, R.layout.dialog_hook_delay_time_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                LoopView mLoop=view.findViewById(R.id.dl_hook_loopview);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                mClose.setOnClickListener(v->dialog.dismiss());
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                mLoop.setMinuteUnit(activity.getString(R.string.txt_hook_minute));
                mLoop.setRange(0,max,5,cur*5);
                confirm.setOnClickListener(v->{
                    // getContent must hold a plain integer number of minutes; Integer.parseInt
                    // throws NumberFormatException on anything else.
                    int value=Integer.parseInt(mLoop.getContent());
                    int sendValue;
                    // Converts minutes back to steps: 20 becomes 4 and 0 stays 0. A value not
                    // divisible by 5 is truncated, so 12 would become 2.
                    if(value==0){
                        sendValue=0;
                    }else{
                        sendValue=value/5;
                    }
                    // The command is sent only when the step count changed. With cur = 3, picking
                    // 20 minutes sends 4, while picking 15 sends nothing.
                    if(cur!=sendValue){
                        MqttCmdUtils.sendVentilatorDaleyCmd(sendValue);
                    }
                    confirm.postDelayed(()->dialog.dismiss(),200);
                });
            }
        };
    }


    /**
     * A fan slider with two shortcut toggles: llHuanqi maps to progress 1 and llQuickFry to
     * progress 5. is_huanqi and cur set their starting selected state.
     */
    public void showFanBoostDialog(View anchorView,int max,int cur,boolean is_huanqi){
        new BaseDialog(activity, R.layout.dialog_fan_boots_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                TickSeekBar seekBar=view.findViewById(R.id.dl_fan_seekbar);
                LinearLayout llHuanqi=view.findViewById(R.id.dl_huanqi);
                LinearLayout llQuickFry=view.findViewById(R.id.dl_quick_fry);
                mClose.setOnClickListener(v->dialog.dismiss());
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                // Max and progress are set before the listener is attached, so the checks below
                // set the toggles' starting state explicitly.
                seekBar.setMax(max);
                seekBar.setProgress(cur);
                seekBar.setOnSeekChangeListener(new TickSeekBarListener(){
                    @Override
                    public void onProgressChanged(TickSeekBarProgress tickSeekBarProgress) {
                        // Any progress above 1 clears llHuanqi, and llQuickFry is selected exactly
                        // when progress is 5. Progress 0 or 1 leaves llHuanqi as it was.
                        if(tickSeekBarProgress.progress>1){
                            llHuanqi.setSelected(false);
                        }
                        llQuickFry.setSelected(tickSeekBarProgress.progress==5);
                    }

                    @Override
                    public void onStartTrackingTouch(TickSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(TickSeekBar seekBar) {

                    }
                });
                //判断换气状态
                if(is_huanqi){
                    llHuanqi.setSelected(true);
                }
                //判断快炒模式状态
                if(cur==5){
                    llQuickFry.setSelected(true);
                }
                //换气
                llHuanqi.setOnClickListener(v->{
                    // Toggles llHuanqi. Selecting it moves the slider to 1 and deselecting it
                    // drops the slider to 0; llQuickFry is cleared either way.
                    llQuickFry.setSelected(false);
                    if(llHuanqi.isSelected()){
                        seekBar.setProgress(0);
                        llHuanqi.setSelected(false);
                    }else{
                        seekBar.setProgress(1);
                        llHuanqi.setSelected(true);
                    }
                });
                // Clears llHuanqi and moves the slider to 0 or 5. llQuickFry's own selected flag
                // is not set here; only the progress listener's check for 5 changes it.
                llQuickFry.setOnClickListener(v->{
                    llHuanqi.setSelected(false);
                    if(llQuickFry.isSelected()){
                        seekBar.setProgress(0);
                    }else{
                        seekBar.setProgress(5);
                    }
                });
                confirm.setOnClickListener(v->{
                    // A selected llHuanqi takes priority over the slider: mode command 2 is sent
                    // each time and no fan speed is sent.
                    if(llHuanqi.isSelected()){
                        MqttCmdUtils.sendVentilatorModeCmd(2);
                    }else {
                        int value=seekBar.getProgress();
                        // Otherwise the slider value is sent as the fan speed, but only if it
                        // differs from cur.
                        if(value!=cur){
                            MqttCmdUtils.sendVentilatorFanCmd(value);
                        }
                    }
                    dialog.dismiss();
                });
            }
        };
    }

    public void showFanDialog(View anchorView,int max,int cur,boolean is_white){
        new BaseDialog(activity, R.layout.dialog_fan_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                TickSeekBar seekBar=view.findViewById(R.id.dl_fan_seekbar);
                mClose.setOnClickListener(v->dialog.dismiss());
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                seekBar.setMax(max);
                seekBar.setProgress(cur);
                // One tick per integer speed from 0 to max; for example, max = 4 gives five ticks.
                seekBar.setTickCount(max+1);
                // is_white has no effect beyond this call, which sets the tick text position to 0
                // when it is false.
                if(!is_white){
                    seekBar.setTickTestsPosition(0);
                }
                confirm.setOnClickListener(v->{
                    int value=seekBar.getProgress();
                    if(value!=cur){
                        MqttCmdUtils.sendVentilatorFanCmd(value);
                    }
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * A two-row toggle between close and open. cur values 0 and 2 show the close row selected, and
     * 1 shows the open row selected.
     */
    public void showHolidayDialog(View anchorView,int cur){
        new BaseDialog(activity, R.layout.dialog_hook_holiday_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView mClose=view.findViewById(R.id.dl_close);
                RelativeLayout mCloseRoot=view.findViewById(R.id.item_close_root);
                ImageView mCloseChoose=view.findViewById(R.id.item_close_choose);
                RelativeLayout mOpenRoot=view.findViewById(R.id.item_open_root);
                ImageView mOpenChoose=view.findViewById(R.id.item_open_choose);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                //选中
                switch (cur){
                    case 0:
                    case 2:
                        mCloseRoot.setSelected(true);
                        mCloseChoose.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mOpenRoot.setSelected(true);
                        mOpenChoose.setVisibility(View.VISIBLE);
                        break;
                }
                //选择
                mCloseRoot.setOnClickListener(v->{
                    // Each row handler selects its own row and clears the other, so after any tap
                    // exactly one row is selected.
                    mCloseRoot.setSelected(true);
                    mCloseChoose.setVisibility(View.VISIBLE);
                    //取消
                    mOpenRoot.setSelected(false);
                    mOpenChoose.setVisibility(View.GONE);
                });
                mOpenRoot.setOnClickListener(v->{
                    mCloseRoot.setSelected(false);
                    mCloseChoose.setVisibility(View.GONE);
                    mOpenRoot.setSelected(true);
                    mOpenChoose.setVisibility(View.VISIBLE);
                });
                mClose.setOnClickListener(v->dialog.dismiss());
                confirm.setOnClickListener(v->{
                    //保存
                    int holiday_mode=mCloseRoot.isSelected()?0:1;
                    //原为模式2且选择关闭时保持模式2
                    if(cur==2&&holiday_mode==0){
                        holiday_mode=2;
                    }
                    // With the step above, cur = 2 and close chosen sends nothing, choosing open
                    // sends 1, and from cur = 0 choosing close sends nothing.
                    if(holiday_mode!=cur){
                        MqttCmdUtils.sendVentilatorModeCmd(holiday_mode);
                    }
                    dialog.dismiss();
                });
            }
        };
    }

    /**
     * 灯颜色及亮度设置
     * @param anchorView 触发弹窗的view
     * @param max 最大亮度
     * @param curBrightness 当前亮度
     * @param curMode 当前颜色模式
     */
    public void showLightColorDialog(View anchorView,int max, int curBrightness, int curMode){
        // Color codes here are 2 for cold, 3 for warm and 1 for normal, which also covers any
        // other curMode. A brightness of 0 means no color row is highlighted.
        new BaseDialog(activity,R.layout.dialog_light_color_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                LinearLayout llWarm=view.findViewById(R.id.dl_warm);
                LinearLayout llNormal=view.findViewById(R.id.dl_normal);
                LinearLayout llCold=view.findViewById(R.id.dl_cold);
                TickSeekBar seekBar=view.findViewById(R.id.dl_light_seekbar);
                mClose.setOnClickListener(v->dialog.dismiss());
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                seekBar.setOnSeekChangeListener(new TickSeekBarListener(){
                    @Override
                    public void onProgressChanged(TickSeekBarProgress tickSeekBarProgress) {
                        // Brightness 0 clears all three rows. A nonzero value with no row selected
                        // restores the row for curMode, not the last row tapped, and an existing
                        // selection is kept.
                        if(tickSeekBarProgress.progress==0){
                            //全清
                            llWarm.setSelected(false);
                            llNormal.setSelected(false);
                            llCold.setSelected(false);
                        }else{
                            if(!llCold.isSelected()&&!llWarm.isSelected()&&!llNormal.isSelected()){
                                //选中最后的选项
                                if(curMode==2){
                                    llCold.setSelected(true);
                                }else if(curMode==3){
                                    llWarm.setSelected(true);
                                }else{
                                    llNormal.setSelected(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(TickSeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(TickSeekBar seekBar) {

                    }
                });
                seekBar.setMax(max);
                seekBar.setProgress(curBrightness);
                // Sets the starting highlight only for nonzero brightness, using the same curMode
                // mapping as the listener.
                if(curBrightness!=0){
                    if(curMode==2){
                        llCold.setSelected(true);
                    }else if(curMode==3){
                        llWarm.setSelected(true);
                    }else{
                        llNormal.setSelected(true);
                    }
                }
                // Each color handler selects its own row and clears the other two, and raises
                // brightness to 1 if it is 0. A nonzero brightness is left unchanged.
                llWarm.setOnClickListener(v->{
                    llWarm.setSelected(true);
                    llNormal.setSelected(false);
                    llCold.setSelected(false);
                    if(seekBar.getProgress()==0){
                        seekBar.setProgress(1);
                    }
                });
                llNormal.setOnClickListener(v->{
                    llWarm.setSelected(false);
                    llNormal.setSelected(true);
                    llCold.setSelected(false);
                    if(seekBar.getProgress()==0){
                        seekBar.setProgress(1);
                    }
                });
                llCold.setOnClickListener(v->{
                    llWarm.setSelected(false);
                    llNormal.setSelected(false);
                    llCold.setSelected(true);
                    if(seekBar.getProgress()==0){
                        seekBar.setProgress(1);
                    }
                });
                //保存
                confirm.setOnClickListener(v->{
                    final int progress=seekBar.getProgress();
                    int color;
                    // With no row selected, which happens at brightness 0, color resolves to 1, so
                    // color 1 is sent whenever curMode was not 1.
                    if(llCold.isSelected()){
                        color=2;
                    }else if(llWarm.isSelected()){
                        color=3;
                    }else{
                        color=1;
                    }
                    //保存颜色
                    if(color!=curMode){
                        MqttCmdUtils.sendVentilatorLightColorCmd(color);
                    }
                    //保存灯亮度
                    if(progress!=curBrightness){
                        MqttCmdUtils.sendVentilatorLightCmd(progress);
                    }
                    dialog.dismiss();
                });
            }
        };
    }



    /**
     * The same single-choice list as showHookChoiceDialog but with a fixed title. The confirmed
     * row index is always sent as the light color command, without comparing it to
     * selectedPosition.
     */
    public void showLightColorChoiceDialog(View anchorView, List<String> options,int selectedPosition){
        new BaseDialog(activity, R.layout.dialog_hook_choose_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                RelativeLayout mRoot=view.findViewById(R.id.dl_root);
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                RecyclerView mRcv=view.findViewById(R.id.dl_list_rv);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                mTitle.setText(R.string.txt_hook_light_color);
                mRoot.setOnClickListener(v->dialog.dismiss());
                mClose.setOnClickListener(v->dialog.dismiss());
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                mRcv.setLayoutManager(new LinearLayoutManager(activity));
                HookParamAdapter adapter=new HookParamAdapter(options);
                adapter.setSelectedPosition(selectedPosition);
                mRcv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    if(adapter.getSelectedPosition()==position){
                        return;
                    }
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                confirm.setOnClickListener(v->{
                    int index=adapter.getSelectedPosition();
                    MqttCmdUtils.sendVentilatorLightColorCmd(index);
                    confirm.postDelayed(()->dialog.dismiss(),200);
                });
            }
        };
    }

    /**
     * 灯设置
     */
    public void showLightDialog(View anchorView,int max, int current){
        // A brightness slider from 0 to max. Confirm sends the progress as the light command only
        // if it differs from current, then dismisses at once.
        new BaseDialog(activity, R.layout.dialog_light_layout,true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                ImageView mClose=view.findViewById(R.id.dl_close);
                TextView mTitle=view.findViewById(R.id.dl_title_tv);
                TextView confirm=view.findViewById(R.id.dl_confirm);
                TickSeekBar seekBar=view.findViewById(R.id.dl_light_seekbar);
                mClose.setOnClickListener(v->dialog.dismiss());
                dialog.setOnDismissListener(dl->anchorView.setEnabled(true));
                seekBar.setMax(max);
                seekBar.setProgress(current);
                confirm.setOnClickListener(v->{
                    int progress=seekBar.getProgress();
                    if(progress!=current){
                        MqttCmdUtils.sendVentilatorLightCmd(progress);
                    }
                    dialog.dismiss();
                });
            }
        };
    }
}
