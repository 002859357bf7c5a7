package com.rallelin.basecommom.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app that are alive, in the order they were created. BaseActivity adds
 * itself in onCreate and removes itself in onDestroy.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    /**
     * This list is not synchronized. Adds and removes come from activity lifecycle calls on the
     * main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity of the given class.
     */
    public void killActivity(Class<?> cls) {
        // A copy is iterated because finishing can lead to removeActivity changing the list.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live activity.
     */
    public void killAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
