/*
 * Drives the device screens under Robolectric: the product catalogue and bind list, the bind guide
 * page, Wi-Fi provisioning, QR scanning, the my-devices list, the virtual demo, the factory stock
 * entry and the Wi-Fi test route. Each test starts from Host.boot, sets up accounts, stock and
 * appliances through StandIns, clicks real views, and checks the intents started, the toasts and
 * dialogs shown and what StandIns.backend records afterwards. Host.waitFor covers results that
 * arrive after the click returns. qr draws a code image, scan runs MyScanActivity on that image
 * and hands its result back to the caller, find picks a list row by its text, and connectWifi sets
 * the Wi-Fi state the shadows report. Global settings a test changes, namely the esptouch.timeout
 * property, ApiConstants.baseUrl and the scanner's image path, are put back in finally blocks.
 */
package com.rallelin.SmartHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.location.LocationManager;
import android.webkit.WebView;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallelin.SmartHome.activity.AddDeviceStockActivity;
import com.rallelin.SmartHome.activity.BindDeviceGuideActivity;
import com.rallelin.SmartHome.activity.BindDeviceListActivity;
import com.rallelin.SmartHome.activity.MyDeviceActivity;
import com.rallelin.SmartHome.activity.TestWifi;
import com.rallelin.SmartHome.activity.VirtualExperienceActivity;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.SmartHome.activity.DeviceClassificationActivity;
import com.rallelin.SmartHome.activity.MyScanActivity;
import com.rallelin.SmartHome.activity.SmartConfigActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

@RunWith(AppRunner.class)
public class DeviceTest {

    @Test
    public void theCatalogueListsCategoriesAndAProductOpensItsGuide() {
        Application app = Host.boot();
        Host.signIn();
        DeviceClassificationActivity catalogue = Robolectric.buildActivity(DeviceClassificationActivity.class).setup().get();
        RecyclerView products = catalogue.findViewById(R.id.product_list_rv);
        // The first product load must finish before a category is picked; product_kind_rv holds
        // the categories and product_list_rv the products of the chosen one.
        Host.waitFor("the catalogue", () -> products.getAdapter().getItemCount() > 0);
        find(catalogue.findViewById(R.id.product_kind_rv), "Hoods").performClick();
        Host.waitFor("the hoods", () -> find(products, "Range Hood") != null);
        find(products, "Range Hood").performClick();
        // getNextStartedActivity removes the intent from the application's queue, so a later check
        // only sees activities started after this one.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BindDeviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("smart_config", guide.getStringExtra("net_config_type"));
    }

    @Test
    public void theBindListShowsEveryProductAndOneOpensItsGuide() {
        Application app = Host.boot();
        Host.signIn();
        BindDeviceListActivity list = Robolectric.buildActivity(BindDeviceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_view);
        Host.waitFor("the products", () -> rows.getAdapter().getItemCount() > 0);
        // The bind list must hold exactly 16 products, the full set StandIns.backend serves.
        assertEquals(16, rows.getAdapter().getItemCount());

        find(rows, "Smart Oven").performClick();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BindDeviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("qr_scan", guide.getStringExtra("net_config_type"));
        // The oven's guide link ends in type=1, the same page
        // aScannedSerialOnTheGuideBindsTheDevice opens for a qr_scan guide.
        assertTrue(guide.getStringExtra("h5_link").endsWith("guide.html?type=1"));
    }

