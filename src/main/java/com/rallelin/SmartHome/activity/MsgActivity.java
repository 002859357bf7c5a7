/*
 * Message center screen: it shows unread counts for system and apply notifications, rows that open
 * the three message lists, and device notifications filtered by family. onResume asks the
 * presenter for unread counts, which arrive in onSuccess and toggle the badges. initEvents
 * requests the member's houses. showFamilies then prepends a placeholder entry, selects it and
 * requests device notifications for it, which arrive in showDeviceNotifies. The family picker and
 * deleteNotify both work from the same familyList.
 */
package com.rallelin.SmartHome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.rallelin.SmartHome.MyApplication;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.DeviceNotifyAdapter;
import com.rallelin.SmartHome.callback.DeviceNotifyView;
import com.rallelin.SmartHome.entity.DeviceNotifyData;
import com.rallelin.SmartHome.entity.FamilyData;
import com.rallelin.SmartHome.entity.UnReadMsg;
import com.rallelin.SmartHome.mvp.presenter.MsgPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/MsgActivity")
public class MsgActivity extends BaseActivity<MsgPresenter> implements DeviceNotifyView {
    private TextView systemNotifyBadge;
    private RelativeLayout systemMsgLayout;
    private RelativeLayout deviceMsgLayout;
    private TextView applyNotifyBadge;
    private RelativeLayout inviteMsgLayout;
    private TextView systemNotifyCount;
    private TextView applyNotifyCount;
    private TextView familySelector;
    private ImageView familyArrow;
    private RecyclerView deviceList;
    /**
     * Seeded from the application in initEvents and replaced by each unread-count result in
     * onSuccess.
     */
    UnReadMsg unReadMsg;
    private DeviceNotifyAdapter deviceAdapter;
    /**
     * deviceAdapter is built on this same instance, and the list is refilled in place rather than
     * reassigned.
     */
    private List<DeviceNotifyData> deviceNotifyList = new ArrayList<>();
    /**
     * Index 0 is the placeholder entry added by showFamilies, so positions in this list are one
     * ahead of the houses the presenter returned.
     */
    List<FamilyData> familyList = new ArrayList<>();

    @Override
    public MsgPresenter createPresenter() {
        return new MsgPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void showDeviceNotifies(List<DeviceNotifyData> datas) {
        deviceNotifyList.clear();
        if (!datas.isEmpty()) {
            deviceNotifyList.addAll(datas);
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object baseBean) {
        if (baseBean != null) {
            unReadMsg = (UnReadMsg) baseBean;
            if (unReadMsg.getSystem_notify_not_read_num() > 0) {
                systemNotifyCount.setVisibility(View.VISIBLE);
                systemNotifyBadge.setVisibility(View.VISIBLE);
                systemNotifyCount.setText(String.valueOf(unReadMsg.getSystem_notify_not_read_num()));
            } else {
                systemNotifyBadge.setVisibility(View.GONE);
                systemNotifyCount.setVisibility(View.GONE);
            }
            if (unReadMsg.getApply_notify_not_read_num() > 0) {
                applyNotifyCount.setVisibility(View.VISIBLE);
                applyNotifyBadge.setVisibility(View.VISIBLE);
                applyNotifyCount.setText(String.valueOf(unReadMsg.getApply_notify_not_read_num()));
            } else {
                applyNotifyBadge.setVisibility(View.GONE);
                applyNotifyCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initEvents() {
        setTitle(R.string.message);
        setStatusBarStyle();
        unReadMsg = ((MyApplication) getApplication()).getUnReadMsg();
        // Each row opens the same list screen, and the msg_type extra tells that screen which
        // messages to show.
        systemMsgLayout.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/main/smart_home/MsgListActivity")
                    .withString("msg_type", "sys_msg")
                    .navigation();
        });
        inviteMsgLayout.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/main/smart_home/MsgListActivity")
                    .withString("msg_type", "invite_msg")
                    .navigation();
        });
        deviceMsgLayout.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/main/smart_home/MsgListActivity")
                    .withString("msg_type", "device_msg")
                    .navigation();
        });
        deviceList.setLayoutManager(new LinearLayoutManager(activity));
        deviceAdapter = new DeviceNotifyAdapter(deviceNotifyList);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            onDeviceItemClick(adapter, view, position);
        });
        // Starts the chain that fills familyList and then loads the first device notifications.
        // Until that completes, the family picker does nothing.
        presenter.loadMemberHouses();
        familySelector.setOnClickListener(v -> {
            showFamilyPicker(v);
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        TextView systemMsgText = findViewById(R.id.system_msg_text);
        systemNotifyBadge = findViewById(R.id.system_notify_badge);
        systemMsgLayout = findViewById(R.id.system_msg_layout);
        TextView deviceMsgText = findViewById(R.id.device_msg_text);
        TextView deviceMsgDesc = findViewById(R.id.device_msg_desc);
        inviteMsgLayout = findViewById(R.id.invite_msg_layout);
        deviceMsgLayout = findViewById(R.id.device_msg_layout);
        systemNotifyCount = findViewById(R.id.system_notify_count);
        TextView inviteMsgText = findViewById(R.id.invite_msg_text);
        applyNotifyBadge = findViewById(R.id.apply_notify_badge);
        applyNotifyCount = findViewById(R.id.apply_notify_count);
        TextView deviceNotifyHeader = findViewById(R.id.device_notify_header);
        familySelector = findViewById(R.id.family_selector);
        familyArrow = findViewById(R.id.arrow);
        deviceList = findViewById(R.id.device_list);

    }

    /**
     * Prefers the device serial. When the serial is empty, the component MAC is sent in its place
     * and is_mac tells the next screen which one it got; for example, an empty serial with a MAC
     * passes the MAC with is_mac true.
     */
    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceNotifyData data = deviceNotifyList.get(position);
        String deviceSn = TextUtils.isEmpty(data.getDevice_sn()) ? data.getComponent_mac() : data.getDevice_sn();
        boolean isMac = TextUtils.isEmpty(data.getDevice_sn());
        ARouter.getInstance()
                .build("/main/smart_home/DeviceNotifyListActivty")
                .withString("device_sn", deviceSn)
                .withString("title", deviceNotifyList.get(position).getName())
                .withBoolean("is_mac", isMac)
                .navigation();
    }

    /**
     * Does nothing while familyList is empty. Otherwise it passes the names in list order to the
     * presenter's popup, anchored on the selector, and turns the arrow upside down.
     */
    private void showFamilyPicker(View v) {
        if (familyList == null || familyList.size() <= 0) return;
        String[] familyNames = new String[familyList.size()];
        for (int i = 0; i < familyList.size(); i++) {
            familyNames[i] = familyList.get(i).getName();
        }
        presenter.showFamilyPopup(familySelector, familyArrow, familyNames);
        familyArrow.setRotation(180f);
    }

    @Override
    public void deleteNotify(int position) {
        presenter.loadHouseDeviceNotify(familyList.get(position).getId());
    }

    @Override
    public void showFamilies(List<FamilyData> families) {
        FamilyData familyData = new FamilyData();
        familyData.setName(getString(R.string.unlimit));
        familyData.setId("");
        familyList.add(familyData);
        if (!families.isEmpty()) {
            familyList.addAll(families);
        }
        familySelector.setText(familyList.get(0).getName());
        presenter.loadHouseDeviceNotify(familyList.get(0).getId());
    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the unread badges each time the screen comes back to the front.
        super.onResume();
        presenter.loadNotifyIndex();
    }
}
