/*
 * Shows a three-column grid of food category names taken from string resources. The "isFood" extra
 * chooses between the ten top-level categories and the five meat sub-categories. Tapping the meat
 * entry in the top list reopens this screen with isFood false. Any other entry opens
 * FunctionActivity with the tapped name as its title, which FunctionActivity matches against the
 * same string resources to pick its items.
 */
package com.rallelin.ovenmain.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.FoodAdapter;
import com.rallelin.ovenmain.mvp.persenter.FunctionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/oven/activity/FoodActivity")
public class FoodActivity extends BaseActivity {

    RecyclerView foodList;

    private FoodAdapter foodAdapter;
    List<String> foodNames=new ArrayList<>();
    boolean isFood;

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // The extra defaults to false, so opening without it shows the meat sub-list.
        isFood = getIntent().getBooleanExtra("isFood", false);
        if (isFood) {
            setTitle(R.string.txt_food);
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
        } else {
            setTitle(R.string.txt_meat);
            foodNames.add(getString(R.string.txt_pork));
            foodNames.add(getString(R.string.txt_beef));
            foodNames.add(getString(R.string.txt_Lamb));
            foodNames.add(getString(R.string.txt_Game));
            foodNames.add(getString(R.string.txt_poultry));

        }
        // The names are added before the adapter is built, so no notify call is needed.
        foodList.setLayoutManager(new GridLayoutManager(activity, 3));
        foodAdapter = new FoodAdapter(foodNames);
        foodList.setAdapter(foodAdapter);
        foodAdapter.setOnItemClickListener(this::onFoodItemClick);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        foodList=findViewById(R.id.list_rv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food;
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public FunctionPresenter createPresenter() {
        // This screen creates no presenter, and its code never calls one.
        return null;
    }

    /**
     * Routes back to this activity. Passing false opens the meat sub-list and true the top-level
     * list.
     */
    public static void openFoodPage(boolean isFood){
        ARouter.getInstance().build("/oven/activity/FoodActivity").withBoolean("isFood",isFood).navigation();
    }

    private void onFoodItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The meat entry is found by comparing localized display text, and both sides come from
        // the same resource, so this check works in any locale.
        if(isFood&& foodNames.get(position).equals(getString(R.string.txt_meat))){
            openFoodPage(false);
        }else{
            FunctionActivity.openFunctionPage(foodNames.get(position));
        }
    }


}
