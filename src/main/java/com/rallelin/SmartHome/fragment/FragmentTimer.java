/*
 * Keeps the timer list in step with local storage through DatabaseManager: every change is written
 * there and loadTimers then reads the whole list back. The presenter runs the add, edit and delete
 * dialogs on the same database and reports through onSuccess. One Runnable on the main looper
 * drives the display; loadTimers restarts it and onTick reposts it only while a timer runs. onTick
 * changes no counts itself, it compares each end_time with the current second.
 */
package com.rallelin.SmartHome.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.TimerAdapter;
import com.rallelin.SmartHome.callback.DeviceListView;
import com.rallelin.SmartHome.mvp.presenter.FragmentTimerPresenter;
import com.rallelin.basecommom.base.BaseLazyFragment;
import com.rallelin.basecommom.database.DatabaseManager;
import com.rallelin.basecommom.entity.TimerData;

import java.util.ArrayList;
import java.util.List;

/**
 * "Timer" tab: the phone's own countdown timers, stored locally. Add opens the time wheel; a tap
 * starts or stops a timer, or in edit mode opens the editor (which can delete); a long press asks
 * to delete. Running timers count down once a second and stop when they reach zero.
 */
@Route(path = "/main/smart_home/FragmentTimer")
public class FragmentTimer extends BaseLazyFragment<FragmentTimerPresenter> implements DeviceListView {
    private RecyclerView recyclerView;
    private TextView addButton;
    private TextView editButton;
    private TimerAdapter adapter;
    private final List<TimerData> timers = new ArrayList<>();
    private DatabaseManager dbManager;
    /**
     * Main looper, so onTick runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks finds the same Runnable that was posted; a new
     * method reference would not match.
     */
    private final Runnable tick = this::onTick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        addButton = (TextView) findView(R.id.add);
        editButton = (TextView) findView(R.id.edit_button);
    }

    @Override
    protected void initEvents() {
        setTitleText(getString(R.string.txt_timer));
        dbManager = DatabaseManager.getInstance(activity);
        // The presenter needs the database before any of its dialogs can save.
        presenter.setDbHelper(dbManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TimerAdapter(timers);
        recyclerView.setAdapter(adapter);
        // The position indexes timers directly.
        adapter.setOnItemClickListener((a, view, position) -> onTimerClick(timers.get(position)));
        adapter.setOnItemLongClickListener((a, view, position) -> {
            presenter.showDeleteConfirm(timers.get(position));
            // True marks the long press as handled.
            return true;
        });
        addButton.setOnClickListener(v -> presenter.showTimePicker());
        editButton.setOnClickListener(v -> {
            // Flips the mode, then labels the button with the action that leaves it and redraws
            // the rows.
            adapter.setEditMode(!adapter.isEditMode());
            editButton.setText(adapter.isEditMode() ? R.string.timer_tab_done : R.string.timer_tab_edit);
            adapter.notifyDataSetChanged();
        });
        loadTimers();
    }

    private void onTimerClick(TimerData data) {
        if (adapter.isEditMode()) {
            presenter.showTimeEditor(data);
            return;
        }
        // Stopping keeps end_time; a restart counts the full duration again from now: getTime 300
        // at second 1000 gives end_time 1300.
        if (data.getIsRun()) {
            data.setIsRun(false);
        } else {
            data.setIsRun(true);
            data.setEnd_time(System.currentTimeMillis() / 1000 + data.getTime());
        }
        // Saved before re-reading, so the list shows what storage holds.
        dbManager.insertTimerData(data);
        loadTimers();
    }

    private void loadTimers() {
        timers.clear();
        List<TimerData> list = dbManager.queryAllTimerData();
        if (list != null) {
            timers.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Removed before posting so only one tick chain is pending; otherwise each reload would
        // add another tick per second.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops timers whose end time has passed (telling the user), redraws, and ticks again while
     * any timer still runs.
     */
    private void onTick() {
        long now = System.currentTimeMillis() / 1000;
        boolean running = false;
        for (TimerData data : timers) {
            if (!data.getIsRun()) {
                continue;
            }
            // A timer stops once its end is reached: end_time 1300 at second 1300 stops it.
            if (data.getEnd_time() <= now) {
                data.setIsRun(false);
                dbManager.insertTimerData(data);
                // onFailure is used here to show the finished notice.
                onFailure(getString(R.string.timer_tab_finished, adapter.formatTimeText(data.getTimeStr())));
            } else {
                running = true;
            }
        }
        adapter.notifyDataSetChanged();
        // With nothing running the chain ends until the next loadTimers.
        if (running) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so onTick does not run after the fragment is destroyed.
        handler.removeCallbacks(tick);
    }

    @Override
    public FragmentTimerPresenter createPresenter() {
        return new FragmentTimerPresenter(this, this);
    }

    /**
     * The presenter reports every add, edit and delete here with null; the list is read again.
     */
    @Override
    public void onSuccess(Object object) {
        loadTimers();
    }
}
