/*
 * Asks the presenter for bindable device types and shows them in a list. Tapping an entry opens
 * the pairing guide with that entry's name, guide URL and connection type, using request code 200.
 * Tapping the title fifteen times in quick succession opens a password dialog that leads to
 * `SelectDeviceTypeActivity` when the code matches.
 */
package com.rallelin.SmartHome.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.BindDeviceListAdapter;
import com.rallelin.SmartHome.entity.BindDeviceData;
import com.rallelin.SmartHome.mvp.presenter.BindDeviceListPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.utils.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/smart_home/BindDeviceListActivity")
public class BindDeviceListActivity extends BaseActivity<BindDeviceListPresenter> {
    private RecyclerView deviceList;
    private BindDeviceListAdapter adapter;
    private List<BindDeviceData> devices = new ArrayList<>();

    /**
     * Together these count rapid title taps for `onTitleTap`.
     */
    private long lastClickTime;
    private int clickCount = 0;

    private void onTitleTap(View v) {
        // A gap of more than two seconds since the previous tap restarts the count. With taps one
        // second apart the count keeps rising, and the fifteenth tap opens the dialog and resets
        // the count to 0. A three-second pause makes the next tap count as 1.
        if (System.currentTimeMillis() - lastClickTime > 2000) {
            clickCount = 0;
        }
        lastClickTime = System.currentTimeMillis();
        ++clickCount;
        if (clickCount >= 15) {
            clickCount = 0;
            new BaseDialog(activity, R.layout.smart_home_input_password_dialog, false) {
                // Compares the input with a fixed code. Empty input and a mismatch show different
                // messages and keep the dialog open; only a match starts the next screen and
                // dismisses the dialog.
                private void verifyPassword(EditText inputText, Dialog dialog, View v) {
                    String password = inputText.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        BindDeviceListActivity.this.onFailure("请输入密码");
                    } else if (!password.equals("159357")) {
                        BindDeviceListActivity.this.onFailure("验证失败");
                    } else {
                        BindDeviceListActivity.this.startActivity(new Intent(BindDeviceListActivity.this.activity,
                                SelectDeviceTypeActivity.class));
                        dialog.dismiss();
                    }
                }
                @Override
                protected void getMView(View view, Dialog dialog) {
                    // Outside taps and the back key cannot close the dialog; only Cancel or a
                    // correct code dismisses it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    TextView titleText = view.findViewById(R.id.title_text);
                    EditText inputText = view.findViewById(R.id.input_text);
                    TextView cancelButton = view.findViewById(R.id.cancel_button);
                    TextView confirmButton = view.findViewById(R.id.confirm_button);
                    titleText.setText("请输入验证密码");
                    cancelButton.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    confirmButton.setOnClickListener(v -> {
                        verifyPassword(inputText, dialog, v);
                    });
                }
            };
        }
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // `position` indexes `devices` directly, which matches the rows because the adapter was
        // built on this same list.
        BindDeviceData device = devices.get(position);
        ARouter.getInstance().build("/main/smart_home/BindDeviceGuideActivity").withString(
                "h5_title", device.getName()).withString("h5_link", device.getConfig_guide_url()).withString(
                        "net_config_type", device.getConntect_type()).navigation(activity, 200);
    }

    @Override
    public BindDeviceListPresenter createPresenter() {
        return new BindDeviceListPresenter(this, this);
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            // Results are appended rather than replacing existing entries, and the adapter is
            // notified even when `data` is null.
            devices.addAll((List<BindDeviceData>) data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.choose_device);
        titleView.setOnClickListener(view -> {
            onTitleTap(view);
        });
        presenter.loadBindDevices();
        deviceList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter shares the `devices` list, so `addAll` in `onSuccess` plus
        // `notifyDataSetChanged` is enough to show new rows.
        adapter = new BindDeviceListAdapter(devices);
        deviceList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onDeviceItemClick(adapter, view, position);
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        deviceList = findViewById(R.id.list_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_home_bind_device_list;
    }
}
