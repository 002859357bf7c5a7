/*
 * Exercises the family screens: listing, creating, editing, sharing invites, devices, members,
 * deleting and leaving. Each test seeds accounts and families in StandIns.backend, signs in
 * through Host and opens activities with Robolectric. Dialogs are driven through click and type,
 * which always act on the latest shown dialog. returnResult hands each finished child's result to
 * its parent, so the parent's reload can be checked. Assertions compare what the screens show with
 * StandIns.backend.describe, whose houses list is read by index through house.
 */
package com.rallelin.SmartHome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.utils.MqttCmdUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

@RunWith(AppRunner.class)
public class FamilyTest {

    @Test
    public void myFamiliesListsTheFamiliesAndSendsAJoinRequestByInviteCode() {
        Application app = Host.boot();
        // The other account's code is read before signing in, so the signed-in account is the one
        // that applies.
        String code = inviteCode(otherAccount(), 0);
        String me = Host.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.me_home_rl).performClick();
        // peek leaves the started intent in place, so Host.next can then take it and open the
        // screen.
        settle("my families", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity list = Host.next(app);
        settle("the list", () -> texts(list).contains("My Home"));
        assertTrue(texts(list).contains("Family members 1"));

        // An empty code is refused with a toast. After the invalid code the dialog is opened
        // again, and the valid code is typed into the new one.
        list.findViewById(R.id.btn_header).performClick();
        click(R.id.tv_right);
        assertEquals("Please enter the invitation code", ShadowToast.getTextOfLatestToast());
        type(R.id.tv_invite_code, "NOSUCH23");
        click(R.id.tv_right);
        settle("the refusal", () -> "Invalid invite code".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.btn_header).performClick();
        type(R.id.tv_invite_code, code);
        click(R.id.tv_right);
        settle("the reply", () -> "Request sent".equals(ShadowToast.getTextOfLatestToast()));
        // The join request is recorded against that code, with the signed-in account as its only
        // applicant.
        assertEquals(List.of(me), StandIns.backend.applicants(code));
    }

    /**
     * Creating needs a name and then a location, checked in that order; each is entered in its own
     * input dialog.
     */
    @Test
    public void createAFamilyWithNameAndLocationThenTheListShowsIt() {
        Application app = Host.boot();
        String me = Host.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle("the home screen", () -> texts(main).contains("My Home"));
        main.findViewById(R.id.familyNameText).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dl_family_manger).performClick();
        settle("my families", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity list = Host.next(app);
        settle("the list", () -> texts(list).contains("My Home"));
        list.findViewById(R.id.layout).performClick();
        Activity create = Host.next(app);

        create.findViewById(R.id.tv_created).performClick();
        assertEquals("Please enter the family name", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.rl_fam_name).performClick();
        type(R.id.input_et, "Holiday Flat");
        click(R.id.ok_tv);
        create.findViewById(R.id.tv_created).performClick();
        assertEquals("Please enter the family location", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.rl_location).performClick();
        type(R.id.input_et, "Lisbon");
        click(R.id.ok_tv);
        create.findViewById(R.id.tv_created).performClick();
        settle("the family to be created", create::isFinishing);

        // The new family is the account's second house, index 1, after the My Home it started
        // with.
        assertEquals("Holiday Flat", house(me, 1).get("name"));
        assertEquals("Lisbon", house(me, 1).get("location"));
        // Creating also broadcasts a home refresh action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.rallelin.ovenmain.home_refresh".equals(i.getAction())));
        // The list reloads only once the create screen's result has been handed back to it.
        returnResult(list, create);
        settle("the list to reload", () -> texts(list).contains("Holiday Flat"));
    }

