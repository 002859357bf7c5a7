/*
 * Exercises the timer tab. Each test starts from a signed-in MainActivity showing that tab, with
 * every stored timer deleted. Timers are added or edited through the hour, minute and second wheel
 * dialog via pick(). The tests check both the rows that DatabaseManager returns and the labels of
 * the laid-out list rows. One test runs a 3 s timer in real time while idling the main looper; the
 * other covers the zero-time refusal, edit mode and deletion.
 */
package com.rallelin.SmartHome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.activity.MainActivity;
import com.rallelin.SmartHome.activity.MainTest;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.TimerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(AppRunner.class)
public class TimerTest {
    /**
     * Both fields are set in openTheTimerTab before each test and are read by row() and the tests.
     */
    private MainActivity main;
    private DatabaseManager db;

    @Before
    public void openTheTimerTab() {
        MainTest.boot();
        Host.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = DatabaseManager.getInstance(main);
        // Stored timers are deleted so each test starts with an empty list and can use row index 0
        // for its own timer.
        for (TimerData t : db.queryAllTimerData()) {
            db.deleteTimerData(t.getId());
        }
        main.findViewById(R.id.timer_tab).performClick();
        // The add button exists only after the timer tab's layout is inflated.
        Host.waitFor("the timer tab", () -> main.findViewById(R.id.add) != null);
    }

    /** Sets the wheels of the time dialog on screen, as a user scrolls them, and confirms. */
    private static void pick(int hour, int minute, int second) {
        // Wheels are set by item index. pick(1, 2, 0) yields "1 h 2 min", as the second test
        // shows. Confirming must close the dialog.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_hour)).setCurrentItem(hour);
        ((WheelView) wheel.findViewById(R.id.wheel_minute)).setCurrentItem(minute);
        ((WheelView) wheel.findViewById(R.id.wheel_second)).setCurrentItem(second);
        wheel.findViewById(R.id.dl_confirm).performClick();
        assertFalse(wheel.isShowing());
    }

    /**
     * This list has no header, so index is the adapter position. Measuring and laying out at
     * 1080x1920 creates the holders to read from.
     */
    private View row(int index) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private String shown(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    @Test
    public void aTimerIsAddedWithTheWheelCountsDownToItsEndAndIsDeleted() {
        main.findViewById(R.id.add).performClick();
        pick(0, 0, 3);
        List<TimerData> stored = db.queryAllTimerData();
        assertEquals(1, stored.size());
        // A 0:0:3 pick is stored as 3 seconds, "00:00:03", with a "3 s" title and "03" in the
        // seconds field.
        assertEquals(3, stored.get(0).getTime());
        assertEquals("00:00:03", stored.get(0).getTimeStr());
        assertEquals("3 s", shown(0, R.id.timer_list_item_title));
        assertEquals("03", shown(0, R.id.timer_list_item_time_second));

        // Clicking the row starts the timer and sets isRun in the database.
        row(0).performClick();
        assertTrue(db.queryAllTimerData().get(0).getIsRun());
        String finished = main.getString(R.string.timer_tab_finished, "3 s");
        // Up to 6 s of wall-clock time. Each pass sleeps 250 ms and also advances the main looper
        // by 250 ms, so the countdown's scheduled callbacks run.
        long end = System.currentTimeMillis() + 6000;
        boolean counted = false;
        while (!finished.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // counted becomes true once the seconds field shows 01 or 02 before the finished
            // toast, which proves the display counted down.
            counted |= !finished.equals(ShadowToast.getTextOfLatestToast()) && shown(0, R.id.timer_list_item_time_second).matches("0[12]");
        }
        assertTrue("the time left went down", counted);
        assertEquals(finished, ShadowToast.getTextOfLatestToast());
        // When the timer finishes, it is no longer marked running and its seconds field shows the
        // full 03 again.
        assertFalse(db.queryAllTimerData().get(0).getIsRun());
        assertEquals("03", shown(0, R.id.timer_list_item_time_second));

        // A long press asks for delete_timer_confirm. Confirming empties both the database and the
        // adapter.
        row(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete_timer_confirm), ((TextView) confirm.findViewById(R.id.dl_content)).getText().toString());
        confirm.findViewById(R.id.db_confirm).performClick();
        assertTrue(db.queryAllTimerData().isEmpty());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aZeroTimeIsRefusedAndTheEditorChangesOrDeletesATimer() {
        main.findViewById(R.id.add).performClick();
        // An all-zero time is refused with a timer_time_zero toast, and nothing is stored.
        pick(0, 0, 0);
        assertEquals(main.getString(R.string.timer_time_zero), ShadowToast.getTextOfLatestToast());
        assertTrue(db.queryAllTimerData().isEmpty());

        main.findViewById(R.id.add).performClick();
        pick(1, 2, 0);
        assertEquals("1 h 2 min", shown(0, R.id.timer_list_item_title));
        // Edit mode relabels the button as timer_tab_done and shows each row's status text. A row
        // click then opens the editor rather than starting the timer.
        main.findViewById(R.id.edit_button).performClick();
        assertEquals(main.getString(R.string.timer_tab_done), ((TextView) main.findViewById(R.id.edit_button)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.timer_list_item_status_tx).getVisibility());

        row(0).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        // The editor opens with the timer's stored hour and minute already on the wheels.
        assertEquals(1, ((WheelView) editor.findViewById(R.id.wheel_hour)).getCurrentItem());
        assertEquals(2, ((WheelView) editor.findViewById(R.id.wheel_minute)).getCurrentItem());
        // Confirming a zero time in the editor leaves the stored timer unchanged at 01:02:00.
        pick(0, 0, 0);
        assertEquals("01:02:00", db.queryAllTimerData().get(0).getTimeStr());
        row(0).performClick();
        pick(0, 45, 30);
        assertEquals("45 min 30 s", shown(0, R.id.timer_list_item_title));
        // 45 min 30 s is stored as 2730 seconds.
        assertEquals(45 * 60 + 30, db.queryAllTimerData().get(0).getTime());

        row(0).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The editor of an existing timer shows a delete button, which opens a separate confirm
        // dialog before the timer is removed.
        assertEquals(View.VISIBLE, again.findViewById(R.id.dl_del).getVisibility());
        again.findViewById(R.id.dl_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotEquals(again, confirm);
        confirm.findViewById(R.id.db_confirm).performClick();
        assertTrue(db.queryAllTimerData().isEmpty());
    }

    /**
     * An interrupted sleep is rethrown as AssertionError, so it fails the test instead of being
     * ignored.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
