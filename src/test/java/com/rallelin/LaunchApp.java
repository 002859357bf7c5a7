package com.rallelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.activity.ApplyPermissionActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its user would, with the stand-ins running: the Application named in the
 * manifest, then the launcher activity, then each screen the app opens. Where the app asks, the
 * user agrees (the privacy consent, the permission screen, the system's permission dialog). Prints
 * the texts of the screen it reaches and writes a PNG of it.
 * Run: mvn -q test -Dtest=LaunchApp [-Dlaunch.png=target/launch.png]
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = Host.boot();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the launcher has drawn its first screen before
        // the loop looks at it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("launcher:    " + type.getName());
        // Each pass answers one thing the app is waiting on, in this order: a started screen, a
        // shown alert dialog, a pending permission request, then the permission screen's agree
        // button. The loop ends on the first pass where none is left.
        while (true) {
            // A copy for the lambda, since activity is reassigned on later passes.
            Activity current = activity;
            // The screen counts as settled once it finishes, starts another screen or shows any
            // text.
            Host.waitFor("the screen to settle", () -> current.isFinishing() || shadowOf(app).peekNextStartedActivity() != null
                    || Host.texts(current.getWindow().getDecorView()).size() > 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // This is looked up on every screen but only clicked on ApplyPermissionActivity.
            View agree = activity.findViewById(R.id.positive_button);
            Intent next = shadowOf(app).peekNextStartedActivity();
            // An intent without a component is implicit. It has to be taken off the queue, or
            // every later pass would see it again and never get past this branch.
            if (next != null && next.getComponent() == null) {
                shadowOf(app).getNextStartedActivity(); // a system screen (the permission dialog): answered below
            } else if (next != null) {
                activity = Host.next(app);
                System.out.println("opened:      " + activity.getClass().getName());
            } else if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("agreed:      " + Host.texts(dialog.getWindow().getDecorView()));
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (Host.grantRequestedPermissions(activity)) {
                System.out.println("granted:     the permissions asked for");
            } else if (activity instanceof ApplyPermissionActivity && agree != null) {
                agree.performClick();
            } else {
                break;
            }
        }
        for (String t : Host.texts(activity.getWindow().getDecorView())) {
            System.out.println("  text: " + t);
        }
        // Falls back to target/launch.png when -Dlaunch.png is not given.
        File png = Screens.png(activity, new File(System.getProperty("launch.png", "target/launch.png")));
        System.out.println("screenshot:  " + png.getAbsolutePath());
    }
}
