/*
 * Drives an oven's main screen. It reads the device record from the launching intent, fills two
 * four-column grids (function types and popular functions) from the local database, and sends taps
 * either to presenter dialogs or, through ARouter, to parameter screens. Two inbound channels keep
 * the screen current: EventBus string events re-read the stored oven task and jump to a cooking
 * screen, and a registered broadcast receiver toggles the offline banner. The presenter reports
 * back through ParamView, and showDeviceList syncs the server's parameter list into the OvenParam
 * table. initEvents relies on the views bound in initViews.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.OvenCollect;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.mqtt.CmdDataType;
import com.rallelin.basecommom.mqtt.MqttCmdId;
import com.rallelin.basecommom.mqtt.MqttData;
import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.ScreenUtils;
import com.rallelin.basecommom.utils.Utils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.FunctionTypeAdapter;
import com.rallelin.ovenmain.adapter.PopularAdapter;
import com.rallelin.ovenmain.contract.ParamView;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;
import com.rallelin.ovenmain.mvp.persenter.OvenMainPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Opened by this ARouter path; the caller must put a DeviceParamData under "device_data", because
 * initEvents reads its id, serial and name directly.
 */
@Route(path = "/oven/activity/OvenMainActivity")
public class OvenMainActivity extends BaseActivity<OvenMainPresenter> implements ParamView {
    private ImageView ovenImage;
    private ImageView titleRightImage;
    private ImageView lightImage;

    private TextView lookRecipeText;
    private RecyclerView functionListView;
    private RecyclerView popularListView;
    private RelativeLayout deviceOffLayout;
    private FunctionTypeAdapter functionTypeAdapter;
    /**
     * Held as a string but parsed with Integer.parseInt in loadFunctions and onRecipeClick, so a
     * non-numeric id throws NumberFormatException there.
     */
    private String deviceId;
    /**
     * Key for the stored task, collection and SN record lookups, and the filter that decides which
     * status broadcasts apply to this screen.
     */
    private String deviceSn;
    DatabaseManager dataManager;
    /**
     * Set in onPause and cleared in onResume; while true, oven update events are ignored, so no
     * navigation starts from a hidden screen.
     */
    boolean paused;
    private DeviceParamData deviceData;
    DeviceStatusReceiver statusReceiver;
    private List<OvenFunction> functions;

    private List<OvenFunctionType> functionTypes;
    private PopularAdapter popularAdapter;
    /**
     * Parameter rows last loaded for a tapped function type; showDeviceList prunes these against
     * the server list and reloads them for recipes.
     */
    private List<OvenParam> params;
    /**
     * Comes from the "is_virtual" extra; when true, status events are skipped and the flag is
     * forwarded to the settings screen.
     */
    boolean isVirtual = false;

    /**
     * The adapters hold these same list objects, so the lists are changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<OvenFunctionType> functionTypeList = new ArrayList<>();
    private List<PopularFunction> popularFunctions = new ArrayList<>();
    private List<OvenFunction> recipeFunctions = new ArrayList<>();
    /**
     * Stays -1 when no function with id 4 or 56 was loaded; onRecipeClick then falls back to
     * recipeFunctions.
     */
    private int recipeFunctionId = -1;

    /**
     * Set to true once an online collection fetch starts. While it is true, later taps take the
     * cached branch, which fetches again only if no cached data exists.
     */
    boolean collectionLoading = false;
    /**
     * Stops a second route from starting when several update events arrive before finish takes
     * effect.
     */
    boolean navigated = false;

    @Override
    public void onSuccess(Object object) {
        if(functions == null || functions.size() == 0){
            loadFunctions();
        }
    }

