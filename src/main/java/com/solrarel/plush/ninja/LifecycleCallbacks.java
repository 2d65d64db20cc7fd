/*
 * Forwards three activity lifecycle callbacks to the EventDispatcher singleton, passing the
 * application given at construction and the activity's full class name.
 */
package com.solrarel.plush.ninja;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.plush.event.EventDispatcher;

/**
 * Reports each activity's start, resume and stop to the Plush lifecycle listeners, named by the
 * activity class.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Application application;

    public LifecycleCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        EventDispatcher.getInstance().notifyStart(application, activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventDispatcher.getInstance().notifyResume(application, activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EventDispatcher.getInstance().notifyStop(application, activity.getClass().getName());
    }

    /**
     * Created, paused, save-state and destroyed events are received but not reported.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
