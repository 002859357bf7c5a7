/*
 * Shows one page of selectable oven items in a three-column grid, either popular functions or oven
 * parameters, and broadcasts the chosen item over EventBus. The owner fills the lists through
 * addParam or setPopularFunctions before the view is set up. initEvents relies on the RecyclerView
 * that initData looks up, and it uses the popular adapter if any popular functions were given, or
 * the parameter adapter otherwise. Each click records the selected position in the adapter and
 * posts a param_set or popular_set message with that item. onResume reposts the current selection,
 * or posts param_null when neither list has both items and an adapter.
 */
package com.rallelin.ovenmain.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.OvenParamItemAdapter;
import com.rallelin.ovenmain.adapter.OvenPopularItemAdapter;
import com.rallelin.ovenmain.entity.EventBusMsg;
import com.rallelin.ovenmain.entity.MsgType;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OvenParamItemFragment extends BaseLazyFragment {

    /**
     * Filled one item at a time by addParam, and shown only when popularList is empty at the
     * moment initEvents runs.
     */
    private List<OvenParam> paramList = new ArrayList<>();
    /**
     * A non-empty list here when initEvents runs makes the page show popular functions instead of
     * parameters.
     */
    private List<PopularFunction> popularList = new ArrayList<>();
    OvenParamItemAdapter paramAdapter;
    OvenPopularItemAdapter popularAdapter;
    private RecyclerView recyclerView;

    public static OvenParamItemFragment newInstance() {
        OvenParamItemFragment fragment = new OvenParamItemFragment();
        return fragment;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    protected void initEvents() {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The adapter is chosen once, here; neither setter touches the RecyclerView, so lists
        // changed afterwards do not switch what is shown.
        if (popularList.size() > 0) {
            popularAdapter = new OvenPopularItemAdapter(popularList);
            recyclerView.setAdapter(popularAdapter);
            popularAdapter.setOnItemClickListener((adapter, view, position) -> onPopularItemClick(adapter, view, position));
        } else {
            paramAdapter = new OvenParamItemAdapter(paramList);
            recyclerView.setAdapter(paramAdapter);
            paramAdapter.setOnItemClickListener((adapter, view, position) -> onParamItemClick(adapter, view, position));
        }
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findView(R.id.oven_home_list_rv);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oven_param_item;
    }

    public void addParam(OvenParam param) {
        this.paramList.add(param);
    }

    /**
     * Replaces the whole popular list rather than appending, so two calls keep only the second
     * set.
     */
    public void setPopularFunctions(List<PopularFunction> popularFunctions) {
        this.popularList.clear();
        this.popularList.addAll(popularFunctions);
    }

    private void onParamItemClick(BaseQuickAdapter adapter, View view, int position) {
        paramAdapter.setSelectedPosition(position);
        // The item is looked up through getSelectedPosition after setting it, so the posted
        // parameter is whatever the adapter reports as selected.
        EventBus.getDefault().post(new EventBusMsg<OvenParam>(MsgType.param_set, paramList.get(paramAdapter.getSelectedPosition())));
        // A full refresh, so the previously selected cell is redrawn as well as the new one.
        paramAdapter.notifyDataSetChanged();
    }

    private void onPopularItemClick(BaseQuickAdapter adapter, View view, int position) {
        popularAdapter.setSelectedPosition(position);
        EventBus.getDefault().post(new EventBusMsg<PopularFunction>(MsgType.popular_set, popularList.get(popularAdapter.getSelectedPosition())));
        popularAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parameter page is checked first; on a popular page paramAdapter is null, so the
        // second branch handles it.
        if (paramList.size() > 0 && paramAdapter != null) {
            EventBus.getDefault().post(new EventBusMsg<OvenParam>(MsgType.param_set, paramList.get(paramAdapter.getSelectedPosition())));
        } else if (popularList.size() > 0 && popularAdapter != null) {
            EventBus.getDefault().post(new EventBusMsg<PopularFunction>(MsgType.popular_set, popularList.get(popularAdapter.getSelectedPosition())));
        } else {
            EventBus.getDefault().post(new EventBusMsg<>(MsgType.param_null, null));
        }
    }
}
