/*
 * Runs the home screen for one oven. initEvents reads the DeviceParamData from the launching
 * intent, stores it on the app object, asks the presenter for device detail, and fills the oven
 * image, the offline banner and a four-column grid of popular functions from the local database.
 * Function parameters and memory entries are read from the OvenParam table under the first oven
 * function's id. When none are stored, the presenter is asked to load them, and showDeviceParams
 * writes the reply back. A broadcast receiver toggles the offline banner, and EventBus oven
 * updates move the user to the reservation, preheat or work screen once cooking starts.
 */
package com.rallelin.ovenmain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.OvenParamView;
import com.rallelin.ovenmain.adapter.PopularAdapter;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;
import com.rallelin.ovenmain.entity.OvenMemoryData;
import com.rallelin.ovenmain.mvp.persenter.AQKOvenHomePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

@Route(path = "/oven/activity/AQKOvenHomeActivity")
public class AQKOvenHomeActivity extends BaseActivity<AQKOvenHomePresenter>implements OvenParamView {

    private ImageView titleRightIcon;
    private ImageView ovenImage;
    private RelativeLayout chooseModeLayout;
    private RecyclerView popularList;
    private ImageView bottomLightIcon;
    private TextView lookRecipeText;
    private RelativeLayout deviceOffLayout;

