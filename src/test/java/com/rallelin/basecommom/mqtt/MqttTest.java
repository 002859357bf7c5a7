/*
 * Robolectric tests of the MQTT path: a command sent through MqttCmdUtils reaches a device in
 * StandIns.devices, and the device's report is written to DatabaseManager rows and announced on
 * the EventBus or by broadcast. Each test calls connected first, which fills account, and then
 * home(type) to add, bind and sync a device of a given model type. The tests register a receiver
 * for the mqtt_subscribe broadcast before calling subscribe, and wait for it before sending
 * commands. EventBus subscribers are unregistered in finally blocks so a failed wait does not
 * leave them on the default bus.
 */
package com.rallelin.basecommom.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.mvp.presenter.FragmentHomePresenter;
import com.rallelin.basecommom.BaseApplication;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceStatusData;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.entity.OvenTask;
import com.rallelin.basecommom.entity.ParamData;
import com.rallelin.basecommom.utils.MqttCmdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandIns;

@RunWith(AppRunner.class)
public class MqttTest {
    /**
     * Signed-in account; set by connected and read by home, so connected must run before home.
     */
    private String account;

    @Test
    public void aCommandReachesTheDeviceAndItsReportLandsInTheRowAndTheEventBus() {
        BaseApplication app = connected();
        String sn = home(1).getDevice_sn();
        // The receiver is registered before subscribe, so the broadcast for this serial cannot be
        // missed.
        List<String> subscribed = Host.receive(app, "com.rallelin.smart_home.mqtt_subscribe", i -> i.getStringExtra("device_sn"));
        app.subscribe(sn, 1);
        Host.waitFor("the subscription", () -> subscribed.contains(sn));
        OvenScreen screen = new OvenScreen(DatabaseManager.getInstance(app), sn);
        EventBus.getDefault().register(screen);
        try {
            // MqttCmdUtils addresses its static device_sn, so it is set before sendCookCmd.
            MqttCmdUtils.device_sn = sn;
            ParamData bake = new ParamData();
            bake.setId(1);
            bake.setName("Bake");
            bake.setMode("01");
            // Cook type 1, 600 s at 180; the checks below find these values both on the device and
            // in the oven row.
            MqttCmdUtils.sendCookCmd(1, 600, 180, bake, 0);
            // the oven's temperature comes only from the device's report, not from the command
            Host.waitFor("the device's report", () -> screen.temperatures.stream().anyMatch(t -> t > 0));
        } finally {
            // Unregistered even when the wait fails, so the subscriber does not stay on the
            // default EventBus.
            EventBus.getDefault().unregister(screen);
        }
        Map<String, Object> device = StandIns.devices.state(sn);
        // The device's own state shows the command arrived.
        assertEquals(1, device.get("cookType"));
        assertEquals(180, device.get("cook_temp"));
        // The row is filled from the device's report, not from the command sent.
        OvenTask task = DatabaseManager.getInstance(app).findOvenTask(sn);
        assertTrue(task.getStart());
        assertEquals(1, task.getCookType());
        assertEquals(180, task.getCook_temp());
        // the device counts the 600 s down
        assertTrue(task.getLast_time() > 0 && task.getLast_time() <= 600);
        assertEquals("Bake", task.getCook_name());
    }

    @Test
    public void theDeviceListOnTheUserTopicBringsEachDevicesStatusBroadcast() {
        BaseApplication app = connected();
        List<FamilyDevice> devices = List.of(home(4));
        // A single device of type 4, sent as the user's device list.
        String sn = devices.get(0).getDevice_sn();
        List<DeviceStatusData> status = Host.receive(app, "com.rallelin.ovenmain.device_status_update",
                i -> (DeviceStatusData) i.getParcelableExtra("device_data"));
        MqttCmdUtils.sendUserDevice(devices);
        Host.waitFor("the status", () -> status.stream().anyMatch(s -> sn.equals(s.getDevice_sn())));
        DeviceStatusData s = status.stream().filter(x -> sn.equals(x.getDevice_sn())).findFirst().get();
        // Online and working flags arrive as the strings "1" and "0".
        assertEquals("1", s.getIs_online());
        assertEquals("0", s.getIs_working());

        // Going offline must bring a further status broadcast; only the newest one is checked.
        StandIns.devices.setOnline(sn, false);
        Host.waitFor("the offline status", () -> "0".equals(status.get(status.size() - 1).getIs_online()));
    }

    @Test
    public void openingADeviceSubscribesItAndItsQueryReplyFillsItsRows() {
        BaseApplication app = connected();
        String sn = home(8).getDevice_sn();
        // lit at the stove before the app listens: only the query reply can tell it
        StandIns.devices.lightBurner(sn, 2, 5);
        List<String> subscribed = Host.receive(app, "com.rallelin.smart_home.mqtt_subscribe", i -> i.getStringExtra("device_sn"));
        app.subscribe(sn, 1);
        Host.waitFor("the subscription", () -> subscribed.contains(sn));
        // as Home answers that broadcast
        MqttCmdUtils.queryHandle(sn);
        DatabaseManager db = DatabaseManager.getInstance(app);
        // Stove head rows are looked up by serial, head number and this task id.
        long taskId = db.findStoveTask(sn).getId();
        // Burner 2, lit with 5 at the stove, shows start 5 once the reply lands; burner 1 was
        // never lit and stays 0.
        Host.waitFor("the query reply", () -> db.findStoveHead(sn, 2, taskId).getStart() == 5);
        assertEquals(0, db.findStoveHead(sn, 1, taskId).getStart());
        assertEquals(sn, db.findStoveTask(sn).getDevice_sn());
    }

