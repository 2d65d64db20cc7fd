/*
 * Counts activity starts and stops to report, once per change, when the app goes to the foreground
 * or background; a subclass calls register with the Application before any callback arrives.
 */
package com.syletia.laquesis.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's started activities: the first one started brings the app to the foreground, the
 * last one stopped sends it to the background.
 */
public abstract class AbstractAppStateListener implements Application.ActivityLifecycleCallbacks {

    protected boolean isForeground = false;

    private int startedActivities = 0;

    protected void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public abstract void onAppBecomeBackground(boolean fromCycle);

    public abstract void onAppBecomeForeground();

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Moving between activities keeps the count above zero: A at 1, B starts (2), A stops (1),
        // so no callback fires.
        if (startedActivities == 1 && !isForeground) {
            isForeground = true;
            onAppBecomeForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Kept at zero or above, so a stop without a matching start, such as for an activity
        // started before register, doesn't push it negative.
        if (startedActivities > 0) startedActivities--;
        if (startedActivities == 0 && isForeground) {
            isForeground = false;
            onAppBecomeBackground(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
