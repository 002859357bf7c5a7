package com.rallelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its user would, with the stand-ins running: the Application named in the
 * manifest, then the launcher activity, then each screen the app opens by itself. Prints the texts
 * of the screen it reaches and writes a PNG of it.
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
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("launcher:    " + type.getName());
        while (true) {
            Activity current = activity;
            Host.waitFor("the screen to settle", () -> current.isFinishing() || shadowOf(app).peekNextStartedActivity() != null
                    || Host.texts(current.getWindow().getDecorView()).size() > 0);
            if (shadowOf(app).peekNextStartedActivity() == null) {
                break;
            }
            activity = Host.next(app);
            System.out.println("opened:      " + activity.getClass().getName());
        }
        for (String t : Host.texts(activity.getWindow().getDecorView())) {
            System.out.println("  text: " + t);
        }
        File png = Screens.png(activity, new File(System.getProperty("launch.png", "target/launch.png")));
        System.out.println("screenshot:  " + png.getAbsolutePath());
    }
}