    @Test
    public void onlyTheLastOpenedDevicesReportsReachTheApp() {
        BaseApplication app = connected();
        String oven = home(1).getDevice_sn();
        String hood = home(4).getDevice_sn();
        List<String> subscribed = Host.receive(app, "com.rallelin.smart_home.mqtt_subscribe", i -> i.getStringExtra("device_sn"));
        app.subscribe(oven, 1);
        app.subscribe(hood, 1);
        // Waiting for the hood, the second subscription, before acting.
        Host.waitFor("the subscriptions", () -> subscribed.contains(hood));
        // The oven's door opens at the device after the hood was subscribed, so the oven keeps
        // door_status 1 on the device while its row keeps 0.
        StandIns.devices.setDoor(oven, true);
        MqttCmdUtils.device_sn = hood;
        // Delay 2 must come back in the hood's row as delay_shutdown 2 with a remaining time of at
        // most 5 * 60 = 300 s.
        MqttCmdUtils.sendVentilatorDaleyCmd(2);
        DatabaseManager db = DatabaseManager.getInstance(app);
        // the hood's remaining time comes from its report only
        Host.waitFor("the hood's report", () -> db.findVentilatorTask(hood).getLast_time() > 0);
        assertTrue(db.findVentilatorTask(hood).getLast_time() <= 5 * 60);
        assertEquals(2, db.findVentilatorTask(hood).getDelay_shutdown());
        assertEquals(1, StandIns.devices.state(oven).get("door_status"));
        assertEquals(0, db.findOvenTask(oven).getDoor_status());
    }

    @Test
    public void everyProductsModelCodeReachesItsFamilysHandler() {
        BaseApplication app = connected();
        List<String> subscribed = Host.receive(app, "com.rallelin.smart_home.mqtt_subscribe", i -> i.getStringExtra("device_sn"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Fifteen model types; each is paired with the EventBus string its reply must bring:
            // 10 the timer oven update, 8 the stove update, 4, 9, 11 and 18 the ventilator update,
            // and the rest the oven update.
            for (int type : new int[]{1, 6, 7, 12, 13, 14, 15, 16, 17, 10, 8, 4, 9, 11, 18}) {
                String update = type == 10 ? "com.rallelin.ovenmain.eventbus.timer_oven_update"
                        : type == 8 ? "com.rallelin.stove.eventbus.stove_update"
                        : type == 4 || type == 9 || type == 11 || type == 18 ? "com.rallelin.ventilator.eventbus.ventilator_update"
                        : "com.rallelin.ovenmain.eventbus.oven_update";
                String sn = home(type).getDevice_sn();
                app.subscribe(sn, 1);
                Host.waitFor("the subscription of type " + type, () -> subscribed.contains(sn));
                // Cleared per type so only this device's reply can satisfy the wait.
                events.got.clear();
                MqttCmdUtils.queryHandle(sn);
                Host.waitFor("the reply of type " + type, () -> events.got.contains(update));
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Reads the oven's row on each oven update, as the oven screens do. */
    public static class OvenScreen {
        final DatabaseManager db;
        final String sn;
        /**
         * One entry per oven update, read from the row at that moment; a value above 0 means a
         * device report has arrived.
         */
        final List<Integer> temperatures = new ArrayList<>();

        OvenScreen(DatabaseManager db, String sn) {
            this.db = db;
            this.sn = sn;
        }

        @Subscribe
        public void onEvent(String event) {
            // Any other event string is ignored.
            if ("com.rallelin.ovenmain.eventbus.oven_update".equals(event)) {
                temperatures.add(db.findOvenTask(sn).getCurrent_temp());
            }
        }
    }

    /** What the app posts on its EventBus. */
    public static class Events {
        /**
         * Every String posted on the default EventBus while registered, in order.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            got.add(event);
        }
    }

    /** The app started and signed in, with MQTT bound and connected as MainActivity leaves it. */
    private BaseApplication connected() {
        BaseApplication app = (BaseApplication) Host.boot();
        account = Host.signIn();
        // The account is kept for home, which binds new devices to it.
        Host.connectMqtt(app);
        return app;
    }

    /**
     * A device of this type served by the device stand-in and bound to the user's first home, as
     * the backend lists it there; the home's devices recorded in the database as Home records them.
     */
    private FamilyDevice home(int type) {
        // "SN" plus the first eight characters of a random UUID, so each call gives a new serial
        // and one test can add several devices.
        String sn = "SN" + UUID.randomUUID().toString().substring(0, 8);
        StandIns.backend.addDevice(sn, type, "");
        StandIns.backend.bindDevice(account, sn, null);
        StandIns.devices.add(sn, type);
        // Syncs the home list through a FragmentHomePresenter on a fresh ComponentActivity and
        // keeps the entry with this serial; if the sync lacks it, get throws
        // NoSuchElementException.
        return Host.syncHome(new FragmentHomePresenter(Robolectric.buildActivity(ComponentActivity.class).create().get(), null)).stream().filter(d -> sn.equals(d.getDevice_sn())).findFirst().get();
    }
}
