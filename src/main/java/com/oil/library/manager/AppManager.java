/*
 * Process-wide registry of activities, held in one eagerly built instance. BaseActivity adds
 * itself in onCreate and removes itself in onDestroy, and adding the same activity twice is
 * skipped.
 */
package com.oil.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Tracks the live activities (BaseActivity registers each) so that all can be closed at once. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so removals made through removeActivity cannot disturb the loop; the
        // list is then emptied at once.
        for (Activity a : new ArrayList<>(mActivities)) {
            if (!a.isFinishing()) a.finish();
        }
        mActivities.clear();
    }
}
