/*
 * Sends the phone's current Wi-Fi credentials to nearby devices with the EspTouch library and then
 * binds each device that answers to the stored family. The current SSID, raw SSID bytes and BSSID
 * are re-read into fields on resume, on permission grant and on network broadcasts, and
 * startEsptouch later reads those fields. startEsptouch checks that Wi-Fi is connected and not 5
 * GHz, then packs five byte arrays into an EspTouchTask, which runs the library task off the main
 * thread behind a loading dialog. Each successful result triggers a bindDevice POST, and a
 * successful bind broadcasts a home refresh and finishes with RESULT_OK. Losing Wi-Fi, pressing
 * cancel or destroying the activity cancels the running task.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.location.LocationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.BaseDialog;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;
import com.rallelin.basecommom.utils.SPUtils;
import com.espressif.iot.esptouch2.provision.TouchNetUtil;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

@Route(path = "/main/smart_home/SmartConfigActivity")
public class SmartConfigActivity extends BaseActivity {
    /**
     * Taken from the application context in initEvents; every Wi-Fi read goes through it.
     */
    private WifiManager wifiManager;

    private ImageView wifiSettingsButton;
    private TextView ssidText;
    private EditText passwordEdit;
    private TextView nextButton;

    /**
     * Snapshot from the most recent refreshWifiState; all three are null when Wi-Fi was not
     * connected at that time.
     */
    private String ssid;
    private byte[] ssidBytes;
    private String bssid;
    /**
     * At most one task runs: a new start cancels the old one, and onPostExecute or a Wi-Fi loss
     * sets this back to null.
     */
    private EspTouchTask touchTask;
    /**
     * Assigned inside showLoadingDialog's getMView and reset to null on dismiss, so a non-null
     * value means the loading dialog is up.
     */
    Dialog loadingDialog2;
    /**
     * Kept so a repeated refresh does not stack a second location or 5 GHz dialog while one is
     * still showing.
     */
    private AlertDialog locationDialog;
    private AlertDialog wifi5gDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_config;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.header_title);
        TextView hintText = findViewById(R.id.smart_config_title);
        TextView tipText = findViewById(R.id.smart_config_content);
        ssidText = findViewById(R.id.smart_config_wifi_name);
        wifiSettingsButton = findViewById(R.id.wifi_switch);
        passwordEdit = findViewById(R.id.smart_config_wifi_pw);
        nextButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitleText(getString(R.string.sonsumer_espotouch));
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Android only reports SSID and BSSID with location permission; a grant (request 100)
        // refreshes the Wi-Fi state, and a denial shows a message.
        checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        wifiSettingsButton.setOnClickListener((v) -> {
            onBindSuccessClick(v);
        });
        // Each listed action re-reads the Wi-Fi state; provider changes matter only on API 28+,
        // where checkLocationState looks at location services.
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, filter);


        nextButton.setOnClickListener((v) -> {
            onNextClick(v);
        });
    }

    private void onBindSuccessClick(View view) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Request code 10 opens the system Wi-Fi settings; onActivityResult adds nothing, and the
        // state is re-read in onResume on return.
        startActivityForResult(intent, 10);
    }

    private void onNextClick(View view) {
        String password = passwordEdit.getText().toString();
        // Only emptiness is checked; a non-empty password goes straight to startEsptouch.
        if (TextUtils.isEmpty(password)) {
            onFailure(getString(R.string.please_enter_wifi_password));
        } else {
            startEsptouch();
        }
    }

    private void startEsptouch() {
        // Of this state only is5GHz is used, and it is overwritten from the live frequency below.
        SmartConfigActivity.WifiConnectionState state = getWifiState();
        WifiInfo wifiInfo1 = wifiManager.getConnectionInfo();
        if (!TouchNetUtil.isWifiConnected(wifiManager)) {
            onFailure(getString(R.string.please_connect_wifi));
            return;
        }
        state.is5GHz = TouchNetUtil.is5G(wifiInfo1.getFrequency());
        if (state.is5GHz) {
            onFailure(getString(R.string.esptouch_hint_5g));
            return;
        }

        // Prefers the raw SSID bytes and falls back to encoding the SSID string when none were
        // captured.
        byte[] ssid = ssidBytes != null ? ssidBytes : com.espressif.iot.esptouch.util.ByteUtil.getBytesByString(this.ssid);
        CharSequence pwdStr = passwordEdit.getText();
        byte[] password = pwdStr == null ? null : com.espressif.iot.esptouch.util.ByteUtil.getBytesByString(pwdStr.toString());
        byte[] bssid = com.espressif.iot.esptouch.util.TouchNetUtil.parseBssid2bytes(this.bssid);
        // The arrays are passed positionally as ssid, bssid, password, device count, broadcast
        // flag, matching bytes[0] to bytes[4] in doInBackground; "1" is parsed back to the count
        // 1, and {1} turns broadcast mode on.
        String deviceCountData = "1";
        byte[] broadcastData = new byte[]{1};
        byte[] deviceCount = deviceCountData.toString().getBytes();
        L.e("tag", new String(ssid) + "-mSsidBytes----------mSsid->" + this.ssid + "------------mBssid->" + this.bssid + "---------deviceCount-->" + new String(deviceCount) + "----broadcast->" + new String(broadcastData));

        // Cancels any earlier run so two provisioning tasks never overlap.
        if (touchTask != null) {
            touchTask.cancelTask();
        }
        touchTask = new EspTouchTask(SmartConfigActivity.this);
        touchTask.execute(ssid, bssid, password, deviceCount, broadcastData);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        onFailure(getString(R.string.location_permission_denied));

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        refreshWifiState();
    }

    /**
     * Plain holder returned by the state checks; every field keeps its default unless the check
     * fills it.
     */
    protected static class WifiConnectionState {
        public CharSequence message = null;
        public boolean connected = false;
        public boolean is5GHz = false;
        public InetAddress localAddress = null;
        public String ssid = null;
        public byte[] ssidBytes = null;
        public String bssid = null;
    }

    /**
     * Only on API 28+ with location services off is the message set and a dialog shown, and only
     * if none is already showing.
     */
    protected WifiConnectionState checkLocationState() {
        // on API 28+ warn when location services are turned off
        WifiConnectionState state = new WifiConnectionState();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = getSystemService(LocationManager.class);
            boolean enable = locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
            if (!enable) {
                state.message = getString(R.string.esptouch_hint_location_disabled);
                if (locationDialog == null || !locationDialog.isShowing()) {
                    locationDialog = new AlertDialog.Builder(activity)
                            .setMessage(state.message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    locationDialog.setCanceledOnTouchOutside(false);
                }
            }
        }
        return state;
    }

    /**
     * When Wi-Fi is not connected, it returns early with just the message, so ssid, ssidBytes and
     * bssid stay null.
     */
    protected WifiConnectionState getWifiState() {
        WifiConnectionState state = new WifiConnectionState();
        state.connected = false;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        boolean enabled = TouchNetUtil.isWifiConnected(wifiManager);
        if (!enabled) {
            state.message = getString(R.string.please_connect_wifi);
            return state;
        }

        String ssid = TouchNetUtil.getSsidString(wifiInfo);

        int ipRawAddress = wifiInfo.getIpAddress();
        // A zero address from WifiInfo falls back to the device's IPv4 address, then to its IPv6
        // address.
        if (ipRawAddress != 0) {
            state.localAddress = TouchNetUtil.getAddress(wifiInfo.getIpAddress());
        } else {
            state.localAddress = TouchNetUtil.getIPv4Address();
            if (state.localAddress == null) {
                state.localAddress = TouchNetUtil.getIPv6Address();
            }
        }
        state.connected = true;
        state.message = "";
        state.is5GHz = TouchNetUtil.is5G(wifiInfo.getFrequency());
        if (state.is5GHz) {
            state.message = getString(R.string.esptouch_hint_5g);
        }
        state.ssid = ssid;
        // Raw SSID bytes when the library can read them, otherwise the string's bytes in the
        // platform charset.
        state.ssidBytes = TouchNetUtil.getRawSsidBytesOrElse(wifiInfo, ssid.getBytes());
        state.bssid = wifiInfo.getBSSID();
        return state;
    }

    /**
     * Holds the activity only through a WeakReference, so the running background task does not
     * keep it alive.
     */
    private static class EspTouchTask extends AsyncTask<byte[], com.espressif.iot.esptouch.IEsptouchResult, List<com.espressif.iot.esptouch.IEsptouchResult>> {
        private final WeakReference<SmartConfigActivity> activityRef;
        /**
         * Guards the creation and setup of the library task inside doInBackground.
         */
        private final Object lock = new Object();
        private AlertDialog progressDialog;
        private com.espressif.iot.esptouch.IEsptouchTask task;

        EspTouchTask(SmartConfigActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * cancel(true) stops the AsyncTask and interrupt() stops the library task, so
         * executeForResults can return; any result dialog is also closed.
         */
        void cancelTask() {
            cancel(true);
            SmartConfigActivity activity = activityRef.get();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (task != null) {
                task.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
            SmartConfigActivity activity = activityRef.get();
            // The loading dialog goes up on the main thread before the background work starts.
            activity.showLoadingDialog();
        }

        @Override
        protected List<com.espressif.iot.esptouch.IEsptouchResult> doInBackground(byte[]... bytes) {
            SmartConfigActivity activity = activityRef.get();
            int taskResultCount;
            synchronized (lock) {
                byte[] apSsid = bytes[0];
                byte[] apBssid = bytes[1];
                byte[] apPassword = bytes[2];
                byte[] taskResultCountBytes = bytes[3];
                byte[] broadcastBytes = bytes[4];

                // An empty count array gives -1, otherwise the text is parsed, e.g. "1" gives 1
                // expected result.
                taskResultCount = taskResultCountBytes.length == 0 ? -1 : Integer.parseInt(new String(taskResultCountBytes));
                Context context = activity.getApplicationContext();
                task = new com.espressif.iot.esptouch.EsptouchTask(apSsid, apBssid, apPassword, context);
                // A first byte of 1 selects broadcast packets; any other value turns broadcast
                // off.
                task.setPackageBroadcast(broadcastBytes[0] == 1);
                // Each device found is published at once, so onProgressUpdate reports it on the
                // main thread before the final list arrives.
                task.setEsptouchListener(result -> {
                    EspTouchTask.this.publishProgress(result);
                });
            }

            // Blocks this background thread until the library returns its result list.
            return task.executeForResults(taskResultCount);
        }

        @Override
        protected void onProgressUpdate(com.espressif.iot.esptouch.IEsptouchResult... values) {
            SmartConfigActivity activity = activityRef.get();
            if (activity != null) {
                com.espressif.iot.esptouch.IEsptouchResult result = values[0];
                Log.i("BasePermissionsActivity", "EspTouchResult: " + result);
                // Shows each found device's BSSID as a message while the task is still running.
                activity.onFailure(result.getBssid() + " is connected to the wifi");
            }

        }

        @Override
        protected void onPostExecute(List<com.espressif.iot.esptouch.IEsptouchResult> result) {
            SmartConfigActivity activity = activityRef.get();
            activity.touchTask = null;
            if (activity != null && activity.loadingDialog2 != null) {
                activity.loadingDialog2.dismiss();
            }
            if (result == null) {
                progressDialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.esptouch_task_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                progressDialog.setCanceledOnTouchOutside(false);
                return;
            }

            // check whether the task is cancelled and no results received
            com.espressif.iot.esptouch.IEsptouchResult firstResult = result.get(0);
            if (firstResult.isCancelled()) {
                return;
            }
            // show a failure message when the first result is not a success
            if (!firstResult.isSuc()) {
                progressDialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.esptouch_config_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                progressDialog.setCanceledOnTouchOutside(false);
                return;
            }

            ArrayList<String> resultMsgList = new ArrayList<>(result.size());
            // Every result in the list starts its own bindDevice request, keyed by that device's
            // BSSID.
            for (com.espressif.iot.esptouch.IEsptouchResult touchResult : result) {
                String message = "BSSID:" + touchResult.getBssid() + ",地址: " + touchResult.getInetAddress().getHostAddress();
                resultMsgList.add(message);
                activity.bindDevice(touchResult.getBssid());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initEvents is removed here, and any running task is cancelled
        // so it does not outlive the screen.
        unregisterReceiver(wifiStateReceiver);
        if (touchTask != null) {
            touchTask.cancelTask();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads Wi-Fi on each resume, including on return from the system Wi-Fi settings.
        refreshWifiState();
    }

    /**
     * Copies the fresh SSID, raw bytes and BSSID into fields for startEsptouch; when disconnected,
     * these become null and the SSID label is cleared.
     */
    private void refreshWifiState() {
        checkLocationState();
        WifiConnectionState state = getWifiState();
        ssid = state.ssid;
        ssidText.setText(ssid);
        ssidBytes = state.ssidBytes;
        bssid = state.bssid;
        if (state.connected) {
            // Warns about 5 GHz without blocking, since startEsptouch rejects it again at start
            // time.
            if (state.is5GHz && (wifi5gDialog == null || !wifi5gDialog.isShowing())) {
                wifi5gDialog = new AlertDialog.Builder(activity)
                        .setMessage(R.string.esptouch_hint_5g)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        } else if (touchTask != null) {
            // the Wi-Fi connection was lost while configuring
            touchTask.cancelTask();
            // Cleared so onDestroy and later refreshes do not cancel the same task again.
            touchTask = null;
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.esptouch_wifi_lost)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * All five actions lead to the same refresh; an intent without an action is ignored.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                case ConnectivityManager.CONNECTIVITY_ACTION:
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    L.e("tag", "----------网络变化了---------------------->");
                    refreshWifiState();
                    break;
            }
        }
    };


    /**
     * Appends the device MAC on its own line after the server's message.
     */
    public void showResultDialog(String message, String code) {
        new AlertDialog.Builder(activity)
                .setMessage(message + "\nMac:" + code)
                .setPositiveButton(android.R.string.ok, null)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Nests component_mac and house_id under "data" in the common parameters, then sends the whole
     * map as JSON in the form field "data"; when no family_id is stored, house_id is "".
     */
    public void bindDevice(String component_mac) {
        showLoading();
        String family_id = (String) SPUtils.get("family_id", "");
        Map<String, Object> CommParam = ApiConstants.getCommParam();
        Map<String, Object> param = ApiConstants.getParam();
        param.put("component_mac", component_mac);
        param.put("house_id", family_id);
        CommParam.put("data", param);
        String json = GsonUtils.objectToJson(CommParam);
        RxHttpFormParam builder = RxHttp.postForm("member/bindDevice");
        builder.add("data", json);
        builder.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(
                        s -> onBindSuccess(s),
                        new SmartConfigResultConsumer(this, component_mac));

    }

    /**
     * On success it shows the bind message, broadcasts home_refresh so another screen can reload,
     * sets RESULT_OK for the caller and finishes.
     */
    private void onBindSuccess(String s) throws Exception {
        onComplete();
        onFailure(getString(R.string.bind_success));
        sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Keeps the screen open and shows the error together with the MAC that failed.
     */
    public void onBindError(String component_mac, ErrorInfo errorInfo) {
        onComplete();
        showResultDialog(errorInfo.getErrorMsg(), component_mac);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSuccess(Object object) {

    }

    private void showLoadingDialog() {
        // Returns early while a loading dialog is showing, so repeated starts reuse it.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            return;
        }

        new BaseDialog(activity, R.layout.dialog_smart_config_loading, false) {
            @Override
            protected void getMView(View mView, Dialog dialog) {
                loadingDialog2 = dialog;
                dialog.setCanceledOnTouchOutside(false);
                // Back and outside touches are disabled, so only the cancel text closes the dialog
                // during provisioning.
                dialog.setCancelable(false);

                dialog.setOnDismissListener(dlg -> {
                    // Reset on every dismiss so the next showLoadingDialog call creates a fresh
                    // dialog.
                    loadingDialog2 = null;
                });

                TextView cancelText = mView.findViewById(R.id.cancel_text);
                cancelText.setOnClickListener((v) -> {
                    // Cancelling the dialog also stops a running task, so provisioning does not
                    // continue without the dialog.
                    if (touchTask != null) {
                        touchTask.cancelTask();
                    }
                    dialog.dismiss();
                });
            }
        };

    }


}
