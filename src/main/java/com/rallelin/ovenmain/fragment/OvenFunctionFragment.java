/*
 * Lazily loaded grid tab whose content depends on its "title" argument. The function title fills a
 * three-column grid from the presenter's function items, the food title shows ten fixed localized
 * food names, and the special-function title shows the presenter's utility items. initEvents uses
 * listRv, which initData looks up, so initData has to run first. Tapping a function opens the
 * parameter screen through ARouter with the chosen OvenParamData; tapping a food opens either the
 * food page (for meat) or a function page named after the food.
 */
package com.rallelin.ovenmain.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.activity.FoodActivity;
import com.rallelin.ovenmain.activity.FunctionActivity;
import com.rallelin.ovenmain.adapter.FoodAdapter;
import com.rallelin.ovenmain.adapter.FunctionAdapter;
import com.rallelin.ovenmain.entity.OvenParamData;
import com.rallelin.ovenmain.mvp.persenter.FunctionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/oven/fragment/OvenFunctionFragment")
public class OvenFunctionFragment extends BaseLazyFragment<FunctionPresenter> {

    RecyclerView listRv;
    FunctionAdapter functionAdapter;
    private FoodAdapter foodAdapter;

    /**
     * Localized labels whose indexes match adapter positions, so a click position can be used to
     * look up its name.
     */
    List<String> foodNames = new ArrayList<>();
    /**
     * Shared by the function and special-function tabs; the title fills it for only one of them
     * per instance.
     */
    private List<OvenParamData> functionParams = new ArrayList<>();

    /**
     * position indexes functionParams, which is also the adapter's list, so the parcelled item is
     * the one that was tapped.
     */
    private void onFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        ARouter.getInstance().build("/oven/activity/ParamSetActivity").withParcelable("data", functionParams.get(position)).navigation();
    }

    private void onFoodItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Matches on the localized meat label: meat opens the food page with false, and every
        // other name is passed to openFunctionPage as it stands.
        if(foodNames.get(position).equals(getString(R.string.txt_meat))){
            FoodActivity.openFoodPage(false);
        }else {
            FunctionActivity.openFunctionPage(foodNames.get(position));
        }
    }

    /**
     * Same navigation as a plain function click; the two tabs differ only in which presenter list
     * filled functionParams.
     */
    private void onSpecialFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        ARouter.getInstance().build("/oven/activity/ParamSetActivity").withParcelable("data", functionParams.get(position)).navigation();
    }

    /**
     * Nothing arrives asynchronously here, because the presenter lists are read synchronously in
     * initEvents.
     */
    @Override
    public void onSuccess(Object result) {

    }

    @Override
    protected void initEvents() {
        // The arguments and the title must be non-null, or these calls throw NullPointerException.
        // A title that matches none of the three labels leaves the grid without an adapter.
        String title = getArguments().getString("title");
        listRv.setLayoutManager(new GridLayoutManager(activity, 3));
        if (title.equals(getString(R.string.txt_function))) {
            functionParams.addAll(presenter.getFunctionItems());
            functionAdapter = new FunctionAdapter(functionParams);
            listRv.setAdapter(functionAdapter);
            functionAdapter.setOnItemClickListener((a, v, p) -> onFunctionItemClick(a, v, p));
        } else if (title.equals(getString(R.string.txt_food))) {
            foodNames.add(getString(R.string.txt_cake));
            foodNames.add(getString(R.string.txt_biscuits));
            foodNames.add(getString(R.string.txt_dessert));
            foodNames.add(getString(R.string.txt_pizza));
            foodNames.add(getString(R.string.txt_bread));
            foodNames.add(getString(R.string.txt_meat));
            foodNames.add(getString(R.string.txt_seafood));
            foodNames.add(getString(R.string.txt_vegetables));
            foodNames.add(getString(R.string.txt_dried_fruit));
            foodNames.add(getString(R.string.txt_reheat));
            foodAdapter = new FoodAdapter(foodNames);
            listRv.setAdapter(foodAdapter);
            foodAdapter.setOnItemClickListener((a, v, p) -> onFoodItemClick(a, v, p));
        } else if (title.equals(getString(R.string.txt_sfunction))) {
            functionParams.addAll(presenter.getUtilityItems());
            functionAdapter = new FunctionAdapter(functionParams);
            listRv.setAdapter(functionAdapter);
            functionAdapter.setOnItemClickListener((a, v, p) -> onSpecialFunctionItemClick(a, v, p));
        }
    }

    @Override
    protected void initData() {
        listRv = (RecyclerView) findView(R.id.list_rv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oven_function;
    }

    @Override
    public FunctionPresenter createPresenter() {
        return new FunctionPresenter(this, this);
    }
}
