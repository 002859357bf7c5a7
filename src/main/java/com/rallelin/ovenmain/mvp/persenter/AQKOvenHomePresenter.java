/*
 * Presenter for the oven home screen: it fetches a device's parts and their heating parameters
 * from the server, caches the parts and their sub-function types in the local database, and shows
 * pickers for a function parameter or a stored memory setting. loadDeviceDetail posts to
 * app/getDevicesDetail and hands the result to saveDeviceFunctions, which saves each part and
 * calls loadDeviceParams for any part with no cached parameters. Results of app/getDevicesCmdList
 * reach the view through showDeviceParams. Requests are bound to this presenter's lifecycle with
 * RxLife and delivered on the main thread. The two dialog fields stop a second picker of the same
 * kind from opening while one is set, and both pickers end by passing an OvenParam to
 * showOvenParam.
 */
package com.rallelin.ovenmain.mvp.persenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenFunction;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.FunctionParamsAdapter;
import com.rallelin.ovenmain.adapter.MemoryParamsAdapter;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;
import com.rallelin.ovenmain.entity.OvenDevicesCmdBean;
import com.rallelin.ovenmain.entity.OvenDevicesData;
import com.rallelin.ovenmain.entity.OvenDevicesSubBean;
import com.rallelin.ovenmain.entity.OvenMemoryData;
import com.rallelin.ovenmain.contract.OvenParamView;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class AQKOvenHomePresenter extends BasePresenter<OvenParamView> {
    /**
     * Set when the function dialog builds its view and cleared on dismiss; while it is non-null,
     * showFunctionParamsDialog returns at once.
     */
    private Dialog paramDialog;
    /**
     * The same guard as paramDialog, for the memory dialog.
     */
    private Dialog memoryDialog;

    public AQKOvenHomePresenter(LifecycleOwner owner, OvenParamView view) {
        super(owner);
        setView(view);
    }

    /**
     * @Description 加载加热方式
     */
    public void loadDeviceParams(String id, String deviceId, boolean isDeviceDetail) {
        // An id of "-1" skips the request, before any loading is shown.
        if ("-1".equals(id)) return;
        // Loading is shown only for a direct call from the screen; the follow-up loads from
        // saveDeviceFunctions pass false and load without it.
        if (isDeviceDetail) view.showLoading();
        // The body is the common parameters with the request-specific map nested under data,
        // serialized to JSON and sent as one form field, also named data.
        Map<String, Object> params = ApiConstants.getCommParam();
        Map<String, Object> data = ApiConstants.getParam();
        data.put("id", id);
        data.put("device_id", deviceId);
        params.put("data", data);
        String query = GsonUtils.objectToJson(params);
        RxHttpFormParam request = RxHttp.postForm("app/getDevicesCmdList");
        request.add("data", query);
        ((ObservableLife) request.asResponseList(OvenDeviceParamData.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))).subscribe((Consumer<List>) list -> onParamsLoaded(id, isDeviceDetail, list),
                new AQKOvenCallback(this));

    }

    /**
     * @param data
     * @Description 保存设备部件及附加功能
     */
    private void saveDeviceFunctions(String deviceId, OvenDevicesData data) throws Exception {
        // Runs on the main thread as the detail success handler; onComplete comes before the null
        // and empty checks, so the loading started by loadDeviceDetail ends even when nothing is
        // saved, but onSuccess is then not called.
        if (view != null) {
            view.onComplete();
            // 批保存机器部件及功能类别
            if (data == null) return;
            List<OvenDevicesCmdBean> cmdBeans = data.getCmd();
            if (cmdBeans == null || cmdBeans.size() <= 0) return;
            // 创建部件并保存属性
            int devId = Integer.parseInt(deviceId);
            for (int i = 0; i < cmdBeans.size(); i++) {
                OvenDevicesCmdBean cmdBean = cmdBeans.get(i);
                OvenFunction ovenFunction = new OvenFunction();
                // The local id is cleared; the server's id is kept in function_id, and device_id
                // ties the row to this device.
                ovenFunction.setId(null);
                ovenFunction.setFunction_id(cmdBean.getId());
                ovenFunction.setDevice_id(devId);
                ovenFunction.setSort(cmdBean.getSort());
                ovenFunction.setName(cmdBean.getName());
                ovenFunction.setIcon(cmdBean.getIcon());
                DatabaseManager.getInstance(activity).saveOvenFunction(ovenFunction);
                // 先判断之前是否保存过该部件参数，没有则加载
                List<OvenParam> paramDao = DatabaseManager.getInstance(activity).getOvenParamDao().queryBuilder()
                        .where(OvenParamDao.Properties.Parent_id.eq(cmdBean.getId()))
                        .orderAsc(OvenParamDao.Properties.Sort)
                        .orderDesc(OvenParamDao.Properties.Id)
                        .build().list();
                // Parameters are fetched only for parts with nothing cached under their parent_id;
                // the fetch is asynchronous and passes false, so its result goes to
                // showDeviceParams without a loading dialog while this loop continues.
                if (paramDao == null || paramDao.size() == 0)
                    loadDeviceParams(String.valueOf(cmdBean.getId()), deviceId, false);

                // Parts without sub-functions are still saved and checked above; only the type
                // loop is skipped.
                if (cmdBean.getSub() == null || cmdBean.getSub().size() <= 0) continue;
                // 创建子功能类别并保存属性
                for (int j = 0; j < cmdBean.getSub().size(); j++) {
                    OvenDevicesSubBean subBean = cmdBean.getSub().get(j);
                    OvenFunctionType type = new OvenFunctionType();
                    type.setId(null);
                    // Each type points to its part through parent_id, the same server id stored as
                    // function_id for the part.
                    type.setParent_id(cmdBean.getId());
                    type.setFunction_id(subBean.getId());
                    type.setDevice_id(devId);
                    type.setName(subBean.getName());
                    type.setSort(subBean.getSort());
                    type.setIcon(subBean.getIcon());
                    DatabaseManager.getInstance(activity).saveOvenFunctionType(type);
                }
            }
            // Reached only when at least one part was present; the empty returns above skip it.
            view.onSuccess(data);
        }
    }

    /**
     * @param deviceId
     * @Description 获取设备信息
     */
    public void loadDeviceDetail(String deviceId) {
        // Ended by onComplete in saveDeviceFunctions when the request succeeds.
        view.showLoading();
        Map<String, Object> params = ApiConstants.getCommParam();
        Map<String, Object> data = ApiConstants.getParam();
        data.put("device_id", deviceId);
        params.put("data", data);
        String query = GsonUtils.objectToJson(params);
        RxHttpFormParam request = RxHttp.postForm("app/getDevicesDetail");
        request.add("data", query);
        ((ObservableLife) request.asResponse(OvenDevicesData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this)))
                .subscribe((Consumer<OvenDevicesData>) devicesData -> saveDeviceFunctions(deviceId, devicesData),
                        new OvenHomeDisposableConsumer(this));
    }

    /**
     * @param data
     * @Description 显示下拉参数
     */
    private void onParamsLoaded(String typeId, boolean isRefresh, List data) throws Exception {
        // Nothing happens without a view; typeId is handed back so the view can tell which part
        // the list belongs to, and isRefresh carries the isDeviceDetail flag.
        if (view != null) {
            view.onComplete();
            view.showDeviceParams(data, typeId, isRefresh);
        }
    }

    /**
     * @param error
     * @Description 错误提示
     */
    private void handleError(ErrorInfo error) throws Exception {
        if (view != null) {
            view.onComplete();
            // Silent when the error or its message is empty, though the loading indicator is still
            // closed.
            if (error != null && !TextUtils.isEmpty(error.getErrorMsg())) {
                view.onFailure(error.getErrorMsg());
            }
        }
    }

    public void showFunctionParamsDialog(final List<OvenParam> data) {
        // A second call while the dialog is set does nothing, even if data differs.
        if (paramDialog != null) return;
        new BaseDialog(activity, R.layout.dialog_function_params_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                paramDialog = dialog;
                RelativeLayout dl_root = (RelativeLayout) view.findViewById(R.id.dl_root);
                ImageView dl_close = (ImageView) view.findViewById(R.id.dl_close);
                TextView dl_title_tv = (TextView) view.findViewById(R.id.dl_title_tv);
                RecyclerView dl_list_rv = (RecyclerView) view.findViewById(R.id.dl_list_rv);
                TextView dl_confirm = (TextView) view.findViewById(R.id.dl_confirm);
                dl_title_tv.setText(R.string.txt_function);
                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_root.setOnClickListener(v -> dialog.dismiss());
                // Clears the guard on every dismissal: close button, background tap or confirm.
                dialog.setOnDismissListener(dialog1 -> {
                    onDismiss(dialog1);
                    paramDialog = null;
                });
                dl_list_rv.setLayoutManager(new LinearLayoutManager(AQKOvenHomePresenter.this.activity));
                FunctionParamsAdapter adapter = new FunctionParamsAdapter(data);
                // Single selection, since confirm reads exactly one position.
                adapter.setMultiSelect(false);
                dl_list_rv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                dl_confirm.setOnClickListener(v -> onConfirm(adapter, dialog, data, v));
            }
        };
    }

    private void onConfirm(FunctionParamsAdapter adapter, Dialog dialog, List<OvenParam> data, View v) {
        // A position of -1 is treated as no selection; the dialog stays open and the view shows a
        // prompt.
        if (adapter.getSelectedPosition() == -1) {
            view.onFailure(activity.getString(R.string.txt_ple_choose_function));
            return;
        }
        // Dismissing first clears paramDialog before the view receives the parameter.
        dialog.dismiss();
        OvenParam param = data.get(adapter.getSelectedPosition());
        view.showOvenParam(param);
    }

    private void onDismiss(DialogInterface dialogInterface) {
        paramDialog = null;
    }

    /**
     * Public entry for error callbacks; checked exceptions from handleError come back out
     * unchecked through rethrow.
     */
    public void onError(ErrorInfo error) {
        try {
            handleError(error);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void showMemoryDialog(List<OvenMemoryData> memoryDatas) {
        if (memoryDialog != null) return;
        new BaseDialog(activity, R.layout.dialog_function_params_layout, true) {
            @Override
            protected void getMView(View view, Dialog dialog) {
                memoryDialog = dialog;
                RelativeLayout dl_root = (RelativeLayout) view.findViewById(R.id.dl_root);
                ImageView dl_close = (ImageView) view.findViewById(R.id.dl_close);
                TextView dl_title_tv = (TextView) view.findViewById(R.id.dl_title_tv);
                RecyclerView dl_list_rv = (RecyclerView) view.findViewById(R.id.dl_list_rv);
                TextView dl_confirm = (TextView) view.findViewById(R.id.dl_confirm);
                dl_title_tv.setText(R.string.txt_oven_storage_mode);
                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_root.setOnClickListener(v -> dialog.dismiss());
                // Only clears the guard, so a new memory dialog can be opened afterwards.
                dialog.setOnDismissListener(dialog1 -> {
                    memoryDialog = null;
                });
                dl_list_rv.setLayoutManager(new LinearLayoutManager(AQKOvenHomePresenter.this.activity));
                MemoryParamsAdapter adapter = new MemoryParamsAdapter(memoryDatas);
                dl_list_rv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                dl_confirm.setOnClickListener(v -> onConfirm(adapter, dialog, memoryDatas, v));
            }
        };
    }

    /**
     * Same no-selection check and message as the function dialog.
     */
    private void onConfirm(MemoryParamsAdapter adapter, Dialog dialog, List<OvenMemoryData> data, View v) {
        if (adapter.getSelectedPosition() == -1) {
            view.onFailure(activity.getString(R.string.txt_ple_choose_function));
            return;
        }
        dialog.dismiss();
        OvenMemoryData memoryData = data.get(adapter.getSelectedPosition());
        OvenParam param = memoryData.getOvenParam();
        // The content JSON is parsed into ParamData, its default temperature and time are
        // overwritten from the memory entry, and the result is written back into the parameter's
        // content.
        ParamData paramData = (ParamData) GsonUtils.jsonToObject(param.getContent(),
                new TypeToken<ParamData>() {
                }.getType());
        paramData.setDef_temp(memoryData.getCook_temp());
        // Integer division drops the remainder, e.g. a cook time of 1830 becomes 30.
        paramData.setDef_time(memoryData.getCook_time() / 60);
        String json = GsonUtils.objectToJson(paramData);
        param.setContent(json);

        view.showOvenParam(param);
    }

    public void onFailure(ErrorInfo error) {
        try {
            handleFailure(error);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes the message on as it is, without the empty check that handleError applies.
     */
    private void handleFailure(ErrorInfo error) throws Exception {
        if (view != null) {
            view.onComplete();
            view.onFailure(error.getErrorMsg());
        }
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the throw be typed as T, so no checked exception has to be
        // declared, and the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