    @Test
    public void familyScreenRenamesRelocatesAndSharesTheInviteAsQrAndAsCode() {
        Application app = Host.boot();
        String me = Host.signIn();
        Activity family = openFamily(app);
        String code = inviteCode(me, 0);

        family.findViewById(R.id.one_layout).performClick();
        type(R.id.et_modify_sn, "Beach House");
        click(R.id.confirm_btn);
        settle("the new name", () -> texts(family).contains("Beach House"));
        family.findViewById(R.id.two_layout).performClick();
        type(R.id.et_modify_sn, "Porto");
        click(R.id.confirm_btn);
        settle("the new location", () -> texts(family).contains("Porto"));
        assertEquals("Beach House", house(me, 0).get("name"));
        assertEquals("Porto", house(me, 0).get("location"));
        // The family screen sets RESULT_OK after the edits, which lets its opener reload.
        assertEquals(Activity.RESULT_OK, shadowOf(family).getResultCode());

        family.findViewById(R.id.edit_button).performClick();
        click(R.id.generate_qrcode_layout);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // The QR carries the invite prefix followed by the code, and decode reads it back from the
        // shown bitmap.
        assertEquals("rallelin_invite_join_family:" + code, decode(qr));
        family.findViewById(R.id.edit_button).performClick();
        click(R.id.invite_code_layout);
        assertTrue(Host.texts(dialog().getWindow().getDecorView()).contains("Invitation code: " + code));
    }

    /**
     * A device with no serial is bound by its MAC; opening it must set MqttCmdUtils.device_sn to
     * that MAC, the value MqttCmdUtils then sends commands to.
     */
    @Test
    public void familyDevicesOpenTheirScreenAndTheManagerUnbindsOneByLongPress() {
        Application app = Host.boot();
        String me = Host.signIn();
        String mac = "5C:CF:7F:00:00:71";
        StandIns.backend.addDevice("", 9, mac);
        StandIns.backend.bindDevice(me, mac, null);
        Activity family = openFamily(app);
        RecyclerView devices = family.findViewById(R.id.recycler_view);
        settle("the device row", () -> devices.getChildCount() == 1);

        devices.getChildAt(0).performClick();
        settle("the device screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.rallelin.ventilator.activity.SlidingVentilatorHomeActivity", opened.getComponent().getClassName());
        assertEquals(mac, MqttCmdUtils.device_sn);

        devices.getChildAt(0).performLongClick();
        click(R.id.confirm_btn);
        settle("the unbind", () -> "Device removed".equals(ShadowToast.getTextOfLatestToast()));
        // After the unbind, the backend lists no devices in the family.
        assertEquals(List.of(), house(me, 0).get("devices"));
        settle("the reload", () -> devices.getChildCount() == 0);
    }