    /**
     * Obtained in initEvents; every database read and write on this screen goes through it.
     */
    DatabaseManager dbManager;
    /**
     * Taken from the "is_virtual" extra. When true, OvenStatusUpdate ignores all events, and the
     * flag is passed on to the settings screen.
     */
    boolean isVirtual=false;
    private DeviceParamData deviceData;
    private String deviceId;
    private String deviceSn;
    /**
     * PopularAdapter is built on this same list, so items added here only show after
     * notifyDataSetChanged.
     */
    private List<PopularFunction> popularFunctions=new ArrayList<>();
    /**
     * Holds the parameter rows last read for a parent function. showDeviceParams checks these rows
     * against the server list to delete stale ones.
     */
    private List<OvenParam> ovenParams;
    /**
     * Filled by loadPopularFunctions. Only element 0 is used, as the parent id for every parameter
     * query and load.
     */
    private List<OvenFunction> ovenFunctions;
    private PopularAdapter popularAdapter;
    StatusReceiver statusReceiver;
    /**
     * Set before the first redirect so that later oven update events, arriving before finish takes
     * effect, do not open a second cooking screen.
     */
    boolean navigating=false;
    /**
     * True between onPause and onResume. Oven update events that arrive meanwhile are dropped, not
     * queued.
     */
    boolean paused;
    @Override
    protected void initViews() {
        titleRightIcon=findViewById(R.id.base_title_right_iv);
        ovenImage=findViewById(R.id.oven_img_iv);
        TextView ovenFlag=findViewById(R.id.oven_flag);
        chooseModeLayout=findViewById(R.id.aqk_choose_mode_rl);
        TextView aqkRunMode=findViewById(R.id.aqk_run_mode);
        TextView aqkChoose=findViewById(R.id.aqk_choose);
        TextView ovenFlag1=findViewById(R.id.oven_flag_2);
        popularList=findViewById(R.id.popular_list_rv);
        RelativeLayout bottomLayout=findViewById(R.id.bottom_rl);
        bottomLightIcon=findViewById(R.id.bottom_light_iv);
        lookRecipeText=findViewById(R.id.oven_look_recipe);
        deviceOffLayout=findViewById(R.id.device_off_rl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqk_oven_home;
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // Paired with unregister in onDestroy; OvenStatusUpdate receives nothing without this
        // registration.
        EventBus.getDefault().register(this);
        titleRightIcon.setImageResource(R.drawable.ic_tl_more);
        dbManager = DatabaseManager.getInstance(activity);

        // The intent must carry "device_data". The next lines dereference it without a null check.
        deviceData = getIntent().getParcelableExtra("device_data");
        app.setDeviceParamData(deviceData);
        deviceId=deviceData.getDevice_id();
        deviceSn=deviceData.getDevice_sn();
        isVirtual=getIntent().getBooleanExtra("is_virtual",false);
        setTitleText(deviceData.getDevice_name());
        presenter.loadDeviceDetail(deviceId);
        // The thumbnail comes from the stored SN record, with the dark variant in night mode. No
        // image is loaded when no record matches deviceSn.
        DeviceSNId snId = dbManager.findDeviceSNId(deviceSn);
        if(snId!=null) {
            String url;
            if (ScreenUtils.isNightMode(activity)) {
                url = snId.getThumb_dark();
            } else {
                url = snId.getThumb();
            }
            GlideUtils.LoadImag(activity, url, ovenImage);
        }
        // Only the offline case is handled here, because the banner is shown or hidden later by
        // StatusReceiver.
        if(!deviceData.isOnLine()){
            deviceOffLayout.setVisibility(View.VISIBLE);
        }
        statusReceiver=new StatusReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.rallelin.ovenmain.device_status_update");
        registerReceiver(statusReceiver,filter);
        // device_id must be an integer string, or parseInt throws NumberFormatException. For ids
        // 16 and 17 the look-recipe text is hidden, which also hides the restoreMemory entry
        // attached to it below.
        int id = Integer.parseInt(deviceData.getDevice_id());
        if(id==16||id==17){
            lookRecipeText.setVisibility(View.GONE);
        }

        titleRightIcon.setOnClickListener(this::openSettings);
        // The adapter is attached before loadPopularFunctions runs, so the notify call there
        // reaches a bound list.
        popularList.setLayoutManager(new GridLayoutManager(activity,4));
        popularAdapter=new PopularAdapter(popularFunctions);
        popularList.setAdapter(popularAdapter);
        popularAdapter.setOnItemClickListener(this::openPopularFunction);
        chooseModeLayout.setOnClickListener(this::refreshOvenParams);
        lookRecipeText.setOnClickListener(this::restoreMemory);
        loadPopularFunctions();

    }

    @Override
    public AQKOvenHomePresenter createPresenter() {
        return new AQKOvenHomePresenter(this,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers an activity destroyed before initEvents registered the receiver;
        // unregistering one never registered would throw.
        if(statusReceiver!=null){
            unregisterReceiver(statusReceiver);
        }
    }

    /**
     * First deletes stored rows in ovenParams whose function_id is absent from the server list.
     * Then it upserts every server entry under parent functionId: a row matching both function_id
     * and parent_id lends its primary key, so saveOvenParam overwrites it instead of adding a
     * duplicate. When refreshDialog is set, the rows are re-read sorted by sort and then id, and
     * shown in the dialog. functionId must parse as an integer.
     */
    @Override
    public void showDeviceParams(List<OvenDeviceParamData> ovenDeviceParamDataList, String functionId, boolean refreshDialog) {
        //删除列表中已不存在的参数数据
        if(ovenParams!=null&&ovenParams.size()>0){
            // Example: cached rows for function ids 5 and 7 and a server list of 5 and 9. The row
            // for 7 is deleted, 5 is updated in place and 9 is inserted.
            for(OvenParam ovenParam:ovenParams){
                boolean isExistence=false;
                for(OvenDeviceParamData ovenDeviceParamData:ovenDeviceParamDataList){
                    if(ovenDeviceParamData.getId()==ovenParam.getFunction_id()){
                        isExistence=true;
                        break;
                    }
                }
                if(!isExistence){
                    dbManager.getOvenParamDao().deleteByKey(ovenParam.getId());
                }
            }
        }
        for (int i = 0; i < ovenDeviceParamDataList.size(); i++) {
            OvenDeviceParamData ovenDeviceParamData = ovenDeviceParamDataList.get(i);
            OvenParam ovenParam=new OvenParam();
            ovenParam.setParent_id(Integer.parseInt(functionId));
            ovenParam.setFunction_id(ovenDeviceParamData.getId());
            ovenParam.setSort(ovenDeviceParamData.getSort());
            ovenParam.setName(ovenDeviceParamData.getName());
            ovenParam.setIcon(ovenDeviceParamData.getIcon());
            ovenParam.setIcon_sel(ovenDeviceParamData.getIcon_sel());
            ovenParam.setContent(ovenDeviceParamData.getContent());
            QueryBuilder<OvenParam> builder = dbManager.getOvenParamDao().queryBuilder();
            builder.where(OvenParamDao.Properties.Function_id.eq(ovenParam.getFunction_id()), OvenParamDao.Properties.Parent_id.eq(ovenParam.getParent_id()));
            // greenDAO's unique() throws if more than one row matches, so the upsert above must
            // keep at most one row per function_id and parent_id pair.
            OvenParam unique = builder.build().unique();
            if(unique!=null){
                ovenParam.setId(unique.getId());
            }
            dbManager.saveOvenParam(ovenParam);
        }
        // refreshDialog is false when refreshOvenParams already showed the cached rows, so only
        // the database is updated and no second dialog opens.
        if(refreshDialog){
            QueryBuilder<OvenParam> builder = dbManager.getOvenParamDao().queryBuilder();
            builder.where(OvenParamDao.Properties.Parent_id.eq(Integer.parseInt(functionId)));
            builder.orderAsc(OvenParamDao.Properties.Sort,OvenParamDao.Properties.Id);
            ovenParams=builder.build().list();
            if(ovenParams!=null&&ovenParams.size()>0){
                presenter.showFunctionParamsDialog(ovenParams);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused=false;
    }

    @Override
    public void onSuccess(Object data) {
       // Reloads only when no functions were found before, so a later successful presenter call
       // can fill an empty screen. It does nothing once functions exist.
       if(ovenFunctions==null||ovenFunctions.size()==0){
           //功能数据为空时，重新加载功能和常用数据
           loadPopularFunctions();
       }
    }

    /**
     * Functions are looked up by the numeric device id and popular functions by the string id.
     * Popular items are appended to the existing list, not swapped in, and the adapter is notified
     * only when some were found.
     */
    private void loadPopularFunctions() {
        int id = Integer.parseInt(deviceId);
        ovenFunctions = dbManager.queryOvenFunctions(id);
        List<PopularFunction> list = dbManager.queryPopularFunctions(deviceId);
        if(list.size()>0){
            popularFunctions.addAll(list);
            popularAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOvenParam(OvenParam ovenParam) {
        // Opens the parameter screen for one function parameter, marked as not a recipe. The
        // result comes back to this activity under permissionRequestCode.
        ARouter.getInstance().build("/oven/activity/AQKFunctionParamActivity")
                .withParcelable("oven_param", ovenParam)
                .withString("title", getString(R.string.txt_function))
                .withBoolean("oven_is_recipe", false)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }

    /*
     * 打开设置界面
     * */
    private void openSettings(View v) {
        ARouter.getInstance().build("/oven/activity/OvenSettingActivity")
                .withBoolean("is_virtual",isVirtual)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }


    /**
     * 打开常用
     * */
    private void openPopularFunction(BaseQuickAdapter adapter, View view, int position) {
        // Sends the PopularFunction at the tapped position with oven_is_popular set, so the shared
        // parameter screen can tell it apart from the entry made by showOvenParam.
        ARouter.getInstance().build("/oven/activity/AQKFunctionParamActivity")
                .withParcelable("oven_param",popularFunctions.get(position))
                .withString("title", getString(R.string.txt_oven_popular))
                .withBoolean("oven_is_popular",true)
                .navigation(activity, BaseActivity.permissionRequestCode);
    }

    /**
     * 更新烤箱功能参数
     *
     * */
    private void refreshOvenParams(View v) {
        // Stored rows are shown at once, and the server load then runs with refresh false, so it
        // only updates the database. With nothing stored, refresh stays true and the dialog opens
        // from showDeviceParams after the reply. Ties in sort order list the higher id first here.
        if(ovenFunctions!=null&&ovenFunctions.size()!=0) {
            boolean refresh = true;
            QueryBuilder<OvenParam> builder = dbManager.getOvenParamDao().queryBuilder();
            builder.where(OvenParamDao.Properties.Parent_id.eq(ovenFunctions.get(0).getFunction_id()));
            builder.orderAsc(OvenParamDao.Properties.Sort);
            builder.orderDesc(OvenParamDao.Properties.Id);
            ovenParams = builder.build().list();
            if (ovenParams != null && ovenParams.size() > 0) {
                refresh = false;
                //如果数据库有功能参数数据，直接弹出窗口显示
                presenter.showFunctionParamsDialog(ovenParams);
            }
            presenter.loadDeviceParams(String.valueOf(ovenFunctions.get(0).getFunction_id()), deviceId, refresh);
        }else{
            // Reached when loadPopularFunctions found no functions for this device.
            onFailure(getString(R.string.txt_not_get_data));
        }
    }
    /**
     * 恢复记忆
     *
     * */
    private void restoreMemory(View v) {
        // Memory is the JSON list in the OvenTask extras for this serial. A missing task, empty
        // extras or an empty parsed list all give the same no-memory message.
        OvenTask ovenTask = dbManager.findOvenTask(deviceSn);
        if(ovenTask!=null&&!TextUtils.isEmpty(ovenTask.getExtras())) {
            TypeToken<List<OvenMemoryData>> typeToken = new TypeToken<List<OvenMemoryData>>() {
            };
            List<OvenMemoryData> memoryData = (List<OvenMemoryData>) GsonUtils.jsonToObject(ovenTask.getExtras(), typeToken.getType());
            if(memoryData!=null&&memoryData.size()!=0) {
                applyMemoryData(memoryData);
            }else{
                onFailure(getString(R.string.txt_not_memory_data));
            }
        }else{
            onFailure(getString(R.string.txt_not_memory_data));
        }

    }

    /**
     * apply memory data
     *
     * */
    private void applyMemoryData(List<OvenMemoryData> memoryData) {
        // Each memory entry is paired with the first stored parameter whose content JSON parses to
        // a ParamData with the same id; entries with no match are dropped. For example, memories
        // for ids 3 and 8 with a parameter only for 3 show one entry. With no stored parameters,
        // they are loaded with refresh false, which opens no dialog, so the user has to tap again.
        if(ovenFunctions!=null&&ovenFunctions.size()!=0) {
            QueryBuilder<OvenParam> builder = dbManager.getOvenParamDao().queryBuilder();
            builder.where(OvenParamDao.Properties.Parent_id.eq(ovenFunctions.get(0).getFunction_id()));
            builder.orderAsc(OvenParamDao.Properties.Sort);
            builder.orderDesc(OvenParamDao.Properties.Id);
            ovenParams = builder.build().list();
            if(ovenParams!=null&&ovenParams.size()>0){
                Iterator<OvenMemoryData> iterator = memoryData.iterator();
                List<OvenMemoryData> memories=new ArrayList<>();
                while (iterator.hasNext()){
                    OvenMemoryData ovenMemoryData = iterator.next();
                    for(OvenParam ovenParam:ovenParams){
                        // The content is parsed again for every memory entry, because the
                        // ParamData is not kept between passes of the outer loop.
                        ParamData paramData = (ParamData) GsonUtils.jsonToObject(ovenParam.getContent(), new TypeToken<ParamData>() {
                        }.getType());
                        if(ovenMemoryData.getFunction_id()==paramData.getId()){
                            ovenMemoryData.setOvenParam(ovenParam);
                            memories.add(ovenMemoryData);
                            break;
                        }
                    }
                }

                presenter.showMemoryDialog(memories);
            }else {
                //重新获取功能参数数据
                presenter.loadDeviceParams(String.valueOf(ovenFunctions.get(0).getFunction_id()), deviceId, false);
            }
        }else{
            // With no functions known, the failure is shown and device detail is requested again,
            // giving onSuccess a chance to load them.
            onFailure(getString(R.string.txt_not_get_data));
            //加载设备数据
            presenter.loadDeviceDetail(deviceId);
        }
    }
    /**
     * Registered in initEvents for the status update action. It skips broadcasts that have no
     * device data, an empty serial or another device's serial. is_online "1" means online, and any
     * other value means offline.
     */
    class StatusReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())){
                DeviceStatusData data=intent.getParcelableExtra("device_data");
                if(data!=null){
                    if(com.alibaba.android.arouter.utils.TextUtils.isEmpty(data.getDevice_sn())){
                        return;
                    }
                    if(deviceSn.equals(data.getDevice_sn())){
                        deviceData.setOnLine("1".equals(data.getIs_online()));
                        if(!deviceData.isOnLine()){
                            deviceOffLayout.setVisibility(View.VISIBLE);
                        }else{
                            deviceOffLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String data) {
        if(isVirtual) {
            return;
        }
        if ("com.rallelin.ovenmain.eventbus.oven_update".equals(data)&&!paused) {
            OvenTask task = dbManager.findOvenTask(deviceSn);
            bottomLightIcon.setSelected(task.getLight());
            if(task.getStart()&&task.getCookType()==3&&!navigating){
                navigating=true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/ReservationActivity").navigation();
                finish();
            }else if(task.getStart()&&task.getCookType()==2&&!navigating){
                navigating=true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/PreHeatActivity").navigation();
                finish();
            }else if(task.getStart()&&task.getCookType()==1&&!navigating){
                navigating=true;
                onComplete();
                ARouter.getInstance().build("/oven/activity/WorkActivity").navigation();
                finish();
            }
        }
    }
}
