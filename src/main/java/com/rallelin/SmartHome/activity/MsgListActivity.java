/*
 * Shows a paged list of one kind of message (invite, system or device), chosen by the "msg_type"
 * intent extra, and lets the user open, mark read, delete or answer entries. The refresh layout
 * drives all loading: a pull-down or autoRefresh() reaches onRefresh, which clears the list and
 * asks the presenter for page 1, and a pull-up reaches onLoadMore for the next page. The presenter
 * answers through showInviteMessages, which appends the rows and keeps the page so the next page
 * number can be derived. onSuccess and a RESULT_OK from an opened detail screen both start a fresh
 * reload.
 */
package com.rallelin.SmartHome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.MsgListAdapter;
import com.rallelin.SmartHome.callback.InviteMsgView;
import com.rallelin.SmartHome.entity.InviteMsgData;
import com.rallelin.SmartHome.mvp.presenter.MsgListPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.entity.PageList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/MsgListActivity")
public class MsgListActivity extends BaseActivity<MsgListPresenter> implements InviteMsgView, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    MsgListAdapter adapter;
    /**
     * Last page the presenter returned, or null before any response; its curPage and pageCount
     * decide what onLoadMore asks for.
     */
    PageList<InviteMsgData> page;
    /**
     * Backing list handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private List<InviteMsgData> messages = new ArrayList<>();
    /**
     * Set from the intent in initEvents; every handler calls equals on it directly, so the
     * launcher is expected to pass "msg_type".
     */
    private String msgType;

    /**
     * Only delete_item is registered as a child click view, so this runs for that button and
     * passes the message id with the fixed argument "1".
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        presenter.checkMemberApply(messages.get(i).getId(), "1");
    }

    /**
     * Returns true, so the long press is reported as consumed. Other message types do nothing
     * here.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        if (msgType.equals("invite_msg")){
            presenter.showDeleteConfirm(messages.get(i).getId(),false);
        }else if (msgType.equals("sys_msg")){
            presenter.showDeleteConfirm(messages.get(i).getId(),true);
        }
        return true;
    }

    /**
     * Invite messages open the member info screen keyed by getId, system messages open the message
     * info screen keyed by getMsg_id, and device messages do nothing on tap.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (msgType.equals("invite_msg")){
            ARouter.getInstance().build("/main/smart_home/InviteMemberInfoActivity")
                    .withString("msg_id",messages.get(position).getId())
                    .navigation(activity,permissionRequestCode);
            // Marked read locally at once so the row redraws without waiting for a reload; the
            // request code sends the detail screen's result to onActivityResult.
            messages.get(position).setIs_read("1");
            this.adapter.notifyDataSetChanged();
        }else if (msgType.equals("sys_msg")){
            ARouter.getInstance().build("/main/smart_home/MsgInfoActivity")
                    .withString("msg_id",messages.get(position).getMsg_id())
                    .navigation(activity,permissionRequestCode);
            messages.get(position).setIs_read("1");
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSuccess(Object modle) {
        // autoRefresh() starts a refresh, which calls onRefresh() and reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        // Only "sys_msg" and "device_msg" get their own titles; any other value, including
        // "invite_msg", shows the invite title.
        msgType = getIntent().getStringExtra("msg_type");
        if (msgType.equals("sys_msg")){
            setTitle(R.string.sys_msg);
        }else if (msgType.equals("device_msg")){
            setTitle(R.string.label_device_messages);
        }else {
            setTitle(R.string.invite_msg);
        }
        // With auto load-more off, the next page is fetched only when the user pulls up past the
        // footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MsgListAdapter(messages,msgType);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_warning_empty);
        // Without this registration the adapter would not report clicks on the delete button to
        // the child click listener.
        adapter.addChildClickViewIds(R.id.delete_item);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        adapter.setOnItemLongClickListener((adapter, view, i) -> onItemLongClick(adapter, view, i));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        // Triggers the first load through onRefresh() once the adapter and listeners exist. Doing it
        // earlier would call notifyDataSetChanged on a null adapter.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list_layout;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        TextView backView = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public MsgListPresenter createPresenter() {
        return new MsgListPresenter(this,this);
    }

    @Override
    public void showInviteMessages(PageList<InviteMsgData> page) {
        // Both indicators are stopped because the response may answer either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null page keeps the previous page and rows; the adapter is still notified so any
        // running indicator state and rows stay in step.
        if (page != null){
            this.page = page;
            if (page.getList() != null){
                // Appends rather than replaces. onRefresh() empties the list before asking for page 1, so
                // pages are not duplicated.
                messages.addAll(page.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    // Loads the next page, or marks the list as complete when no pages are left
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No page has arrived yet, so the next request starts again at page 1 for the current
        // message type.
        if (page == null){
            if (msgType.equals("invite_msg")){
                presenter.loadApplyHouseList(1);
            }else if (msgType.equals("sys_msg")){
                presenter.loadSystemNotifyList(1);
            }else {
                presenter.loadDeviceNotifyList(1);
            }
        }else {
            // Example: curPage 2 of pageCount 3 requests page 3; once curPage reaches 3 the footer
            // shows no more data.
            if (page.getPageCount() > page.getCurPage()){
                if (msgType.equals("invite_msg")){
                    presenter.loadApplyHouseList(page.getCurPage() + 1);
                }else if (msgType.equals("sys_msg")){
                    presenter.loadSystemNotifyList(page.getCurPage() + 1);
                }else {
                    presenter.loadDeviceNotifyList(page.getCurPage() + 1);
                }
            }else {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore();
            }
        }
    }

    // Clears the list and reloads it from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        messages.clear();
        adapter.notifyDataSetChanged();
        if (msgType.equals("invite_msg")){
            presenter.loadApplyHouseList(1);
        }else if (msgType.equals("sys_msg")){
            presenter.loadSystemNotifyList(1);
        }else {
            presenter.loadDeviceNotifyList(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the opened screen reloads; a cancelled screen leaves the list as
        // it is.
        if (resultCode == RESULT_OK){
            refreshLayout.autoRefresh();
        }
    }
}
