/*
 * Lists oven program items for one category, chosen by the "title" extra. The title is compared
 * with string resources to decide which presenter list fills a three-column grid. Tapping an item
 * opens ParamSetActivity with that OvenParamData. A title that matches no branch leaves the grid
 * empty.
 */
package com.rallelin.ovenmain.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.adapter.FunctionAdapter;
import com.rallelin.ovenmain.entity.OvenParamData;
import com.rallelin.ovenmain.mvp.persenter.FunctionPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/oven/activity/FunctionActivity")
public class FunctionActivity extends BaseActivity<FunctionPresenter>{


    RecyclerView functionList;

    FunctionAdapter functionAdapter;
    private List<OvenParamData> functionParams=new ArrayList<>();
    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // The title must be present: getStringExtra returns null for a missing extra, and the
        // first equals call would then throw.
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        // Branches pair titles with presenter lists as written, for example txt_cake with
        // getMixedItems and txt_seafood with getRoastItems. txt_meat has no branch, because
        // FoodActivity never sends it here.
        if(title.equals(getString(R.string.txt_function))){
            functionParams.addAll(presenter.getFunctionItems());
        }else if(title.equals(getString(R.string.txt_cake))){
            functionParams.addAll(presenter.getMixedItems());
        }else if(title.equals(getString(R.string.txt_biscuits))){
            functionParams.addAll(presenter.getQuickItems());
        }else if(title.equals(getString(R.string.txt_dessert))){
            functionParams.addAll(presenter.getStewItems());
        }else if(title.equals(getString(R.string.txt_pizza))){
            functionParams.addAll(presenter.getSnackItems());
        }else if(title.equals(getString(R.string.txt_bread))){
            functionParams.addAll(presenter.getBakedGoodsItems());
        }else if(title.equals(getString(R.string.txt_seafood))){
            functionParams.addAll(presenter.getRoastItems());
        }else if(title.equals(getString(R.string.txt_vegetables))){
            functionParams.addAll(presenter.getPastryItems());
        }else if(title.equals(getString(R.string.txt_dried_fruit))){
            functionParams.addAll(presenter.getSlowCookItems());
        }else if(title.equals(getString(R.string.txt_reheat))){
            functionParams.addAll(presenter.getQuickBakeItems());
        }else if(title.equals(getString(R.string.txt_pork))){
            functionParams.addAll(presenter.getPorkItems());
        }else if(title.equals(getString(R.string.txt_beef))){
            functionParams.addAll(presenter.getBeefItems());
        }else if(title.equals(getString(R.string.txt_Lamb))){
            functionParams.addAll(presenter.getLambItems());
        }else if(title.equals(getString(R.string.txt_Game))){
            functionParams.addAll(presenter.getGameItems());
        }else if(title.equals(getString(R.string.txt_poultry))){
            functionParams.addAll(presenter.getPoultryItems());
        }
        // The list is filled before the adapter is created, so the grid shows it on first layout
        // without notifying.
        functionList.setLayoutManager(new GridLayoutManager(activity, 3));
        functionAdapter=new FunctionAdapter(functionParams);
        functionList.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(this::onFunctionItemClick);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.base_title_tv);
        functionList=findViewById(R.id.list_rv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_function;
    }

    @Override
    public FunctionPresenter createPresenter() {
        return new FunctionPresenter(this,this);
    }
    /**
     * Callers pass the display string itself, so it has to equal one of the resources checked in
     * initEvents.
     */
    public static void openFunctionPage(String title){
        ARouter.getInstance().build("/oven/activity/FunctionActivity").withString("title",title).navigation();
    }

    @Override
    public void onSuccess(Object data) {

    }
    private void onFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item at the tapped position is sent as the "data" extra to the parameter setting
        // screen.
        ARouter.getInstance().build("/oven/activity/ParamSetActivity").withParcelable("data",functionParams.get(position)).navigation();
    }
}
