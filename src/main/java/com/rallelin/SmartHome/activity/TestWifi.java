/*
 * Shows the current Wi-Fi status in one text view and keeps it current. initEvents registers a
 * receiver for network-state and Wi-Fi-state broadcasts, each of which calls showWifiState, and
 * onDestroy unregisters it. showWifiState reports Wi-Fi off, no connection, or the connected
 * network's SSID, BSSID, band and dotted address.
 */
package com.rallelin.SmartHome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;

/**
 * Wi-Fi check: shows whether Wi-Fi is on and, when connected, the network's SSID, BSSID, band
 * and address, refreshed whenever the Wi-Fi state changes.
 */
@Route(path = "/com/arda/SmartHome/activity/TestWifi")
public class TestWifi extends BaseActivity {
    private TextView statusText;
    private WifiManager wifiManager;

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showWifiState();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_wifi;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title);
        statusText = findViewById(R.id.wifi_statue);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.wifi_test_title));
        // The application context keeps the manager from holding a reference to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The receiver only redraws, so the direct call below shows the state before any broadcast
        // arrives.
        registerReceiver(wifiReceiver, filter);
        showWifiState();
    }

    private void showWifiState() {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            statusText.setText(R.string.please_connect_wifi);
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is connected.
        if (info == null || info.getNetworkId() == -1) {
            statusText.setText(R.string.wifi_test_not_connected);
            return;
        }
        int ip = info.getIpAddress();
        // getIpAddress holds the address lowest byte first, so 0x0101A8C0 prints as 192.168.1.1.
        String address = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        // 4900-5900 MHz is the 5 GHz band, which device pairing cannot use.
        boolean is5GHz = info.getFrequency() > 4900 && info.getFrequency() < 5900;
        statusText.setText(getString(R.string.wifi_test_state, info.getSSID(), info.getBSSID(),
                is5GHz ? "5 GHz" : "2.4 GHz", address));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvents; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSuccess(Object object) {

    }
}