    @Test
    public void theGuideShowsItsPageAndItsButtonLeadsToWifiProvisioning() {
        Application app = Host.boot();
        Host.signIn();
        String link = StandIns.backend.baseUrl() + "article/guide.html?type=4";
        BindDeviceGuideActivity guide = Robolectric.buildActivity(BindDeviceGuideActivity.class, guide("smart_config", link)).setup().get();
        // The WebView shadow records the URL the guide loaded, which must be the h5_link extra
        // unchanged.
        assertEquals(link, shadowOf((WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.next_step), ((TextView) guide.findViewById(R.id.action_button)).getText().toString());

        guide.findViewById(R.id.action_button).performClick();
        // The guide starts SmartConfigActivity for a result, so the intent is in the guide's own
        // for-result queue and not in the application's queue.
        assertEquals(SmartConfigActivity.class.getName(), shadowOf(guide).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // With an empty h5_link the guide finishes during setup and shows the load_failure toast,
        // without the button ever being pressed.
        BindDeviceGuideActivity empty = Robolectric.buildActivity(BindDeviceGuideActivity.class, guide("smart_config", "")).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.load_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiProvisioningHandsTheNetworkToTheModuleAndBindsItByMac() {
        Application app = Host.boot();
        String account = Host.signIn();
        String mac = "18:fe:34:00:00:01";
        // Stock of type 4 is registered by MAC with an empty serial, and StandIns.devices is set
        // to expect that MAC to be provisioned onto "Kitchen" with "wifi-pass".
        StandIns.backend.addDevice("", 4, mac);
        StandIns.devices.awaitProvisioning(mac, 4, "Kitchen", "wifi-pass");
        // 2437 MHz is Wi-Fi channel 6 in the 2.4 GHz band.
        connectWifi(app, "Kitchen", 2437);
        SmartConfigActivity config = Robolectric.buildActivity(SmartConfigActivity.class).setup().get();
        Host.grantRequestedPermissions(config);
        // The SSID field must show the connected network once the requested permissions are
        // granted.
        assertEquals("Kitchen", ((TextView) config.findViewById(R.id.smart_config_wifi_name)).getText().toString());

        ((EditText) config.findViewById(R.id.smart_config_wifi_pw)).setText("wifi-pass");
        config.findViewById(R.id.btn_submit).performClick();
        Host.waitFor("the bind", config::isFinishing);

        // Index 2 of the record StandIns.devices keeps for the provisioned module is the password
        // the module received.
        assertEquals("wifi-pass", StandIns.devices.provisioned(mac)[2]);
        assertEquals(true, StandIns.devices.state(mac).get("online"));
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        // The home must list exactly one device, entered by its MAC under the product name Range
        // Hood with allow_notify=1.
        assertEquals("[" + mac + " Range Hood allow_notify=1]", String.valueOf(home(account).get("devices")));
    }

    @Test
    public void wifiProvisioningChecksAndFailures() {
        Application app = Host.boot();
        String account = Host.signIn();
        // setProperty returns the previous value, which is kept in password so the finally block
        // can restore it, or clear the property if it was unset, for later tests.
        String password = System.setProperty("esptouch.timeout", "1500");
        try {
            // 5180 MHz is channel 36 in the 5 GHz band, which the module cannot join.
            connectWifi(app, "Office", 5180);
            SmartConfigActivity config = Robolectric.buildActivity(SmartConfigActivity.class).setup().get();
            Host.grantRequestedPermissions(config);
            // The checks run in a fixed order: with no password the password toast comes first,
            // even though the network is also on 5 GHz.
            config.findViewById(R.id.btn_submit).performClick();
            assertEquals(app.getString(R.string.please_enter_wifi_password), ShadowToast.getTextOfLatestToast());
            ((EditText) config.findViewById(R.id.smart_config_wifi_pw)).setText("office-pass");
            config.findViewById(R.id.btn_submit).performClick();
            assertEquals(app.getString(R.string.esptouch_hint_5g), ShadowToast.getTextOfLatestToast());

            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
            config.findViewById(R.id.btn_submit).performClick();
            assertEquals(app.getString(R.string.please_connect_wifi), ShadowToast.getTextOfLatestToast());

            // a module near the network that the backend has no stock of: it joins, the bind fails
            connectWifi(app, "Office", 2412);
            // Type 9 under this MAC has no stock in the backend, so the module joins the network
            // but the bind is refused.
            StandIns.devices.awaitProvisioning("18:fe:34:00:00:02", 9, "Office", "office-pass");
            config.findViewById(R.id.btn_submit).performClick();
            // The error dialog shows the MAC without its colons, so "18:fe:34:00:00:02" appears as
            // "Mac:18fe34000002".
            Host.waitFor("the bind error", () -> dialogText().contains("Mac:18fe34000002"));
            assertTrue(dialogText(), dialogText().startsWith("Unknown device"));

            // a wrong password: no module can join, nobody answers
            ((EditText) config.findViewById(R.id.smart_config_wifi_pw)).setText("wrong");
            config.findViewById(R.id.btn_submit).performClick();
            // No module expects "wrong", so the provisioning task runs until the shortened
            // esptouch.timeout and then shows esptouch_config_failed.
            Host.waitFor("the failure dialog", () -> dialogText().equals(app.getString(R.string.esptouch_config_failed)));

            // Wi-Fi lost while a task runs: it stops, and says so
            config.findViewById(R.id.btn_submit).performClick();
            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
            // After Wi-Fi is disabled, NETWORK_STATE_CHANGED_ACTION is sent by hand while the
            // provisioning task is still running.
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            Host.waitFor("the Wi-Fi lost dialog", () -> dialogText().equals(app.getString(R.string.esptouch_wifi_lost)));
            // None of the failed runs above bound a device, so the home's device list is still
            // empty.
            assertEquals("[]", String.valueOf(home(account).get("devices")));

            // A fresh SmartConfigActivity with location turned off must show the location hint as
            // a dialog during setup, without any click.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
            Robolectric.buildActivity(SmartConfigActivity.class).setup();
            assertEquals(app.getString(R.string.esptouch_hint_location_disabled), dialogText());
        } finally {
            if (password == null) System.clearProperty("esptouch.timeout");
            else System.setProperty("esptouch.timeout", password);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedSerialOnTheGuideBindsTheDevice() throws Exception {
        Application app = Host.boot();
        String account = Host.signIn();
        // System.nanoTime makes the serial unlikely to repeat between tests and runs.
        String sn = "RLSN" + System.nanoTime();
        StandIns.backend.addDevice(sn, 1, "");
        BindDeviceGuideActivity guide = Robolectric.buildActivity(BindDeviceGuideActivity.class,
                guide("qr_scan", StandIns.backend.baseUrl() + "article/guide.html?type=1")).setup().get();
        assertEquals(app.getString(R.string.scan_qr_code), ((TextView) guide.findViewById(R.id.action_button)).getText().toString());

        guide.findViewById(R.id.action_button).performClick();
        // The scan button must have left a permission request for Host.grantRequestedPermissions
        // to grant, which it reports by returning true.
        assertTrue(Host.grantRequestedPermissions(guide));
        scan(guide, qr(sn));
        Host.waitFor("the bind", guide::isFinishing);

        // The guide finishes with RESULT_OK after the scanned serial is bound.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[" + sn + " Smart Oven allow_notify=1]", String.valueOf(home(account).get("devices")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAnInviteAnUnknownSerialOrAnUnreadableImage() throws Exception {
        Application app = Host.boot();
        String owner = Host.signIn();
        // The owner's invite code is read before Host.signIn is called a second time, and it is
        // scanned with the rallelin_invite_join_family: prefix, which makes the scan send a join
        // application instead of trying a bind.
        String code = (String) home(owner).get("invite_code");
        Host.signIn();
        DeviceClassificationActivity catalogue = Robolectric.buildActivity(DeviceClassificationActivity.class).setup().get();

        catalogue.findViewById(R.id.scan_ib).performClick();
        Host.grantRequestedPermissions(catalogue);
        scan(catalogue, qr("rallelin_invite_join_family:" + code));
        Host.waitFor("the application", () -> app.getString(R.string.apply_send_success).equals(ShadowToast.getTextOfLatestToast()));

        catalogue.findViewById(R.id.scan_ib).performClick();
        scan(catalogue, qr("NOSUCHSERIAL01"));
        // An unknown serial only shows the server's message, and the catalogue stays open.
        Host.waitFor("the bind error", () -> "Unknown device, check the code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!catalogue.isFinishing());

        File blank = File.createTempFile("blank", ".png");
        // A new TYPE_INT_RGB image is all black and holds no code; the invalid_qr_code toast is
        // checked without waitFor, so it must already be shown when scan returns.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", blank);
        catalogue.findViewById(R.id.scan_ib).performClick();
        scan(catalogue, blank);
        assertEquals(app.getString(R.string.invalid_qr_code), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDevicesListsEveryFamilysDevicesFiltersOpensAndUnbinds() {
        Application app = Host.boot();
        String account = Host.signIn();
        String oven = "RLOV" + System.nanoTime(), hood = "RLHD" + System.nanoTime();
        StandIns.backend.addDevice(oven, 1, "");
        StandIns.backend.addDevice(hood, 9, "");
        // The oven goes to the account's default family (null) and the hood to a new family
        // "Holiday flat", so the all-families list holds both.
        StandIns.backend.bindDevice(account, oven, null);
        StandIns.backend.bindDevice(account, hood, StandIns.backend.addFamily(account, "Holiday flat"));
        // Only the oven has an appliance in StandIns.devices, which is why the oven reads standby
        // and the hood offline.
        StandIns.devices.add(oven, 1);
        MyDeviceActivity mine = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> devices = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        Host.waitFor("the devices", () -> devices.getData().size() == 2);
        assertTrue(Host.texts(rows).containsAll(Arrays.asList("Smart Oven", "Sliding Hood")));
        // the oven's appliance is on line and idle; no appliance answers for the hood
        assertTrue(Host.texts(find(rows, "Smart Oven")).contains(app.getString(R.string.standby)));
        assertTrue(Host.texts(find(rows, "Sliding Hood")).contains(app.getString(R.string.offline)));

        // The add-device entry sits in the adapter's footer, not in the rows, and opens the
        // catalogue.
        devices.getFooterLayout().findViewById(R.id.add_device_layout).performClick();
        assertEquals("com.rallelin.SmartHome.activity.DeviceClassificationActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // recycler_view_2 lists the families; picking "Holiday flat" leaves only the hood, shown
        // as the first row.
        find(mine.findViewById(R.id.recycler_view_2), "Holiday flat").performClick();
        Host.waitFor("the flat's devices", () -> Host.texts(rows).get(0).equals("Sliding Hood"));
        assertEquals(1, devices.getData().size());

        find(rows, "Sliding Hood").findViewById(R.id.my_device_item_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // A hood of type 9 opens the sliding ventilator home screen, identified by its class name
        // string, with the hood's serial in device_data.
        assertEquals("com.rallelin.ventilator.activity.SlidingVentilatorHomeActivity", open.getComponent().getClassName());
        assertEquals(hood, open.<DeviceParamData>getParcelableExtra("device_data").getDevice_sn());

        find(rows, "Sliding Hood").findViewById(R.id.my_device_item_layout).performLongClick();
        // A long press opens a confirm dialog, and tv_right is its confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Host.waitFor("the unbind", () -> app.getString(R.string.unbind_success).equals(ShadowToast.getTextOfLatestToast()));
        // The unbind must reach the backend before the row disappears from the list.
        assertTrue(!String.valueOf(StandIns.backend.describe(account)).contains(hood));
        Host.waitFor("the list without it", () -> !Host.texts(rows).contains("Sliding Hood"));
    }

    @Test
    public void myDevicesWithoutTheBackendShowsTheAllEntryAndTheError() {
        Host.boot();
        Host.signIn();
        String api = ApiConstants.baseUrl;
        // Points every API request at a local port the test expects to refuse the connection; the
        // finally block restores the real base URL for later tests.
        ApiConstants.baseUrl = "http://127.0.0.1:1/v1/";
        try {
            MyDeviceActivity mine = Robolectric.buildActivity(MyDeviceActivity.class).setup().get();
            RecyclerView families = mine.findViewById(R.id.recycler_view_2);
            // With both loads failing, the family list still has a single entry and at least two
            // toasts have been shown.
            Host.waitFor("the failed loads", () -> families.getAdapter().getItemCount() == 1 && ShadowToast.shownToastCount() >= 2);
            assertEquals(Arrays.asList(mine.getString(R.string.default_family)), Host.texts(families));
        } finally {
            ApiConstants.baseUrl = api;
        }
    }

    @Test
    public void theVirtualExperienceOpensADemoOven() {
        Application app = Host.boot();
        Host.signIn();
        VirtualExperienceActivity demo = Robolectric.buildActivity(VirtualExperienceActivity.class).setup().get();
        RecyclerView rows = demo.findViewById(R.id.recycler_view);
        Host.waitFor("the demo devices", () -> rows.getAdapter().getItemCount() > 0);

        find(rows, "Smart Oven").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("com.rallelin.ovenmain.activity.OvenMainActivity", open.getComponent().getClassName());
        // The demo oven opens OvenMainActivity flagged is_virtual, with device id "1".
        assertTrue(open.getBooleanExtra("is_virtual", false));
        assertEquals("1", open.<DeviceParamData>getParcelableExtra("device_data").getDevice_id());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void factoryStockEntryBehindTheTitleAddsAScannedModuleThatCanThenBeBound() throws Exception {
        Application app = Host.boot();
        String account = Host.signIn();
        BindDeviceListActivity list = Robolectric.buildActivity(BindDeviceListActivity.class).setup().get();
        // The factory gate opens on the fifteenth tap on the title; factoryGateAndStockCodeChecks
        // shows that after fourteen taps the latest dialog has no input field.
        for (int i = 0; i < 15; i++) list.findViewById(R.id.title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("159357");
        dialog.findViewById(R.id.confirm_button).performClick();

        // Host.next returns the activity for the next started intent, so each step moves to the
        // screen the previous click opened.
        Activity types = Host.next(app);
        types.findViewById(R.id.btn_device_type_2).performClick();
        Activity products = Host.next(app);
        RecyclerView rows = products.findViewById(R.id.rv_device_list);
        Host.waitFor("the products", () -> rows.getAdapter().getItemCount() > 0);
        find(rows, "Range Hood").performClick();
        Activity stock = Host.next(app);
        assertEquals("Range Hood", ((TextView) stock.findViewById(R.id.title)).getText().toString());
        // The MAC is "18fe34" followed by the low 24 bits of System.nanoTime as six hex digits;
        // for example 0x00abcd gives "18fe3400abcd".
        String mac = String.format("18fe34%06x", System.nanoTime() & 0xffffff);
        stock.findViewById(R.id.scan_button).performClick();
        Host.grantRequestedPermissions(stock);
        scan(stock, qr(mac));
        // The success toast is compared as the literal string the screen shows.
        Host.waitFor("the stock entry", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // Binding by the scanned MAC works only because the stock entry above created it, and the
        // device then appears under Range Hood.
        StandIns.backend.bindDevice(account, mac, null);
        assertTrue(String.valueOf(home(account).get("devices")).contains(mac + " Range Hood"));
    }

    @Test
    public void factoryGateAndStockCodeChecks() {
        Application app = Host.boot();
        Host.signIn();
        BindDeviceListActivity list = Robolectric.buildActivity(BindDeviceListActivity.class).setup().get();
        for (int i = 0; i < 14; i++) list.findViewById(R.id.title).performClick();
        // After fourteen taps the latest dialog exists but has no input_text view.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.input_text));
        list.findViewById(R.id.title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        // Confirming with an empty field gives one toast and a wrong code another; the dialog
        // stays open and no screen starts.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.input_text)).setText("123456");
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // The stock screen is built directly with the extras it reads: type, product name and
        // device id.
        Intent intent = new Intent(app, AddDeviceStockActivity.class).putExtra("type", 0).putExtra("name", "Smart Oven").putExtra("device_id", "1");
        Activity stock = Robolectric.buildActivity(AddDeviceStockActivity.class, intent).setup().get();
        EditText code = stock.findViewById(R.id.device_code_input);
        stock.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入唯一码", ShadowToast.getTextOfLatestToast());
        // "RL12345", seven characters, is refused as too short, while the longer RLSN serial below
        // is accepted.
        code.setText("RL12345");
        stock.findViewById(R.id.submit_button).performClick();
        assertEquals("长度不够", ShadowToast.getTextOfLatestToast());
        String sn = "RLSN" + System.nanoTime();
        code.setText(sn);
        stock.findViewById(R.id.submit_button).performClick();
        Host.waitFor("the first entry", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting the same code a second time is refused by the server because it is already in
        // stock.
        stock.findViewById(R.id.submit_button).performClick();
        Host.waitFor("the refusal", () -> "This code is already in stock".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theWifiTestRouteShowsTheConnectedNetwork() {
        Application app = Host.boot();
        connectWifi(app, "Kitchen", 2437);
        // Navigates by the route path string as registered, which must resolve to TestWifi.
        ARouter.getInstance().build("/com/arda/SmartHome/activity/TestWifi").navigation();
        Activity test = Host.next(app);
        assertTrue(test instanceof TestWifi);
        String state = ((TextView) test.findViewById(R.id.wifi_statue)).getText().toString();
        // The connected network's 2437 MHz frequency must be reported as 2.4 GHz next to the SSID.
        assertTrue(state, state.contains("Kitchen") && state.contains("2.4 GHz"));
    }

    private static Intent guide(String type, String link) {
        // Builds the three extras BindDeviceGuideActivity reads: the page title, the page link and
        // the configuration type ("smart_config" or "qr_scan").
        return new Intent(RuntimeEnvironment.getApplication(), BindDeviceGuideActivity.class)
                .putExtra("h5_title", "A product").putExtra("h5_link", link).putExtra("net_config_type", type);
    }

    /** The backend's view of the account's first family. */
    private static Map<?, ?> home(String account) {
        // Takes entry 0 of the account's "houses" list, so the call throws when the account has no
        // family or the description has a different shape.
        return (Map<?, ?>) ((List<?>) StandIns.backend.describe(account).get("houses")).get(0);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or it has no android.R.id.message view, so waitFor
        // predicates can call contains or equals without a null check.
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Runs the scanner the caller started on the image, and hands its result back to the caller. */
    private static void scan(Activity caller, File image) {
        // The request is only peeked, not taken, so receiveResult can be given the same intent the
        // caller started.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(MyScanActivity.class.getName(), request.getComponent().getClassName());
        // The path is set before the scanner is built and cleared in finally even if the wait
        // fails, so it cannot carry over to a later scan.
        CaptureFragment.setImagePath(image.getPath());
        try {
            MyScanActivity scanner = Robolectric.buildActivity(MyScanActivity.class, request).setup().get();
            Host.waitFor("the scan", scanner::isFinishing);
            // Hands the scanner's result code and intent to the caller, as if the scanner had
            // returned to it.
            shadowOf(caller).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            CaptureFragment.setImagePath(null);
        }
    }

    /** A PNG of a QR code of the text. */
    private static File qr(String text) throws Exception {
        // Encodes the text at 240 by 240; set modules become black (0) and the rest white
        // (0xffffff) in an RGB image ImageIO can write.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        }
        File f = File.createTempFile("code", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private static void connectWifi(Application app, String ssid, int frequency) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The network id is 1 rather than -1, the value WifiInfo uses for no network; the BSSID is
        // a fixed value.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("a0:b1:c2:d3:e4:f5");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The list row (the item view of its RecyclerView) that shows this text. */
    private static View find(View root, String text) {
        // Searches depth first, so the first TextView in child order whose whole text equals the
        // given text wins; it then climbs to the child of the nearest RecyclerView, so the match
        // must lie inside a list row, or the climb reaches a parent that is not a View and the
        // cast fails.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing matches, which lets waitFor predicates such as find(products,
        // "Range Hood") != null wait for a row to appear.
        return null;
    }
}
