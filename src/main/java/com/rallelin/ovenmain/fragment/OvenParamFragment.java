/*
 * Shows the parameters under one oven function as swipeable pages of up to six, each page an
 * OvenParamItemFragment, with an ActiveDotBar following the selected page. initEvents reads an
 * OvenFunctionType from the arguments. For a normal function id it asks the presenter for the
 * device's command list and at once shows what the local database already holds; data later
 * delivered to onSuccess is synced into the database and the pages are rebuilt. An id of -1 shows
 * saved popular functions on a single page instead.
 */
package com.rallelin.ovenmain.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.OvenFunctionType;
import com.rallelin.basecommom.entity.OvenParam;
import com.rallelin.basecommom.entity.OvenParamDao;
import com.rallelin.basecommom.entity.PopularFunction;
import com.rallelin.basecommom.utils.L;
import com.rallelin.ovenmain.R;
import com.rallelin.ovenmain.contract.DetailView;
import com.rallelin.ovenmain.adapter.HomeViewPagerAdapter;
import com.rallelin.ovenmain.entity.EventBusMsg;
import com.rallelin.ovenmain.entity.MsgType;
import com.rallelin.ovenmain.entity.OvenDeviceParamData;
import com.rallelin.ovenmain.mvp.persenter.OvenParamPresenter;
import com.rallelin.ovenmain.view.ActiveDotBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class OvenParamFragment extends BaseLazyFragment<OvenParamPresenter> implements DetailView {

    private ViewPager viewPager;
    private ActiveDotBar dotBar;

    private int parentId;
    /**
     * Holds the last non-empty query result; a later empty query leaves the previous list in
     * place.
     */
    List<OvenParam> ovenParams;

    /**
     * Must be assigned before loadParamPages or saveDeviceParams runs, since both query through
     * it.
     */
    DatabaseManager dbManager;

    private List<Fragment> pageFragments = new ArrayList<>(); // 分页的fragment

    private void loadParamPages() {

        QueryBuilder<OvenParam> queryBuilder = dbManager.getOvenParamDao().queryBuilder();
        queryBuilder.where(OvenParamDao.Properties.Parent_id.eq(parentId));
        List<OvenParam> list = queryBuilder.build().list();
        // An empty result does not overwrite ovenParams, so the pages are rebuilt from the earlier
        // list.
        if (list != null && list.size() > 0) {
            ovenParams  = list;
        }
        if (ovenParams == null || ovenParams.size() == 0) {
            return;
        }
        OvenParamItemFragment ovenParamItemFragment = null;
        // Cleared before rebuilding so that repeated loads replace the pages instead of appending
        // to them.
        pageFragments.clear();
        // 每页最多6个参数
        for (int i = 0; i < ovenParams.size(); i++) {
            // A new page starts at every multiple of six: 14 params start pages at i = 0, 6 and
            // 12, which then hold 6, 6 and 2 items.
            if (i % 6 == 0) {
                ovenParamItemFragment = OvenParamItemFragment.newInstance();
                pageFragments.add(ovenParamItemFragment);
            }

            ovenParamItemFragment.addParam(ovenParams.get(i));
        }

        // 添加Viewpager
        HomeViewPagerAdapter myPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), pageFragments);
        dotBar.setTotalDot(pageFragments.size());
        // Keeps every page alive, so swiping back does not recreate the item fragments.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        dotBar.setActiveDot(0);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dotBar.setActiveDot(position);
            }
        });
    }

    /**
     * Mirrors the device's reported parameters into the database for this parentId. Stored rows
     * whose function_id is no longer reported are deleted, each reported entry is then saved, and
     * the pages are reloaded from the database.
     */
    private void saveDeviceParams(List<OvenDeviceParamData> paramDatas) {
        // An empty report changes nothing, so an empty answer never wipes the stored parameters.
        if (paramDatas.size() == 0)
            return;
        // Only rows from the last load under this parent are compared, with a nested scan costing
        // list size times report size.
        if (this.ovenParams != null){
            if (this.ovenParams.size() > 0) {
                // 删除设备已不再提供的参数
                for (OvenParam ovenParam: this.ovenParams) {
                    boolean isContain = false;
                    for (OvenDeviceParamData data:paramDatas) {
                        if (data.getId() == ovenParam.getFunction_id()) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        dbManager.getOvenParamDao().deleteByKey(ovenParam.getId());
                    }
                }
            }
        }

        for(int i = 0; i < paramDatas.size(); i ++){
            OvenDeviceParamData paramData = paramDatas.get(i);
            OvenParam ovenParam = new OvenParam();// 创建数据库对象
            ovenParam.setParent_id(parentId);
            ovenParam.setFunction_id(paramData.getId());
            ovenParam.setName(paramData.getName());
            ovenParam.setIcon(paramData.getIcon());
            ovenParam.setIcon_sel(paramData.getIcon_sel());
            ovenParam.setContent(paramData.getContent());
            QueryBuilder<OvenParam> builder = dbManager.getOvenParamDao().queryBuilder();
            builder.where(OvenParamDao.Properties.Function_id.eq(ovenParam.getFunction_id()),
                    OvenParamDao.Properties.Parent_id.eq(ovenParam.getParent_id()));
            // unique() expects at most one row per function_id and parent_id pair. Copying that
            // row's key onto the new object makes the saved object refer to the existing row
            // rather than describe a new one.
            OvenParam param = builder.build().unique();
            if(param != null)
                ovenParam.setId(param.getId());
            dbManager.saveOvenParam(ovenParam);
        }
        // Reloads from the database so the pages show both the deletions and the saves.
        loadParamPages();
    }

    @Override
    public void onSuccess(Object result) {
        // A null result is ignored and leaves the current pages as they are.
        if (result == null) {
            return;
        }
        // The cast is unchecked: a list with any other element type fails only later, when its
        // elements are read as OvenDeviceParamData.
        saveDeviceParams((List<OvenDeviceParamData>) result);
    }

    @Override
    protected void initEvents() {
        Bundle arguments = getArguments();
        // Without arguments nothing is loaded and dbManager stays unset.
        if (arguments == null) {
            return;
        }
        OvenFunctionType functionType = arguments.getParcelable("data");
        dbManager = DatabaseManager.getInstance(activity);
        if (functionType != null) {
            parentId = functionType.getFunction_id();
            L.e("tag", "------------OvenParamFragment-----parent_id->" + parentId);
            if (parentId != -1) {
                // 查看是否有相應的命令
                presenter.fetchCmdList(String.valueOf(functionType.getFunction_id()), String.valueOf(functionType.getDevice_id()));
                // Shows the cached rows right away; whatever the presenter later delivers to
                // onSuccess then refreshes them.
                loadParamPages();
            } else {
                // parentId == -1 是常用的功能，数据直接从数据库中获取
                List<PopularFunction> populars = dbManager.queryPopularFunctions("");
                if(!populars.isEmpty()){
                    // 初始化数据
                    OvenParamItemFragment ovenParamItemFragment = null;
                    pageFragments.clear();
                    // All popular functions go onto one page, whatever their count, unlike the
                    // six-per-page split used above.
                    ovenParamItemFragment = OvenParamItemFragment.newInstance();
                    pageFragments.add(ovenParamItemFragment);

                    ovenParamItemFragment.setPopularFunctions(populars);

                    // 添加Viewpager
                    HomeViewPagerAdapter myPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), pageFragments);
                    dotBar.setTotalDot(1);
                    dotBar.setActiveDot(0);
                    viewPager.setAdapter(myPagerAdapter);
                    viewPager.setCurrentItem(0);
                    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            dotBar.setActiveDot(position);
                        }
                    });
                }
            }
        }
        dotBar.setTotalDot(0);
        dotBar.setActiveDot(0);
    }

    @Override
    protected void initData() {
        viewPager = (ViewPager) findView(R.id.oven_home_pager);
        dotBar = (ActiveDotBar) findView(R.id.oven_home_dot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oven_param;
    }

    @Override
    public OvenParamPresenter createPresenter() {
        return new OvenParamPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so param_null is posted again each time the page returns with
        // nothing loaded. The popular branch never sets ovenParams, so it posts param_null too.
        if (ovenParams == null || ovenParams.size() == 0) {
            EventBus.getDefault().post(new EventBusMsg<>(MsgType.param_null, null));
        }
    }
}
