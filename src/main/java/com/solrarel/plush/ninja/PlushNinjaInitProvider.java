/*
 * Wires the Plush Ninja submodule into the app when the provider is created: onCreate fetches the
 * shared EventDispatcher, registers one PushEventTracker under all six listener kinds, and
 * registers activity lifecycle callbacks on the Application. The data methods return null or 0, so
 * the provider serves no content and is used only for its onCreate.
 */
package com.solrarel.plush.ninja;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.plush.event.EventDispatcher;
import app.log2.PlushLog;

public class PlushNinjaInitProvider extends ContentProvider {

    /**
     * Factory called by onCreate; overriding it changes which tracker instance receives the
     * dispatcher's events.
     */
    public PushEventTracker createPushEventTracker() {
        return new PushEventTracker();
    }

    public LifecycleCallbacks createLifecycleCallbacks(Application application) {
        return new LifecycleCallbacks(application);
    }

    /**
     * Provides main event processor
     * @return new or existing EventDispatcher instance
     */
    public EventDispatcher getNinjaInstance() {
        return EventDispatcher.getInstance();
    }

    @Override
    public boolean onCreate() {
        EventDispatcher dispatcher = getNinjaInstance();

        /**
         * Add the push event tracker to Plush
         */
        PushEventTracker eventTracker = createPushEventTracker();
        // The same tracker object is added as every listener type, so a single PlushTracker behind
        // it handles all of them.
        dispatcher.addGenericListener(eventTracker);
        dispatcher.addReceivedListener(eventTracker);
        dispatcher.addMessageListener(eventTracker);
        dispatcher.addActionListener(eventTracker);
        dispatcher.addErrorListener(eventTracker);
        dispatcher.addLifecycleListener(eventTracker);

        /**
         * Register activity lifecycle callbacks
         */
        if (getContext() instanceof Application) {
            // Runs only when the provider context is an Application; otherwise no lifecycle
            // callbacks are registered.
            Application application = (Application)getContext();
            application.registerActivityLifecycleCallbacks(createLifecycleCallbacks(application));
        }

        PlushLog.logDebug("Plush Ninja submodule initialized");
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
