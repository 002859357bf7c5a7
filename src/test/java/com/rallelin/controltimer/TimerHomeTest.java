/*
 * Drives the 3-key timer's home screen on a fixed 360x1000dp screen. The open helper binds a fresh
 * device, starts MainActivity and clicks the timer's row to reach TimerHomeActivity. Tests open
 * each time dialog with pick, turn its wheels with synthetic drags through scroll, and confirm
 * with submit. Times taken from the clock are checked against both the minute before opening and
 * the current minute, so a minute turning over mid-test does not fail it.
 */
package com.rallelin.controltimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.basecommom.view.ScrollIntView;
import com.rallelin.basecommom.view.WorkTimeChooseView;
import com.rallelin.controltimer.activity.TimerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import standin.StandIns;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TimerHomeTest {
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** The 3-key timer's home, opened from its row on the home tab (it takes no device data). */
    private static TimerHomeActivity open() {
        Application app = Host.boot();
        String account = Host.signIn();
        // The serial is built from nanoTime, so each test adds and binds a device whose serial no
        // earlier test used.
        String sn = "TK" + System.nanoTime();
        StandIns.backend.addDevice(sn, 5, null);
        StandIns.backend.bindDevice(account, sn, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(com.rallelin.SmartHome.R.id.recyclerView);
        // The test waits for more than one row because the clicked row is at position 1. Measuring
        // and laying out at 1080x1920 creates the view holders, so
        // findViewHolderForAdapterPosition can return one.
        Host.waitFor("the timer's row", () -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return (TimerHomeActivity) Host.next(app);
    }

    private static String text(TimerHomeActivity t, int id) {
        return ((TextView) t.findViewById(id)).getText().toString();
    }

    /** The time picker of the dialog the view opens, with its title. */
    private static WorkTimeChooseView pick(TimerHomeActivity t, int id, String title) {
        t.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Checking the title shows which picker the click opened.
        assertEquals(title, ((TextView) d.findViewById(R.id.dl_timer_title)).getText().toString());
        return d.findViewById(R.id.dl_timer_work_time);
    }

    private static void submit() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        // Idling runs any work the click posted, so the label is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a picker wheel up by this many rows, as a finger does. */
    private static void scroll(ScrollIntView wheel, int rows) {
        // Measuring, laying out and drawing at 100x500 gives the wheel its size. The drag assumes
        // five visible rows, so one row is 500 / 5 = 100 pixels.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 100, 500);
        wheel.draw(new Canvas(Bitmap.createBitmap(100, 500, Bitmap.Config.ARGB_8888)));
        float row = 500f / 5, y = 450;
        long t = SystemClock.uptimeMillis();
        // The finger starts at y 450 and moves up rows * 100 in a single move: 45 rows move 4500
        // pixels, to y -4050.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y - rows * row, 0));
    }

    /** The clock now plus minutes, as HH:mm: either side of a minute's turn. */
    private static List<String> nowPlus(LocalTime before, int minutes) {
        // One entry for the minute before opening and one for the current minute; the shown value
        // must match either.
        return List.of(before.plusMinutes(minutes).format(HM), LocalTime.now().plusMinutes(minutes).format(HM));
    }

    @Test
    public void theHomeShowsTheClockAndTheEndOfTheCookTimeSetOnTheWheels() {
        LocalTime before = LocalTime.now();
        TimerHomeActivity t = open();
        assertTrue(Host.texts(t.findViewById(android.R.id.content)).containsAll(List.of("Timer", "Alarm", "Cooking time", "End time")));
        assertTrue(nowPlus(before, 0).contains(text(t, R.id.timer_current_time)));
        assertTrue(nowPlus(before, 0).contains(text(t, R.id.timer_end_time)));

        WorkTimeChooseView cook = pick(t, R.id.timer_cook_time, "Cooking time");
        // Dragging the minute wheel 45 rows up from 0 sets 00:45, and the end time moves 45
        // minutes past now.
        scroll(cook.minutePicker, 45);
        submit();
        assertEquals("00:45", text(t, R.id.timer_cook_time));
        assertTrue(text(t, R.id.timer_end_time), nowPlus(before, 45).contains(text(t, R.id.timer_end_time)));

        WorkTimeChooseView alarm = pick(t, R.id.timer_alarm, "Alarm");
        // Seven hour rows and thirty minute rows give 07:30.
        scroll(alarm.hourPicker, 7);
        scroll(alarm.minutePicker, 30);
        submit();
        assertEquals("07:30", text(t, R.id.timer_alarm));

        // Each switch keeps its state as an Integer tag: one click turns the alarm to 1, and two
        // clicks bring cook back to 0.
        t.findViewById(R.id.timer_alarm_switch).performClick();
        assertEquals(1, t.findViewById(R.id.timer_alarm_switch).getTag());
        t.findViewById(R.id.timer_cook_switch).performClick();
        t.findViewById(R.id.timer_cook_switch).performClick();
        assertEquals(0, t.findViewById(R.id.timer_cook_switch).getTag());
    }

    @Test
    public void eachWheelOpensAtItsTimeAndKeepsItsRange() {
        TimerHomeActivity t = open();
        WorkTimeChooseView cook = pick(t, R.id.timer_cook_time, "Cooking time");
        // One hour row and thirty minute rows give 01:30, which getTime reports in seconds as 90 *
        // 60 = 5400.
        scroll(cook.hourPicker, 1);
        scroll(cook.minutePicker, 30);
        submit();
        assertEquals("01:30", text(t, R.id.timer_cook_time));

        cook = pick(t, R.id.timer_cook_time, "Cooking time");
        assertEquals("opens at the time set", 90 * 60, cook.getTime());
        // ten hours at most: the hour wheel holds 0..10, and at 10 the minutes only 0
        assertEquals(10, cook.hourPicker.getMaxValue());
        // From hour 1, nine rows up reach 10, where the minute wheel's maximum drops to 0.
        scroll(cook.hourPicker, 9);
        assertEquals(0, cook.minutePicker.getMaxValue());
        submit();
        assertEquals("10:00", text(t, R.id.timer_cook_time));

        WorkTimeChooseView end = pick(t, R.id.timer_end_time, "End time");
        assertEquals(23, end.hourPicker.getMaxValue());
        assertFalse("the view waits for its dialog", t.findViewById(R.id.timer_end_time).isEnabled());
        scroll(end.hourPicker, 1);
        submit();
        assertTrue(t.findViewById(R.id.timer_end_time).isEnabled());
        // the clock's next minute keeps the end time chosen
        String chosen = text(t, R.id.timer_end_time);
        // A time-tick broadcast after the end time was chosen by hand must not recompute it from
        // the clock.
        t.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen, text(t, R.id.timer_end_time));
    }
}
