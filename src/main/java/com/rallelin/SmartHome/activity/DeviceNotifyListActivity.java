/*
 * Shows one device's notifications in pages, with pull-to-refresh and a manual load-more footer.
 * initEvents sets the title and the query key, then asks the presenter for page 1. onSuccess
 * appends each returned page to notifications and keeps the last PageList, so onLoadMore knows
 * which page comes next. onRefresh empties the list and starts again from page 1.
 */
package com.rallelin.SmartHome.activity;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.DeviceNotifyListRootAdapter;
import com.rallelin.SmartHome.entity.DeviceNotifyContent;
import com.rallelin.SmartHome.mvp.presenter.DeviceNotifyListPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceSNId;
import com.rallelin.basecommom.entity.PageList;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/main/smart_home/DeviceNotifyListActivty")
public class DeviceNotifyListActivity extends BaseActivity<DeviceNotifyListPresenter> implements OnRefreshLoadMoreListener {
    private RecyclerView notifyList;
    private SmartRefreshLayout refreshLayout;
    DeviceNotifyListRootAdapter notifyAdapter;
    private String deviceSn;

    private PageList<DeviceNotifyContent> pageData;
    /**
     * This is the field name deviceSn is sent under. It becomes "component_mac" when the intent's
     * is_mac extra is true.
     */
    private String queryKey = "device_sn";

    private Map<String , List<DeviceNotifyContent>> notifyCache = new ArrayMap<>();
    private List<DeviceNotifyContent> notifications = new ArrayList<>();

    @Override
    public void onSuccess(Object object) {

        // The same callback serves both refresh and load-more, so both are finished on every
        // result.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(object != null){
            pageData = (PageList<DeviceNotifyContent>) object;
            List<DeviceNotifyContent> list = pageData.getList();
            // Pages are appended, never replaced; only onRefresh empties the list.
            if(!list.isEmpty()){
                notifications.addAll(list);
            }
        }
        notifyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // The intent's title is shown first, then replaced by the stored device name when the
        // database has one.
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            setTitleText(title);
        }
        deviceSn = getIntent().getStringExtra("device_sn");

        DeviceSNId deviceSNId = DatabaseManager.getInstance(activity).findDeviceSNId(MqttCmdUtils.device_sn);
        if(deviceSNId != null){
            setTitleText(deviceSNId.getName());
            L.e("tag","-------------------title->"+title+"------------device_sn-->"+deviceSn+"----------getName->"+deviceSNId.getName());
        }

        boolean isMac = getIntent().getBooleanExtra("is_mac", false);
        if (isMac) {
            queryKey = "component_mac";
        }

        // With auto load-more off, the next page is fetched only when the user drags the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshLoadMoreListener(this);

        notifyList.setLayoutManager(new LinearLayoutManager(activity));
        notifyAdapter = new DeviceNotifyListRootAdapter(notifications);
        notifyList.setAdapter(notifyAdapter);
        notifyAdapter.setEmptyView(R.layout.widget_nothing);
        presenter.loadNotifyList(queryKey, deviceSn, 1);


    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_tv);
        notifyList = findViewById(R.id.notify_list);
        refreshLayout = findViewById(R.id.swip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smarthome_device_notify_list_activty;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // If no page has been received yet, page 1 is requested again.
        if(pageData == null){
            presenter.loadNotifyList(queryKey, deviceSn, 1);
        }else {
            // For example, pageCount 3 and curPage 2 request page 3. At curPage 3, the footer
            // shows that there is no more data.
            if(pageData.getPageCount() > pageData.getCurPage()){
                int page = pageData.getCurPage() + 1;
                presenter.loadNotifyList(queryKey, deviceSn, page);
            }else {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public DeviceNotifyListPresenter createPresenter() {
        return new DeviceNotifyListPresenter(this,this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing before the request stops page 1 from being appended after the old items.
        notifyCache.clear();
        notifications.clear();
        notifyAdapter.notifyDataSetChanged();
        presenter.loadNotifyList(queryKey, deviceSn, 1);
    }

}