    //烤箱状态数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OvenStatusUpdate(String message){
        if(isVirtual){
            return;
        }
        if("com.rallelin.ovenmain.eventbus.oven_update".equals(message) && !paused){
            // The light icon mirrors the stored task's light flag on each update.
            OvenTask task = dataManager.findOvenTask(deviceSn);
            lightImage.setSelected(task.getLight());
            // Each branch needs a started task, a matching cook type and navigated still false:
            // type 3 opens ReservationActivity, 2 opens PreHeatActivity, 1 opens WorkActivity, and
            // any other type leaves this screen in place. finish closes this screen after the
            // route.
            if(task.getStart() &&
                    task.getCookType() == 3
                    && !navigated){
                navigated = true;
                dismissLoading();
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/ReservationActivity").navigation();
                finish();
            }else if(task.getStart() &&
                    task.getCookType() == 2
                    && !navigated){
                navigated = true;
                dismissLoading();
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/PreHeatActivity").navigation();
                finish();
            }else if(task.getStart() &&
                    task.getCookType() == 1
                    && !navigated){
                navigated = true;
                dismissLoading();
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/WorkActivity").navigation();
                finish();
            }
        }
    }

    @Override
    protected void initEvents() {
        initTitleBar();
        EventBus.getDefault().register(this);

        titleRightImage.setImageResource(R.drawable.ic_tl_more);
        dataManager = DatabaseManager.getInstance(activity);
        deviceData = (DeviceParamData) getIntent().getParcelableExtra("device_data");
        // Stores the device record on the app object before the detail fetch starts.
        app.setDeviceParamData(deviceData);
        deviceId = deviceData.getDevice_id();
        deviceSn = deviceData.getDevice_sn();
        isVirtual = getIntent().getBooleanExtra("is_virtual",false);
        setTitleText(deviceData.getDevice_name());
        presenter.fetchDeviceDetail(deviceId);

        DeviceSNId snId = dataManager.findDeviceSNId(deviceSn);
        if(snId != null) {
            String image = snId.getThumb();
            // In night mode the dark thumbnail replaces the normal one.
            if(ScreenUtils.isNightMode(activity)) {
                image = snId.getThumb_dark();
            }
            GlideUtils.LoadImag(activity,image,ovenImage);
        }
        titleRightImage.setOnClickListener(v ->openSettings(v));

        L.e("tag","------------------------>"+deviceData.toString());
        // Sets the banner's first state from the intent's online flag; the receiver shows or hides
        // it afterwards.
        if(!deviceData.isOnLine()){
            deviceOffLayout.setVisibility(View.VISIBLE);
        }
        //初始化设备状态广播
        statusReceiver = new DeviceStatusReceiver();
        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction("com.rallelin.ovenmain.device_status_update");
        // Paired with unregisterReceiver in onDestroy, which runs only when statusReceiver is
        // non-null.
        registerReceiver(statusReceiver,deviceFilter);

        GridLayoutManager layoutManager = new GridLayoutManager(activity,
                4);
        functionListView.setLayoutManager(layoutManager);
        // The adapter wraps the field list, so later changes made by loadFunctions show after a
        // notify call.
        functionTypeAdapter = new FunctionTypeAdapter(functionTypeList);
        functionListView.setAdapter(functionTypeAdapter);
        functionTypeAdapter.setOnItemClickListener((adapter, view, position) -> onFunctionTypeClick(adapter,view,position));

        GridLayoutManager popularLayoutManager = new GridLayoutManager(activity,
                4);
        popularListView.setLayoutManager(popularLayoutManager);
        popularAdapter = new PopularAdapter(popularFunctions);
        popularListView.setAdapter(popularAdapter);
        popularAdapter.setOnItemClickListener((adapter, view, position) -> onPopularClick(adapter,view,position));

        lookRecipeText.setOnClickListener(v -> onRecipeClick(v));

        lightImage.setOnClickListener(v ->onLightClick(v));
        // Runs last because it notifies both adapters created above.
        loadFunctions();
    }

    /**
     * Sorts loaded functions by id. Ids 3, 29 and 52 replace the grid with that function's types
     * plus a collection tile; each match clears the list first, so the last one wins. Ids 4 and 56
     * set the recipe function, and 27 and 28 are added to recipeFunctions. Example: ids [3, 27,
     * 28] give the types of 3 plus the collection tile, leave recipeFunctionId at -1, and put two
     * entries in recipeFunctions.
     */
    private void loadFunctions() {
        int dId = Integer.parseInt(deviceId);
        functions = dataManager.queryOvenFunctions(dId);
        if(functions!=null && functions.size()>0){
            for(int i=0;i<functions.size();i++){
                if(functions.get(i).getFunction_id() == 3
                        || functions.get(i).getFunction_id() == 29
                        || functions.get(i).getFunction_id() == 52){
                    functionTypeList.clear();
                    functionTypeList.addAll(dataManager.queryOvenFunctionTypes(functions.get(i).getFunction_id(),dId));
                    //增加收藏
                    OvenFunctionType collection = new OvenFunctionType();
                    collection.setName(getString(R.string.txt_oven_collection));
                    // Id -1 marks the added collection tile, which onFunctionTypeClick checks
                    // before treating a tile as a real function type.
                    collection.setId(-1L);
                    functionTypeList.add(collection);
                    functionTypeAdapter.notifyDataSetChanged();
                }else if(functions.get(i).getFunction_id() == 4
                        || functions.get(i).getFunction_id() == 56){
                    recipeFunctionId = functions.get(i).getFunction_id();
                    functionTypes = dataManager.queryOvenFunctionTypes(recipeFunctionId,dId);
                }else if(functions.get(i).getFunction_id() == 27
                        || functions.get(i).getFunction_id() == 28){
                    recipeFunctions.add(functions.get(i));
                }
            }
        }

        // Appends to the field list rather than replacing it; size() is called directly, so the
        // query must return a non-null list.
        List<PopularFunction> popularFunctions = dataManager.queryPopularFunctions(deviceId);
        if(popularFunctions.size() > 0){
            this.popularFunctions.addAll(popularFunctions);
            popularAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        ovenImage = findViewById(R.id.oven_img_iv);
        titleRightImage = findViewById(R.id.base_title_right_iv);
        functionListView = findViewById(R.id.function_list_rv);
        lightImage = findViewById(R.id.bottom_light_iv);
        lookRecipeText = findViewById(R.id.oven_look_recipe);
        popularListView = findViewById(R.id.popular_list_rv);
        deviceOffLayout = findViewById(R.id.device_off_rl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oven_main;
    }

    @Override
    public OvenMainPresenter createPresenter() {
        return new OvenMainPresenter(this,this);
    }

    private void openSettings(View v){
        // Opened for a result; onActivityResult refreshes the title when settings return result
        // code 1000.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/OvenSettingActivity").withBoolean("is_virtual",isVirtual).navigation(activity,BaseActivity.REQUEST_CODE);
    }

    /**
     * The collection tile goes to the collection flow. Any other tile shows cached parameters at
     * once and still asks the server for the current list.
     */
    private void onFunctionTypeClick(BaseQuickAdapter adapter, View view, int position){
        OvenFunctionType functionType = functionTypeList.get(position);
        functionTypeAdapter.setSelectedPosition(position);
        if(functionType.getId() == -1L){
            // When online with no fetch started, collections come from the server. Otherwise
            // cached JSON is parsed into a List<ParamData>, and a fetch is made anyway if the
            // cache is empty.
            if (Utils.isConnected() && !collectionLoading){
                collectionLoading = true;
                presenter.fetchCollectParams(deviceSn);
            }else{
                OvenCollect collect = dataManager.findOvenCollect(deviceSn);
                if(collect !=null && !TextUtils.isEmpty(collect.getData())){
                    Type type = new TypeToken<List<ParamData>>() {
                    }.getType();
                    List<ParamData> collectParams = GsonUtils.jsonToObject(collect.getData(), type);
                    presenter.showCollectDialog(collectParams);
                }else{
                    presenter.fetchCollectParams(deviceSn);
                }
            }
        }else{
            // Loads local rows whose parent is the tapped function, sorted by sort ascending and
            // then id descending.
            QueryBuilder<OvenParam> paramQueryBuilder = dataManager.getOvenParamDao().queryBuilder();
            paramQueryBuilder.where(OvenParamDao.Properties.Parent_id.eq(functionType.getFunction_id()));
            paramQueryBuilder.orderAsc(OvenParamDao.Properties.Sort);
            paramQueryBuilder.orderDesc(OvenParamDao.Properties.Id);
            params = paramQueryBuilder.build().list();
            // loading stays true only when no cached rows were shown, and that value is passed to
            // the fetch.
            boolean loading = true;
            if (params != null && params.size() > 0) {
                loading = false;
                presenter.showFunctionParamsDialog(params,functionType.getName());
            }
            presenter.fetchDeviceCmdList(String.valueOf(functionType.getFunction_id()),String.valueOf(functionType.getDevice_id()),functionType.getName(),loading);
        }
    }
    private void onPopularClick(BaseQuickAdapter adapter, View view, int position){
        // Sends the tapped popular entry with the popular flag and a popular title.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/OvenFunctionParamActivity")
                .withParcelable("oven_param", popularFunctions.get(position))
                .withString("title",getString(R.string.txt_oven_popular))
                .withBoolean("oven_is_popular",true)
                .navigation(activity,BaseActivity.REQUEST_CODE);
    }
    private void onRecipeClick(View view){
        // With no recipe function (-1), an empty recipeFunctions gives a failure message. A single
        // entry opens a recipe dialog of its types, and several entries open the steam recipe
        // dialog with all of them. Otherwise the recipe types are queried fresh on each tap.
        int dId = Integer.parseInt(deviceId);
        if(recipeFunctionId == -1){
            if(recipeFunctions.isEmpty()){
                onFailure(getString(R.string.txt_not_recipes_data));
            }else if(recipeFunctions.size() == 1){
                List<OvenFunctionType> recipeTypes = dataManager.queryOvenFunctionTypes(recipeFunctions.get(0).getFunction_id(),dId);
                presenter.showRecipesDialog(recipeTypes,getString(R.string.txt_recipes));
            }else{
                presenter.showSteamRecipeDialog(recipeFunctions,dId);
            }
        }else{
            functionTypes = dataManager.queryOvenFunctionTypes(recipeFunctionId,dId);
            if(functionTypes.isEmpty()){
                onFailure(getString(R.string.txt_not_recipes_data));
            }else{
                presenter.showRecipesDialog(functionTypes,getString(R.string.txt_recipes));
            }
        }
    }
    private void onLightClick(View view){
        // Sends the opposite of the icon's current state. The icon does not change here; it
        // follows the task's light flag on the next oven update event.
        if(lightImage.isSelected()){
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool,false));
        }else{
            MqttCmdUtils.sendCmd(new MqttData(MqttCmdId.light_id, CmdDataType.Bool,true));
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 1000 the title is reloaded from the stored SN record, if one exists.
        if(1000 == resultCode){
            DeviceSNId snId = dataManager.findDeviceSNId(deviceSn);
            if(snId != null) {
                setTitleText(snId.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both registrations made in initEvents.
        EventBus.getDefault().unregister(this);
        if(statusReceiver !=null){
            unregisterReceiver(statusReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }
    /**
     * Ignores broadcasts with no status, an empty serial, or another device's serial. An is_online
     * value of "1" means online; any other value means offline.
     */
    class DeviceStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.rallelin.ovenmain.device_status_update".equals(intent.getAction())){
                DeviceStatusData status = intent.getParcelableExtra("device_data");
                if(status == null || com.alibaba.android.arouter.utils.TextUtils.isEmpty(status.getDevice_sn()) || !deviceSn.equals(status.getDevice_sn())){
                    return;
                }

                deviceData.setOnLine("1".equals(status.getIs_online()));
                if(!deviceData.isOnLine()){
                    deviceOffLayout.setVisibility(View.VISIBLE);
                }else{
                    deviceOffLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showParam(ParamData paramData) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/OvenFunctionParamActivity")
                .withParcelable("oven_param", paramData)
                .withBoolean("oven_is_collect",true)
                .navigation(activity,BaseActivity.REQUEST_CODE);
    }
    @Override
    public void showOvenParams(OvenParam paramData, String deviceId, boolean is_recipes) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/oven/activity/OvenFunctionParamActivity")
                .withParcelable("oven_param", paramData)
                .withString("title",deviceId)
                .withBoolean("oven_is_recipe",is_recipes)
                .navigation(activity,BaseActivity.REQUEST_CODE);
    }

    @Override
    public void showDeviceList(List<OvenDeviceParamData> list, String title, boolean is_recipes, String topTitle) {
        //删除已不在列表中的本地参数
        if(params!=null && params.size() > 0){
            for(OvenParam param: params) {
                boolean existed = false;
                for (OvenDeviceParamData data : list) {
                    if (data.getId() == param.getFunction_id()){
                        existed = true;
                        break;
                    }
                }
                if(!existed){
                    dataManager.getOvenParamDao().deleteByKey(param.getId());
                }
            }
        }

        for(int i=0;i<list.size();i++){
            OvenDeviceParamData data = list.get(i);
            OvenParam dataParam = new OvenParam();
            dataParam.setParent_id(Integer.parseInt(title));
            dataParam.setFunction_id(data.getId());
            dataParam.setSort(data.getSort());
            dataParam.setName(data.getName());
            dataParam.setIcon(data.getIcon());
            dataParam.setIcon_sel(data.getIcon_sel());
            dataParam.setContent(data.getContent());

            QueryBuilder<OvenParam> qb = dataManager.getOvenParamDao().queryBuilder();
            qb.where(OvenParamDao.Properties.Function_id.eq(dataParam.getFunction_id()),OvenParamDao.Properties.Parent_id.eq(dataParam.getParent_id()));
            OvenParam savedParam = qb.build().unique();
            if(savedParam !=null){
                dataParam.setId(savedParam.getId());
            }
            dataManager.saveOvenParam(dataParam);
        }
        // For recipes, rows for this parent are reloaded sorted by sort and then id, both
        // ascending, and the dialog is shown under topTitle when any exist.
        if(is_recipes){
            QueryBuilder<OvenParam> paramQueryBuilder = dataManager.getOvenParamDao().queryBuilder();
            paramQueryBuilder.where(OvenParamDao.Properties.Parent_id.eq(Integer.parseInt(title)));
            paramQueryBuilder.orderAsc(OvenParamDao.Properties.Sort,OvenParamDao.Properties.Id);
            params = paramQueryBuilder.build().list();
            if (params != null && params.size() > 0) {
                presenter.showFunctionParamsDialog(params,topTitle);
            }
        }
    }
}
