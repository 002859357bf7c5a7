/*
 * Lists the user's families with pull-down refresh and opens a family's details, the create-family
 * screen or an invite dialog. onRefresh clears the list and calls presenter.loadHouses, and the
 * presenter answers through onSuccess, which replaces the rows. Screens opened with
 * permissionRequestCode report back to onActivityResult, where RESULT_OK starts another refresh.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.MyFamilyAdapter;
import com.rallelin.SmartHome.callback.SceneView;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.mvp.presenter.MyFamilyPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/MyFamilyActivity")
public class MyFamilyActivity extends BaseActivity<MyFamilyPresenter> implements SceneView, OnRefreshLoadMoreListener {
    private RecyclerView familyRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout createFamilyLayout;
    private ImageView headerButton;
    /**
     * Backed by the families list, so the list must be changed in step with notifyDataSetChanged.
     */
    MyFamilyAdapter adapter;
    private List<FamilyData> families = new ArrayList<>();

    /**
     * Passes the tapped family's id and the current number of families; the count comes from the
     * loaded list, so it is 0 before the first load finishes.
     */
    private void onFamilyItemClick(BaseQuickAdapter adapter, View view, int i) {
        ARouter.getInstance().build("/main/smart_home/FamilyActivity")
                .withString("family_id", families.get(i).getId())
                .withInt("family_num", families.size())
                .navigation(activity, permissionRequestCode);
    }

    private void onCreateFamilyClick(View v) {
        ARouter.getInstance().build("/main/smart_home/CreateFamilyActivity").navigation(activity, permissionRequestCode);
    }

    /**
     * The header button, given an add icon in initEvents, opens the invite dialog through the
     * presenter.
     */
    private void onHeaderButtonClick(View v) {
        presenter.showInviteDialog();
    }


    /**
     * Replaces rather than appends the families; a null or empty result leaves the list empty.
     */
    @Override
    public void onSuccess(Object modle) {
        refreshLayout.finishRefresh();
        families.clear();
        if (modle != null) {
            List<FamilyData> list = (List) modle;
            if (list.size() > 0) {
                families.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.my_family);
        headerButton.setImageResource(R.drawable.ic_add_white);

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        // Load-more is disabled and onLoadMore is empty, so the whole list comes from one
        // loadHouses call.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        familyRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyFamilyAdapter(families);
        familyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, i) -> onFamilyItemClick(adapter1, view, i));
        createFamilyLayout.setOnClickListener(v -> onCreateFamilyClick(v));
        headerButton.setOnClickListener(v -> onHeaderButtonClick(v));
        // Starts the first load through onRefresh() once the adapter exists.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_layout;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        familyRecyclerView = findViewById(R.id.recycler_view);
        headerButton = findViewById(R.id.btn_header);
        refreshLayout = findViewById(R.id.refreshLayout);
        createFamilyLayout = findViewById(R.id.layout);
    }

    @Override
    public MyFamilyPresenter createPresenter() {
        return new MyFamilyPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the family or create screens reloads the list.
        if (resultCode == RESULT_OK){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    // Reloads the family list
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        families.clear();
        adapter.notifyDataSetChanged();
        presenter.loadHouses();
    }
}
