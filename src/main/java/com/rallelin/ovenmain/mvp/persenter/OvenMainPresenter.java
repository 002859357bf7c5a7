/*
 * Shows a chain of list dialogs for choosing an oven function and its parameters, and loads the
 * data behind them from the server and a local database. A steam-recipe list opens a two-column
 * recipe grid, and each recipe opens a parameter list; a separate history dialog lists collected
 * parameter sets. Three dialog fields act as open-dialog guards, set when a dialog builds its view
 * and cleared by its dismiss listener. The three fetch methods post a JSON "data" form field and
 * handle results on the main thread through RxLife. Each result handler first checks that the view
 * is still attached, then hides loading and reports to ParamView.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.rallelin.ovenmain.adapter.CollectParamAdapter;
import com.rallelin.ovenmain.adapter.FunctionParamsAdapter;
import com.rallelin.ovenmain.adapter.RecipesAdapter;
import com.rallelin.ovenmain.adapter.SteamOvenRecipeAdapter;
import com.rallelin.ovenmain.contract.ParamView;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;
import com.rallelin.ovenmain.entity.OvenDevicesCmdBean;
import com.rallelin.ovenmain.entity.OvenDevicesData;
import com.rallelin.ovenmain.entity.OvenDevicesSubBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class OvenMainPresenter extends BasePresenter<ParamView> {
    /**
     * Each dialog field is non-null only while its dialog is open, and the matching show method
     * returns early then, so a dialog cannot be stacked twice. paramsDialog is shared by the
     * parameter list and the history list, so only one of those two can be open at a time.
     */
    private Dialog paramsDialog;
    private Dialog recipesDialog;
    private Dialog steamRecipeDialog;

    public OvenMainPresenter(LifecycleOwner lifecycleOwner, ParamView view) {
        super(lifecycleOwner);
        setView(view);
    }

    /**
     * 显示功能参数列表
     *
     * @param dataList 参数列表
     */
    public void showFunctionParamsDialog(List<OvenParam> dataList, String title) {
        if (paramsDialog != null) {
            return;
        }
        new BaseDialog(activity, R.layout.dialog_function_params_layout, true) {

            @Override
            protected void getMView(View view, Dialog dialog) {
                // The field is set here because the dialog object is only handed over in this
                // callback.
                paramsDialog = dialog;
                RelativeLayout dl_root = view.findViewById(R.id.dl_root);
                ImageView dl_close = view.findViewById(R.id.dl_close);
                TextView dl_title_tv = view.findViewById(R.id.dl_title_tv);
                RecyclerView dl_list_rv = view.findViewById(R.id.dl_list_rv);
                TextView dl_confirm = view.findViewById(R.id.dl_confirm);

                //设置标题名称
                dl_title_tv.setText(title);

                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_root.setOnClickListener(v -> dialog.dismiss());

                // The close icon, a root tap and confirm all dismiss the dialog, so every exit
                // path clears the guard through this listener.
                dialog.setOnDismissListener(dialog1 -> onDismiss(dialog1));

                dl_list_rv.setLayoutManager(new LinearLayoutManager(OvenMainPresenter.this.activity));
                FunctionParamsAdapter adapter = new FunctionParamsAdapter(dataList);
                // Multi-select is on only while the recipe grid is open, which is the case when
                // this list was opened from a recipe tile. The flag is passed on to showOvenParams
                // through isMultiSelect().
                adapter.setMultiSelect(recipesDialog == null ? false : true);
                dl_list_rv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, itemView, position) -> {
                    // Selection is single: the new position replaces the old one, and the full
                    // redraw clears the previous highlight.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                dl_confirm.setOnClickListener(v -> {
                    // -1 is the adapter's "nothing chosen" value; confirm then only shows a toast
                    // and leaves the dialog open.
                    if (adapter.getSelectedPosition() == -1) {
                        OvenMainPresenter.this.view.showToast(
                                OvenMainPresenter.this.activity.getString(R.string.txt_ple_choose_function));
                        return;
                    }

                    // The recipe grid underneath is closed as well, so confirming a parameter
                    // closes the whole chain.
                    if (recipesDialog != null) {
                        recipesDialog.dismiss();
                    }
                    dialog.dismiss();

                    // The chosen OvenParam is read from the list captured by this closure, which
                    // still holds it after dismiss.
                    OvenMainPresenter.this.view.showOvenParams(dataList.get(adapter.getSelectedPosition()), title, adapter.isMultiSelect());
                });
            }

            private void onDismiss(DialogInterface dialogInterface) {

                paramsDialog = null;
            }
        };
    }

    /**
     * 显示菜谱列表
     */
    public void showRecipesDialog(List<OvenFunctionType> dataList, String title) {
        if (recipesDialog != null) {
            return;
        }
        new BaseDialog(activity, R.layout.dialog_recipes_layout, true) {

            @Override
            protected void getMView(View view, Dialog dialog) {
                recipesDialog = dialog;
                RelativeLayout dl_root = view.findViewById(R.id.dl_root);
                ImageView dl_close = view.findViewById(R.id.dl_close);
                TextView dl_title_tv = view.findViewById(R.id.dl_title_tv);
                RecyclerView dl_list_rv = view.findViewById(R.id.dl_list_rv);

                //设置标题名称
                dl_title_tv.setText(title);

                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_root.setOnClickListener(v -> dialog.dismiss());

                dialog.setOnDismissListener(dialog1 -> onDismiss(dialog1));

                // The recipe grid is laid out in two columns.
                dl_list_rv.setLayoutManager(new GridLayoutManager(OvenMainPresenter.this.activity, 2));
                BaseQuickAdapter adapter = new RecipesAdapter(dataList);
                dl_list_rv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, itemView, position) -> {
                    onRecipeClick(dataList, adapter1, itemView, position);
                });
            }

            private void onDismiss(DialogInterface dialogInterface) {
                recipesDialog = null;
            }

            // Reads the cached parameters for the tapped recipe, whose function_id is matched
            // against OvenParam.parent_id. If rows exist, the parameter dialog opens at once from
            // the cache and the server is still asked for fresh data without a loading indicator.
            // With no rows, nothing opens yet and the request runs with loading shown.
            private void onRecipeClick(List<OvenFunctionType> dataList, BaseQuickAdapter adapter1, View view, int position) {
                OvenFunctionType ovenFunctionType = dataList.get(position);
                QueryBuilder<OvenParam> queryBuilder =
                        DatabaseManager.getInstance(OvenMainPresenter.this.activity).getOvenParamDao().queryBuilder();
                WhereCondition param_id = OvenParamDao.Properties.Parent_id.eq(ovenFunctionType.getFunction_id());
                queryBuilder.where(param_id);
                // Rows are sorted by Sort descending, with ties broken by Id descending.
                queryBuilder.orderDesc(OvenParamDao.Properties.Sort, OvenParamDao.Properties.Id);
                List<OvenParam> data = queryBuilder.build().list();

                boolean isShowLoading = false;
                // For example, a recipe with three cached rows opens its list now and fetches with
                // isShowLoading false. A recipe with none only fetches, with isShowLoading true.
                if (data == null || data.size() <= 0) {
                    isShowLoading = true;
                } else {
                    showFunctionParamsDialog(data, ovenFunctionType.getName());
                }

                // The request always runs. isShowLoading also reaches view.showDeviceList, so the
                // view can tell a cache miss from a refresh.
                fetchDeviceCmdList(String.valueOf(ovenFunctionType.getFunction_id()), String.valueOf(ovenFunctionType.getDevice_id()), ovenFunctionType.getName(), isShowLoading);
            }
        };
    }

    /**
     * 显示菜谱选择列表
     */
    public void showSteamRecipeDialog(List<OvenFunction> dataList, int device_id) {
        if (steamRecipeDialog != null) {
            return;
        }
        new BaseDialog(activity, R.layout.dialog_choose_recipe_item_layout, true) {

            @Override
            protected void getMView(View view, Dialog dialog) {
                steamRecipeDialog = dialog;
                ImageView dl_close = view.findViewById(R.id.dl_close);
                RecyclerView dl_list_rv = view.findViewById(R.id.dl_list_rv);
                TextView dl_confirm = view.findViewById(R.id.dl_confirm);

                dl_close.setOnClickListener(v -> dialog.dismiss());
                // Only the close icon and confirm dismiss this dialog; it has no root-tap handler.
                dialog.setOnDismissListener(dialog1 -> onDismiss(dialog1));

                dl_list_rv.setLayoutManager(new LinearLayoutManager(OvenMainPresenter.this.activity));
                SteamOvenRecipeAdapter adapter = new SteamOvenRecipeAdapter(dataList);
                dl_list_rv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, itemView, position) -> {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                dl_confirm.setOnClickListener(v -> {
                    int position = adapter.getSelectedPosition();
                    if (position != -1) {
                        // Function types are looked up locally by the chosen function's id and
                        // this device, using rows written by saveDeviceFunctions.
                        List<OvenFunctionType> data = DatabaseManager.getInstance(OvenMainPresenter.this.activity).queryOvenFunctionTypes(dataList.get(position).getFunction_id(), device_id);
                        showRecipesDialog(data, dataList.get(position).getName());
                    }

                    // The dialog closes whether or not a row was chosen. With a choice, the recipe
                    // grid is opened first.
                    dialog.dismiss();
                });
            }

            private void onDismiss(DialogInterface dialogInterface) {
                steamRecipeDialog = null;
            }
        };
    }

    /**
     * 历史数据
     */
    public void fetchCollectParams(String device_sn) {
        // Loading is always shown here, and handleCollectResponse or onCollectError hides it.
        view.showLoading();
        Map<String, Object> param = ApiConstants.getCommParam();
        Map<String, Object> data = ApiConstants.getParam();
        // The device serial is nested under "data" in the common parameters, and the whole map is
        // sent as one JSON form field.
        data.put("device_sn", device_sn);
        param.put("data", data);
        String json = GsonUtils.objectToJson(param);
        RxHttpFormParam request = RxHttp.postForm("device/getFunCollect");
        request.add("data", json);
        ((ObservableLife) request.asResponse(String.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))).subscribe((Consumer<String>) response -> {
            handleCollectResponse(device_sn, response);
        }, (Consumer<Throwable>) error -> onCollectError(new ErrorInfo(error)));
    }

    /**
     * 获取烤箱功能参数
     *
     * @param function_id 功能ID
     * @param title       功能名称
     * @param isShow      是否显示进度条
     */
    public void fetchDeviceCmdList(String function_id, String device_id, String title, boolean isShow) {
        // When function_id is "-1", no request is made, so the loading indicator is not shown.
        if ("-1".equals(function_id)) {
            return;
        }

        // Loading is shown only on a cache miss; the success and error handlers hide it either
        // way.
        if (isShow) {
            view.showLoading();
        }

        Map<String, Object> param = ApiConstants.getCommParam();
        Map<String, Object> data = ApiConstants.getParam();
        data.put("id", function_id);
        data.put("device_id", device_id);
        param.put("data", data);
        String json = GsonUtils.objectToJson(param);
        RxHttpFormParam request = RxHttp.postForm("app/getDevicesCmdList");
        request.add("data", json);
        ((ObservableLife) request.asResponseList(OvenDeviceParamData.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))).subscribe((Consumer<List>) response -> {
            showFunctionParams(function_id, isShow, title, response);
        }, (Consumer<Throwable>) error -> onDeviceError(new ErrorInfo(error)));
    }

    /**
     * 获取烤箱功能列表
     */
    public void fetchDeviceDetail(String device_id) {
        view.showLoading();
        Map<String, Object> param = ApiConstants.getCommParam();
        Map<String, Object> data = ApiConstants.getParam();
        data.put("device_id", device_id);
        param.put("data", data);
        String json = GsonUtils.objectToJson(param);
        RxHttpFormParam request = RxHttp.postForm("app/getDevicesDetail");
        request.add("data", json);
        ((ObservableLife) request.asResponse(OvenDevicesData.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(RxLife.asOnMain(this))).subscribe((Consumer<OvenDevicesData>) response -> {
            saveDeviceFunctions(device_id, response);
        }, (Consumer<Throwable>) error -> onDetailError(new ErrorInfo(error)));
    }

    /**
     * 显示历史记录列表
     * @param dataList 历史记录列表
     */
    public void showCollectDialog(List<ParamData> dataList) {
        if (paramsDialog != null) {
            return;
        }
        new BaseDialog(activity, R.layout.dialog_function_params_layout, true) {

            @Override
            protected void getMView(View view, Dialog dialog) {
                paramsDialog = dialog;
                RelativeLayout dl_root = view.findViewById(R.id.dl_root);
                ImageView dl_close = view.findViewById(R.id.dl_close);
                TextView dl_title_tv = view.findViewById(R.id.dl_title_tv);
                RecyclerView dl_list_rv = view.findViewById(R.id.dl_list_rv);
                TextView dl_confirm = view.findViewById(R.id.dl_confirm);

                //设置标题名称
                dl_title_tv.setText(R.string.txt_oven_collection);

                dl_close.setOnClickListener(v -> dialog.dismiss());
                dl_root.setOnClickListener(v -> dialog.dismiss());

                dialog.setOnDismissListener(dialog1 -> onDismiss(dialog1));

                dl_list_rv.setLayoutManager(new LinearLayoutManager(OvenMainPresenter.this.activity));
                CollectParamAdapter adapter = new CollectParamAdapter(dataList);
                dl_list_rv.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, itemView, position) -> {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                });
                dl_confirm.setOnClickListener(v -> {
                    ParamData paramData;
                    int position = adapter.getSelectedPosition();
                    if (position == -1) {
                        OvenMainPresenter.this.view.showToast(
                                OvenMainPresenter.this.activity.getString(R.string.txt_ple_choose_function));
                        return;
                    } else {
                        paramData = dataList.get(position);
                    }

                    // Like the parameter confirm, this also closes the recipe grid if it is open.
                    if (recipesDialog != null) {
                        recipesDialog.dismiss();
                    }

                    // The chosen ParamData is handed to the view before this dialog closes.
                    OvenMainPresenter.this.view.showParam(paramData);
                    dialog.dismiss();
                });
            }

            private void onDismiss(DialogInterface dialogInterface) {

                paramsDialog = null;
            }
        };
    }

    private void showFunctionParams(String function_id, boolean isShow, String title, List response) throws Exception {
        // A detached view means the result is dropped and the loading indicator is not touched.
        if (view != null) {
            view.hideLoading();
            view.showDeviceList(response, function_id, isShow, title);
        }
    }

    private void handleCollectResponse(String device_sn, String response) throws Exception {
        if (view != null) {
            view.hideLoading();
            if (!TextUtils.isEmpty(response)) {
                // The raw JSON is cached per device serial before parsing, so the stored copy
                // matches the server body exactly.
                DatabaseManager.getInstance(activity).saveOvenCollect(device_sn, response);
                List<ParamData> dataList = GsonUtils.jsonToObject(response, new TypeToken<List<ParamData>>() {
                }.getType());
                showCollectDialog(dataList);
            } else {
                // An empty body still overwrites the cache with an empty string before the toast
                // is shown.
                DatabaseManager.getInstance(activity).saveOvenCollect(device_sn, "");
                view.showToast(activity.getString(R.string.txt_oven_device_not_collect_data));
            }
        }
    }

    void onCollectError(ErrorInfo errorInfo) throws Exception {
        if (view != null) {
            view.hideLoading();

            // The toast is skipped when the error has no message; loading is hidden regardless.
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getErrorMsg())) {
                view.showToast(errorInfo.getErrorMsg());
            }
        }
    }

    private void saveDeviceFunctions(String device_id, OvenDevicesData response) throws Exception {
        if (view != null) {
            view.hideLoading();
            // A null response returns before onSuccess is called. Loading has already been
            // hidden.
            if (response == null) {
                return;
            }
            // Each cmd entry becomes an OvenFunction, and each of its sub entries becomes an
            // OvenFunctionType.
            List<OvenDevicesCmdBean> cmdBeans = response.getCmd();
            // An empty cmd list is treated as nothing to save, and onSuccess is not
            // called.
            if (cmdBeans == null || cmdBeans.size() <= 0) {
                return;
            }

            // The device id is parsed once for all rows, so a non-numeric id throws before any row
            // is saved.
            int d_id = Integer.parseInt(device_id);

            for (int j = 0; j < cmdBeans.size(); j++) {
                OvenDevicesCmdBean cmdBean = cmdBeans.get(j);
                OvenFunction f = new OvenFunction();
                // The local id is left null, and the server's id goes into function_id instead.
                f.setId(null);
                f.setFunction_id(cmdBean.getId());
                f.setDevice_id(d_id);
                f.setSort(cmdBean.getSort());
                f.setName(cmdBean.getName());
                f.setIcon(cmdBean.getIcon());

                DatabaseManager.getInstance(activity).saveOvenFunction(f);

                if (cmdBean.getSub() != null && cmdBean.getSub().size() > 0) {
                    for (int i = 0; i < cmdBean.getSub().size(); i++) {
                        OvenDevicesSubBean sub = cmdBean.getSub().get(i);
                        OvenFunctionType ft = new OvenFunctionType();
                        ft.setId(null);
                        // parent_id stores the owning cmd's server id, which links each type to
                        // its function.
                        ft.setParent_id(cmdBean.getId());
                        ft.setFunction_id(sub.getId());
                        ft.setDevice_id(d_id);
                        ft.setName(sub.getName());
                        ft.setSort(sub.getSort());
                        ft.setIcon(sub.getIcon());

                        DatabaseManager.getInstance(activity).saveOvenFunctionType(ft);
                    }
                }
            }

            // onSuccess is reached only when the cmd list is non-empty and every row has been
            // saved.
            view.onSuccess(response);
        }
    }

    void onDeviceError(ErrorInfo errorInfo) throws Exception {
        if (view != null) {
            view.hideLoading();

            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getErrorMsg())) {
                view.showToast(errorInfo.getErrorMsg());
            }
        }
    }

    void onDetailError(ErrorInfo errorInfo) throws Exception {
        if (view != null) {
            view.hideLoading();
            // Unlike the other error handlers, this shows the message without checking it for null
            // or empty.
            view.showToast(errorInfo.getErrorMsg());
        }
    }
}
