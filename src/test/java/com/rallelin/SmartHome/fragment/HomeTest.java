package com.rallelin.SmartHome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;

@RunWith(AppRunner.class)
public class HomeTest {

    @Test
    public void explore() {
        Application app = Host.boot();
        String account = Host.signIn();
        StandIns.backend.addDevice("HSN0001", 1, null);
        StandIns.backend.bindDevice(account, "HSN0001", null);
        StandIns.backend.setDeviceStatus("HSN0001", true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor("rows", () -> Host.texts(main.getWindow().getDecorView()).size() > 8);
        System.out.println("TEXTS " + Host.texts(main.getWindow().getDecorView()));
    }
}
