package com.rallelin.SmartHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.BindDeviceGuideActivity;
import com.rallelin.SmartHome.activity.DeviceClassificationActivity;
import com.rallelin.SmartHome.activity.MyScanActivity;
import com.rallelin.SmartHome.activity.SmartConfigActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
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
        Host.waitFor("the catalogue", () -> products.getAdapter().getItemCount() > 0);
        find(catalogue.findViewById(R.id.product_kind_rv), "Hoods").performClick();
        Host.waitFor("the hoods", () -> find(products, "Range Hood") != null);
        find(products, "Range Hood").performClick();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BindDeviceGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("smart_config", guide.getStringExtra("net_config_type"));
    }

    @Test
    public void wifiProvisioningHandsTheNetworkToTheModuleAndBindsItByMac() {
        Application app = Host.boot();
        String account = Host.signIn();
        String mac = "18:fe:34:00:00:01";
        StandIns.backend.addDevice("", 4, mac);
        StandIns.devices.awaitProvisioning(mac, 4, "Kitchen", "wifi-pass");
        connectWifi(app, "Kitchen", 2437);
        SmartConfigActivity config = Robolectric.buildActivity(SmartConfigActivity.class).setup().get();
        Host.grantRequestedPermissions(config);
        assertEquals("Kitchen", ((TextView) config.findViewById(R.id.smart_config_wifi_name)).getText().toString());

        ((EditText) config.findViewById(R.id.smart_config_wifi_pw)).setText("wifi-pass");
        config.findViewById(R.id.btn_submit).performClick();
        Host.waitFor("the bind", config::isFinishing);

        assertEquals("wifi-pass", StandIns.devices.provisioned(mac)[2]);
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(StandIns.backend.describe(account)), String.valueOf(StandIns.backend.describe(account)).contains(mac));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedSerialOnTheGuideBindsTheDevice() throws Exception {
        Application app = Host.boot();
        String account = Host.signIn();
        String sn = "RLSN" + System.nanoTime();
        StandIns.backend.addDevice(sn, 1, "");
        Intent intent = new Intent(app, BindDeviceGuideActivity.class).putExtra("h5_title", "Smart Oven")
                .putExtra("h5_link", StandIns.backend.baseUrl() + "article/guide.html?type=1").putExtra("net_config_type", "qr_scan");
        BindDeviceGuideActivity guide = Robolectric.buildActivity(BindDeviceGuideActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.scan_qr_code), ((TextView) guide.findViewById(R.id.action_button)).getText().toString());

        guide.findViewById(R.id.action_button).performClick();
        assertTrue(Host.grantRequestedPermissions(guide));
        scan(guide, qr(sn));
        Host.waitFor("the bind", guide::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(StandIns.backend.describe(account)).contains(sn));
    }

    /** Runs the scanner the caller started on the image, and hands its result back to the caller. */
    private static void scan(Activity caller, File image) {
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(MyScanActivity.class.getName(), request.getComponent().getClassName());
        CaptureFragment.setImagePath(image.getPath());
        try {
            MyScanActivity scanner = Robolectric.buildActivity(MyScanActivity.class, request).setup().get();
            Host.waitFor("the scan", scanner::isFinishing);
            shadowOf(caller).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            CaptureFragment.setImagePath(null);
        }
    }

    /** A PNG of a QR code of the text. */
    private static File qr(String text) throws Exception {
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
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("a0:b1:c2:d3:e4:f5");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The list row (the item view of its RecyclerView) that shows this text. */
    private static View find(View root, String text) {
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
        return null;
    }
}
