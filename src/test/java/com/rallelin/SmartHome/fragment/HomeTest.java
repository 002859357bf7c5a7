/*
 * Drives the home tab of MainActivity under Robolectric against a backend and device side that
 * each test sets up itself. Each test boots the app, signs in, and creates and binds devices
 * through device(). It then builds MainActivity and polls with Host.waitFor until the expected
 * texts appear under fragment_main. List rows are reached through row(), which lays the
 * RecyclerView out at a fixed size so view holders exist to click. Started screens are read back
 * one at a time with nextActivity(). The tests cover family switching and the kept family_id
 * preference, refresh by pull and by broadcast, MQTT status and commands, routing by device type,
 * and admin-only unbinding, including server refusals.
 */
package com.rallelin.SmartHome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.SmartHome.activity.MainTest;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.DeviceParamData;
import com.rallelin.basecommom.entity.FamilyDevice;
import com.rallelin.basecommom.mqtt.MQTTService;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.rallelin.basecommom.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.StandIns;

/**
 * The w360dp-h1000dp qualifiers fix the screen configuration for every test in the class.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HomeTest {
    /**
     * Counter that device() increments before each use, so every serial built while this class is
     * loaded carries a different number.
     */
    private static int serials;

    /** A device of this type known to the backend and bound into the family (the first when null). */
    private static String device(String account, int type, Integer houseId) {
        // Example: type 4 on the third call with an account of "abcdefg123" gives "H4X3123",
        // because substring(7) keeps only what follows the seventh character. An account shorter
        // than seven characters would make substring throw.
        String sn = "H" + type + "X" + (++serials) + account.substring(7);
        // The device is first registered with the backend and then bound to the account. A null
        // houseId binds it to the account's first family.
        StandIns.backend.addDevice(sn, type, null);
        StandIns.backend.bindDevice(account, sn, houseId);
        return sn;
    }

    private static MainActivity main() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // home fragment is attached before the helpers below look for it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static FragmentHome home(MainActivity main) {
        // Returns the first FragmentHome held by the support fragment manager. It throws an
        // AssertionError rather than returning null, so a missing fragment fails the test at this
        // point.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentHome) {
                return (FragmentHome) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    private static List<String> texts(MainActivity main) {
        return Host.texts(main.findViewById(R.id.fragment_main));
    }

    /** The list row of the device at this index (after the bind-device header), laid out. */
    private static View row(MainActivity main, int index) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Adapter position 0 is the bind-device header, so device index 0 is at position 1. The
        // list is scrolled, then measured and laid out at exactly 1080x1920, because without a
        // layout pass findViewHolderForAdapterPosition finds no holder to click.
        list.scrollToPosition(index + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static Intent nextActivity(Application app) {
        // Each call consumes one intent from the application's queue of started activities, so two
        // starts need two calls. The assertion fails when nothing was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity started", next);
        return next;
    }

    @Test
    public void homeListsTheFamilysDevicesWithTheirStatesAndSwitchesFamilyFromThePopup() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        // The oven, the hood and the stove (type 8) all go into the first family. Only the oven
        // and the hood get a device-side counterpart, which is why the stove is expected to show
        // as Offline.
        String oven = device(account, 1, null);
        String hood = device(account, 4, null);
        device(account, 8, null);
        StandIns.devices.add(oven, 1).add(hood, 4);
        // a cook started at the oven itself; no appliance answers for the stove
        StandIns.devices.press(oven, "{\"cmdList\":[{\"cmd_id\":11,\"value\":3600},{\"cmd_id\":12,\"value\":180},{\"cmd_id\":1,\"value\":true}]}");
        // The second family and its type 9 device must not appear until the popup switches to that
        // family.
        int second = StandIns.backend.addHouse(account, "Lake House");
        device(account, 9, second);

        MainActivity main = main();
        // Waits for the stove's name as the sign that the list has loaded, then checks names,
        // brands and the Working, Standby and Offline states together.
        Host.waitFor("the devices", () -> texts(main).contains("Gas Stove"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("My Home", "Smart Oven", "Rallelin|Oven", "Working",
                "Range Hood", "Rallelin|Hood", "Standby", "Gas Stove", "Offline")));
        assertFalse(texts.contains("Sliding Hood"));
        // The chosen family is stored as a string under family_id. It must be non-empty and must
        // be the first family, not the newly added one.
        String first = (String) SPUtils.get("family_id", "");
        assertFalse("the first family is kept", first.isEmpty() || first.equals(String.valueOf(second)));

        // Tapping the family name opens a popup that lists the account's two families.
        main.findViewById(R.id.familyNameText).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView families = popup.getContentView().findViewById(R.id.dl_list_rv);
        assertEquals(2, families.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs. The layout call that follows creates the
        // holders, so position 1, the second family, can be clicked.
        families.measure(0, 0);
        families.layout(0, 0, 1080, 600);
        families.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitFor("the other family", () -> texts(main).contains("Sliding Hood"));
        // Switching families rewrites family_id to the chosen family and reloads the list with
        // that family's devices only.
        assertEquals(String.valueOf(second), SPUtils.get("family_id", ""));
        assertTrue(texts(main).contains("Lake House"));
        assertFalse(texts(main).contains("Smart Oven"));

        // The message icon in the header starts MsgActivity.
        main.findViewById(R.id.msgIcon).performClick();
        assertEquals("com.rallelin.SmartHome.activity.MsgActivity", nextActivity(app).getComponent().getClassName());
    }

    @Test
    public void theKeptFamilyIsShownWhileItIsStillTheUsersElseTheFirstIsKept() {
        MainTest.boot();
        String account = Host.signIn();
        device(account, 8, null);
        int second = StandIns.backend.addHouse(account, "Lake House");
        device(account, 11, second);

        // Storing the second family's id before the activity is built makes the home screen open
        // on that family.
        SPUtils.put("family_id", String.valueOf(second));
        MainActivity kept = main();
        Host.waitFor("the kept family", () -> texts(kept).contains("AC Sliding Hood"));
        assertTrue(texts(kept).contains("Lake House"));

        // An id that none of the user's families has makes the screen fall back to the first
        // family. It also replaces the stored id with a value that is neither the stale id nor the
        // second family's id.
        SPUtils.put("family_id", "999999");
        MainActivity gone = main();
        Host.waitFor("the first family", () -> texts(gone).contains("Gas Stove"));
        assertTrue(texts(gone).contains("My Home"));
        assertFalse(SPUtils.get("family_id", "").equals("999999"));
        assertFalse(SPUtils.get("family_id", "").equals(String.valueOf(second)));
    }

    @Test
    public void aPullOrTheHomeRefreshBroadcastReloadsTheList() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        device(account, 8, null);
        MainActivity main = main();
        Host.waitFor("the stove", () -> texts(main).contains("Gas Stove"));

        // A device bound after the list is on screen appears only after a reload. onRefresh is
        // called directly with the refresh layout, as a pull gesture would.
        device(account, 4, null);
        home(main).onRefresh(main.findViewById(R.id.refreshLayout));
        Host.waitFor("the hood after a pull", () -> texts(main).contains("Range Hood"));

        device(account, 9, null);
        // Sending this action to the application reloads the list without any touch.
        app.sendBroadcast(new Intent("com.rallelin.ovenmain.home_refresh"));
        // the layout pulls itself down (an animation) before it refreshes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitFor("the sliding hood after the broadcast", () -> texts(main).contains("Sliding Hood"));
    }

    @Test
    public void liveStatusFromMqttUpdatesTheRow() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        String hood = device(account, 4, null);
        MainActivity main = main();
        // The hood exists only at the backend so far, so its row starts as Offline.
        Host.waitFor("the hood offline", () -> texts(main).contains("Offline"));
        // The hood is then given a device-side counterpart tied to the app's Android id, so its
        // status can reach the app over MQTT.
        StandIns.devices.add(hood, 4);
        StandIns.devices.setAndroidId(Host.androidId);

        Host.waitFor("MQTT", () -> ((com.rallelin.basecommom.BaseApplication) app).isMqttConnected());
        StandIns.devices.setOnline(hood, true);
        // the app subscribes user/<id> just after it connects: the hood repeats its status till then
        long[] next = {System.currentTimeMillis() + 500};
        Host.waitFor("the hood on line", () -> {
            if (System.currentTimeMillis() > next[0]) {
                StandIns.devices.publishStatus(hood);
                next[0] += 500;
            }
            return texts(main).contains("Standby");
        });
        assertFalse(texts(main).contains("Offline"));
    }

    @Test
    public void aRowOpensItsDeviceScreenWithItsDataAndSubscribesItsTopic() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        String stove = device(account, 8, null);
        StandIns.devices.add(stove, 8);
        MainActivity main = main();
        Host.waitFor("the stove", () -> texts(main).contains("Gas Stove"));
        Host.waitFor("MQTT", () -> ((com.rallelin.basecommom.BaseApplication) app).isMqttConnected());

        // Clicking the stove's row starts its screen, passes the device under device_data and
        // stores its serial in the static MqttCmdUtils.device_sn.
        row(main, 0).performClick();
        Intent open = nextActivity(app);
        assertEquals("com.rallelin.stove.activity.StoveHomeActivity", open.getComponent().getClassName());
        DeviceParamData data = open.getParcelableExtra("device_data");
        assertEquals(stove, data.getDevice_sn());
        // device_id holds the type id as a string, "8" for the stove.
        assertEquals("8", data.getDevice_id());
        assertFalse(data.isMac());
        assertEquals(stove, MqttCmdUtils.device_sn);
        // once subscribed to device/<sn>, the home screen asks the device for its state there
        Host.waitFor("the query on device/" + stove, () -> StandIns.devices.commandCount(stove) > 0);
        // MQTTService.oldTopic holds the serial of the device topic the app subscribed to.
        assertEquals(stove, MQTTService.oldTopic);
    }

    @Test
    public void eachTypeIdOpensItsScreenAndAnEmptyRowOpensClassification() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        // Each row maps a type id to the screen class its row must start. Several ids share one
        // screen.
        Object[][] table = {
                {1, "com.rallelin.ovenmain.activity.OvenMainActivity"},
                {6, "com.rallelin.ovenmain.activity.OvenMainActivity"},
                {7, "com.rallelin.ovenmain.activity.OvenMainActivity"},
                {10, "com.rallelin.ovenmain.activity.GeneralOvenTimerActivity"},
                {12, "com.rallelin.ovenmain.activity.AQKOvenHomeActivity"},
                {13, "com.rallelin.ovenmain.activity.AQKOvenHomeActivity"},
                {14, "com.rallelin.ovenmain.activity.AQKOvenHomeActivity"},
                {15, "com.rallelin.ovenmain.activity.AQKOvenHomeActivity"},
                {16, "com.rallelin.ovenmain.activity.AQKOvenHomeActivity"},
                {17, "com.rallelin.ovenmain.activity.AQKOvenHomeActivity"},
                {4, "com.rallelin.ventilator.activity.VentilatorHomeActivity"},
                {18, "com.rallelin.ventilator.activity.VentilatorHomeActivity"},
                {9, "com.rallelin.ventilator.activity.SlidingVentilatorHomeActivity"},
                {11, "com.rallelin.ventilator.activity.ACSlidingVentilatorHomeActivity"},
                {8, "com.rallelin.stove.activity.StoveHomeActivity"},
                {5, "com.rallelin.controltimer.activity.TimerHomeActivity"},
        };
        // sns runs parallel to table: sns[i] is the serial of the device created for table[i][0].
        String[] sns = new String[table.length];
        for (int i = 0; i < table.length; i++) {
            sns[i] = device(account, (Integer) table[i][0], null);
        }
        MainActivity main = main();
        FragmentHome home = home(main);
        // Waits until the adapter holds all 16 devices, not just until some text is visible.
        Host.waitFor("the devices", () -> home.homeAdapter.getData().size() == table.length);

        for (int i = 0; i < table.length; i++) {
            FamilyDevice device = home.homeAdapter.getData().get(i);
            // The adapter's order need not match the table's, so the table row is found by linear
            // search on the type. For example, type 9 gives at = 12. A type missing from the table
            // would run past the end and throw ArrayIndexOutOfBoundsException.
            int type = Integer.parseInt(device.getId());
            int at = 0;
            while ((Integer) table[at][0] != type) {
                at++;
            }
            row(main, i).performClick();
            Intent open = nextActivity(app);
            assertEquals("type " + type, table[at][1], open.getComponent().getClassName());
            assertEquals(sns[at], MqttCmdUtils.device_sn);
            DeviceParamData data = open.getParcelableExtra("device_data");
            // The type 5 screen receives no device_data extra, so getParcelableExtra returns null
            // there. Every other type gets its serial and its type id.
            if (type == 5) {
                assertNull(data);
            } else {
                assertEquals("type " + type, sns[at], data.getDevice_sn());
                assertEquals(String.valueOf(type), data.getDevice_id());
            }
        }

        // A null entry appended to the adapter renders as an empty row. Its position equals
        // table.length because row() adds one for the header, and clicking it opens the device
        // classification screen.
        home.homeAdapter.addData((FamilyDevice) null);
        row(main, table.length).performClick();
        assertEquals("com.rallelin.SmartHome.activity.DeviceClassificationActivity", nextActivity(app).getComponent().getClassName());
    }

    @Test
    public void aWorkingDeviceIsSwitchedOffFromItsRowOverMqtt() {
        Application app = MainTest.boot();
        String account = Host.signIn();
        String oven = device(account, 1, null);
        String hood = device(account, 9, null);
        StandIns.devices.add(oven, 1).add(hood, 9);
        // started at the appliances themselves: an oven cook of 60 min at 180 degrees, the fan on 2
        StandIns.devices.press(oven, "{\"cmdList\":[{\"cmd_id\":11,\"value\":3600},{\"cmd_id\":12,\"value\":180},{\"cmd_id\":1,\"value\":true}]}");
        StandIns.devices.press(hood, "{\"cmdList\":[{\"cmd_id\":33,\"value\":2}]}");
        MainActivity main = main();
        // Both devices must show Working before their power buttons are tested, and MQTT must be
        // connected so the off commands can be sent.
        Host.waitFor("the devices working", () -> texts(main).stream().filter("Working"::equals).count() == 2);
        Host.waitFor("MQTT", () -> ((com.rallelin.basecommom.BaseApplication) app).isMqttConnected());

        for (int i = 0; i < 2; i++) {
            FamilyDevice device = home(main).homeAdapter.getData().get(i);
            // The power button of a working row is visible. Clicking it opens a confirm dialog
            // titled turn_off_device.
            View power = row(main, i).findViewById(R.id.device_grid_item_status);
            assertEquals(View.VISIBLE, power.getVisibility());
            power.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.turn_off_device), ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
            confirm.findViewById(R.id.confirm_btn).performClick();
            // Confirming sets is_working to "0" on the adapter's entry right away, before any
            // command reaches the device.
            assertEquals("0", device.getIs_working());
            assertFalse(confirm.isShowing());
        }
        Host.waitFor("both commands", () -> StandIns.devices.lastCommand(oven) != null && StandIns.devices.lastCommand(hood) != null);
        // The oven's last command must carry cmd_id 1 with a false value after it. The hood's last
        // command only has to contain a value of 0.
        assertTrue(StandIns.devices.lastCommand(oven), StandIns.devices.lastCommand(oven).matches(".*\"cmd_id\":1,.*\"value\":false.*"));
        assertTrue(StandIns.devices.lastCommand(hood), StandIns.devices.lastCommand(hood).contains("\"value\":0"));
        // Once both devices have acted on their commands, both rows read Standby.
        Host.waitFor("both rows idle", () -> texts(main).stream().filter("Standby"::equals).count() == 2);
    }

    @Test
    public void anAdminUnbindsADeviceByLongPress() {
        MainTest.boot();
        String account = Host.signIn();
        String oven = device(account, 1, null);
        MainActivity main = main();
        Host.waitFor("the oven", () -> texts(main).contains("Smart Oven"));
        DatabaseManager db = DatabaseManager.getInstance(main);
        // The home list stores a local oven task row for each oven it shows. Unbinding must remove
        // that row as well as the backend binding.
        assertNotNull("the home list keeps a task row per oven", db.findOvenTask(oven));

        // A long press by the family's admin opens the unbind_device_confirm dialog. Confirming
        // removes the row, shows unbind_success and deletes the backend binding.
        row(main, 0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.unbind_device_confirm), ((TextView) confirm.findViewById(R.id.dl_content)).getText().toString());
        confirm.findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the list without the oven", () -> !texts(main).contains("Smart Oven"));
        assertEquals(main.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast());
        assertFalse(StandIns.backend.describe(account).toString().contains(oven));
        assertNull(db.findOvenTask(oven));
    }

    @Test
    public void onlyTheFamilyAdminCanStartUnbinding() {
        MainTest.boot();
        // A second account owns the house and its stove. The signed-in user only joins through an
        // invite code and is stored as viewing that house, so they are a member but not its admin.
        String owner = StandIns.newAccount();
        StandIns.backend.addAccount(owner, Host.PASSWORD);
        int house = StandIns.backend.addHouse(owner, "Owner's Flat");
        String stove = device(owner, 8, house);
        String member = Host.signIn();
        StandIns.backend.joinHouse(member, Host.inviteCode(owner, house));
        SPUtils.put("family_id", String.valueOf(house));
        MainActivity main = main();
        Host.waitFor("the owner's stove", () -> texts(main).contains("Gas Stove"));
        // The latest dialog is recorded before the long press. If it is unchanged afterwards, no
        // unbind dialog was opened, and the stove stays bound to the owner.
        Dialog before = ShadowDialog.getLatestDialog();

        row(main, 0).performLongClick();
        assertEquals("no unbind dialog", before, ShadowDialog.getLatestDialog());
        assertTrue(StandIns.backend.describe(owner).toString().contains(stove));
    }

    @Test
    public void refusalsFromTheServerAreShownAndLeaveTheListAsItWas() {
        MainTest.boot();
        String account = Host.signIn();
        String stove = device(account, 8, null);
        MainActivity main = main();
        Host.waitFor("the stove", () -> texts(main).contains("Gas Stove"));

        // the stove went to another family while the list was on screen
        String other = StandIns.newAccount();
        StandIns.backend.addAccount(other, Host.PASSWORD);
        StandIns.backend.bindDevice(other, stove, null);
        row(main, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.db_confirm).performClick();
        Host.waitFor("the refusal", () -> "Device not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(main).contains("Gas Stove"));
        assertFalse("no loading left", ShadowDialog.getLatestDialog().isShowing());

        // Replacing the saved token with "expired" makes the family list request fail. The "Please
        // log in first" message is shown and the adapter is left empty.
        SPUtils.put("token", "expired");
        home(main).onRefresh(main.findViewById(R.id.refreshLayout));
        Host.waitFor("the refused family list", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home(main).homeAdapter.getData().isEmpty());
    }
}