    @Test
    public void membersListOpensAMemberAndTheManagerRemovesThem() {
        Application app = Host.boot();
        String me = Host.signIn();
        String other = otherAccount();
        StandIns.backend.joinHouse(other, inviteCode(me, 0));
        Activity family = openFamily(app);
        // The member count is shown as text, here 2 after the other account joins.
        settle("two members", () -> texts(family).contains("2 members"));

        family.findViewById(R.id.member_layout).performClick();
        Activity members = Host.next(app);
        // The last four texts are the two members, each followed by their role, manager first.
        assertEquals(List.of(me, "Manager", other, "Member"), texts(members).subList(texts(members).size() - 4, texts(members).size()));
        String code = inviteCode(me, 0);
        members.findViewById(R.id.edit_button).performClick();
        click(R.id.qr_code_layout);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        assertEquals("rallelin_invite_join_family:" + code, decode(qr));
        members.findViewById(R.id.edit_button).performClick();
        click(R.id.copy_layout);
        assertTrue(Host.texts(dialog().getWindow().getDecorView()).contains("Invitation code: " + code));
        // Copying both shows the code in a dialog and puts it on the clipboard.
        assertEquals(code, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        RecyclerView rows = members.findViewById(R.id.recycler_view);
        settle("the member rows", () -> rows.getChildCount() == 2);
        // Row 1 is the joined member; the manager sees a remove button on that member's screen.
        rows.getChildAt(1).performClick();
        Activity info = Host.next(app);
        assertTrue(texts(info).containsAll(List.of(other, "Member")));
        assertTrue(info.findViewById(R.id.remove_button).isShown());
        info.findViewById(R.id.remove_button).performClick();
        assertTrue(Host.texts(dialog().getWindow().getDecorView()).contains("Remove " + other + " from the family?"));
        click(R.id.tv_confirm);
        settle("the removal", info::isFinishing);
        // describe marks the manager with a suffix, so a family with no other member lists only
        // that entry.
        assertEquals(List.of(me + " (manager)"), house(me, 0).get("members"));

        // Results go up two levels, first info to members and then members to family, and each
        // reload is checked in turn.
        returnResult(members, info);
        settle("the row to go", () -> !texts(members).contains(other));
        returnResult(family, members);
        settle("one member", () -> texts(family).contains("1 members"));
    }

    @Test
    public void homeJoinsAFamilyByScanningItsInviteQr() throws Exception {
        Application app = Host.boot();
        String code = inviteCode(otherAccount(), 0);
        String me = Host.signIn();
        File qr = new File(app.getCacheDir(), "invite.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            // The invite QR is drawn at 400 by 400 and written as a PNG into the cache directory.
            CodeUtils.createImage("rallelin_invite_join_family:" + code, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is set on CaptureFragment before scanning and cleared in the finally, so it
        // does not carry into other tests.
        CaptureFragment.setImagePath(qr.getPath());
        // Granting the camera permission up front lets the scan screen open without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle("the home screen", () -> texts(main).contains("My Home"));
            main.findViewById(R.id.moreIcon).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dl_scan).performClick();
            Activity scan = Host.next(app);
            settle("the scan", scan::isFinishing);
            // The scan screen's result is handed to the home screen, which sends the join request.
            returnResult(main, scan);
            settle("the reply", () -> "Request sent".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(List.of(me), StandIns.backend.applicants(code));
        } finally {
            CaptureFragment.setImagePath(null);
        }
    }

    @Test
    public void deleteIsOfferedOnlyToTheManagerOfMoreThanOneFamily() {
        Application app = Host.boot();
        String me = Host.signIn();
        Activity only = openFamily(app);
        // With a single family, tapping right_view shows no dialog.
        assertNoDialog(only.findViewById(R.id.right_view)::performClick);

        String other = otherAccount();
        // Joining the other family directly gives two families: the signed-in account's own at row
        // 0 and theirs at row 1.
        StandIns.backend.joinHouse(me, inviteCode(other, 0));
        MyFamilyActivity list = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        settle("both families", () -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        Activity theirs = Host.next(app);
        settle("their family", () -> texts(theirs).contains("2 members"));
        // In a family the account does not manage, right_view has no image and tapping it opens
        // nothing.
        assertNull(((ImageView) theirs.findViewById(R.id.right_view)).getDrawable());
        assertNoDialog(theirs.findViewById(R.id.right_view)::performClick);

        rows.getChildAt(0).performClick();
        Activity mine = Host.next(app);
        settle("my family", () -> texts(mine).contains("1 members"));
        assertNotNull(((ImageView) mine.findViewById(R.id.right_view)).getDrawable());
        mine.findViewById(R.id.right_view).performClick();
        assertTrue(Host.texts(dialog().getWindow().getDecorView()).contains("Delete the family My Home?"));
        click(R.id.confirm_btn);
        settle("the delete", mine::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
        // Only one house remains, and the account's first house is now the other family, where it
        // is a plain member.
        assertEquals(1, ((List<?>) StandIns.backend.describe(me).get("houses")).size());
        assertEquals(List.of(other + " (manager)", me), house(me, 0).get("members"));
    }

    @Test
    public void aPlainMemberCanLeaveButNeitherRemoveOthersNorChangeTheFamilyNorUnbind() {
        Application app = Host.boot();
        String owner = otherAccount(), third = otherAccount();
        String code = inviteCode(owner, 0);
        StandIns.backend.addDevice("OV2023000171", 12, "");
        // The device is bound into the owner's family, which is how row 0 is recognised below.
        StandIns.backend.bindDevice(owner, "OV2023000171", null);
        String me = Host.signIn();
        StandIns.backend.joinHouse(me, code);
        StandIns.backend.joinHouse(third, code);
        MyFamilyActivity list = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        settle("both families", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Activity family = Host.next(app);
        RecyclerView devices = family.findViewById(R.id.recycler_view);
        settle("their device", () -> devices.getChildCount() == 1);

        // For a plain member, a long press on the device offers no unbind dialog.
        assertNoDialog(devices.getChildAt(0)::performLongClick);
        family.findViewById(R.id.one_layout).performClick();
        type(R.id.et_modify_sn, "Mine Now");
        click(R.id.confirm_btn);
        // The rename dialog still opens, but saving is refused with the toast.
        settle("the refusal", () -> "Only the family manager can change the family".equals(ShadowToast.getTextOfLatestToast()));

        family.findViewById(R.id.member_layout).performClick();
        Activity members = Host.next(app);
        RecyclerView people = members.findViewById(R.id.recycler_view);
        settle("the member rows", () -> people.getChildCount() == 3);
        // Rows 0 and 2 are the owner and the third member; neither screen offers removal to a
        // plain member.
        for (int row : new int[] {0, 2}) {
            people.getChildAt(row).performClick();
            assertFalse(Host.next(app).findViewById(R.id.remove_button).isShown());
        }
        // Row 1 is the signed-in account itself, where remove_button means leaving the family.
        people.getChildAt(1).performClick();
        Activity self = Host.next(app);
        self.findViewById(R.id.remove_button).performClick();
        assertTrue(Host.texts(dialog().getWindow().getDecorView()).contains("Leave this family?"));
        click(R.id.tv_confirm);
        settle("leaving", self::isFinishing);
        assertEquals(List.of(owner + " (manager)", third), house(owner, 0).get("members"));
        // After leaving, the app starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the main looper, with the clock moving as on a device, until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        // Each check first moves the main looper clock on by 100 ms.
        Host.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void assertNoDialog(Runnable action) {
        // The number of shown dialogs is compared before and after, so any dialog the action opens
        // fails the assertion.
        int shown = ShadowDialog.getShownDialogs().size();
        action.run();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static void click(int id) {
        // Idling after the click runs the handlers it posted before the next step reads the
        // screen.
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /** Hands the child's result to the screen that opened it, as Android does when the child finishes. */
    private static void returnResult(Activity parent, Activity child) {
        // getNextStartedActivityForResult takes the parent's next recorded request, so each call
        // pairs with one screen the parent started for a result.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The list of My families, then a tap on its first row. */
    private static Activity openFamily(Application app) {
        MyFamilyActivity list = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits for at least one row before tapping the first.
        settle("the list", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Activity family = Host.next(app);
        // The first family is expected to be My Home.
        settle("the family", () -> texts(family).contains("My Home"));
        return family;
    }

    private static String otherAccount() {
        String account = StandIns.newAccount();
        // New accounts share Host.PASSWORD, so they can be signed in like the main one.
        StandIns.backend.addAccount(account, Host.PASSWORD);
        return account;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> house(String account, int index) {
        // Houses are read in the order describe lists them, so index 0 is the first family.
        return ((List<Map<String, Object>>) StandIns.backend.describe(account).get("houses")).get(index);
    }

    private static String inviteCode(String account, int index) {
        return (String) house(account, index).get("invite_code");
    }

    private static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // PURE_BARCODE tells ZXing the bitmap holds only the code, with no search for it in a
            // larger picture.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            // Any decode failure is rethrown as an AssertionError, so an unreadable or missing
            // code fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
