/*
 * Turns Plush dispatcher callbacks into Ninja analytics events through a PlushTracker. The three
 * push callbacks (message, received and action) share trackPushEvent. That method builds a
 * parameter map from PushExtras, the Urban Airship component state and the non-reserved push
 * bundle keys. Token lifecycle callbacks send FCMReg events tagged create or update, and errors go
 * to trackError. A fresh PlushTracker is created unless one is passed to the protected
 * constructor.
 */
package com.solrarel.plush.ninja;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solrarel.plush.model.PushExtras;

import app.plush.Plush;
import app.plush.component.UrbanAirshipComponent;
import app.plush.event.listener.ActionListener;
import app.plush.event.listener.ErrorListener;
import app.plush.event.listener.GenericListener;
import app.plush.event.listener.LifecycleListener;
import app.plush.event.listener.MessageListener;
import app.plush.event.listener.ReceivedListener;
import app.log2.PlushLog;
import app.util.BundleUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class contains logic for Ninja tracker events
 */
public class PushEventTracker implements GenericListener, ReceivedListener, MessageListener, ActionListener, ErrorListener, LifecycleListener {

    /**
     * Ninja-related helper
     */
    private PlushTracker tracker;

    public PushEventTracker() {
        this(new PlushTracker());
    }

    /**
     * Lets a subclass supply its own PlushTracker; the public constructor creates a new one.
     */
    protected PushEventTracker(PlushTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Bundle keys that should be excluded from push properties tracking
     */
    protected static final Set<String> reservedBundleKeys = new HashSet<>();

    static {
        // trackPushEvent skips these keys when copying bundle entries, so they never appear as pm_
        // params; pn_ui_element is added separately, once, as uiElement.
        reservedBundleKeys.addAll(Arrays.asList(
                "plush.pushId",
                "silent",
                "plush.plushType",
                "plush.fcmToken",
                "com.urbanairship.push.CANONICAL_PUSH_ID",
                "com.urbanairship.interactive_type",
                "com.urbanairship.push.APID",
                "pn_ui_element",
                "pn_group",
                "pn_thread",
                "pn_id",
                "pn_is_group",
                "pn_dismissible"
        ));
    }

    /**
     * Looks the component up by its registered name; the caller handles a null result.
     */
    protected UrbanAirshipComponent getAirshipModule() {
        Plush plush = Plush.getInstance();
        return plush.getComponent("URBAN_AIRSHIP");
    }

    protected void trackPushEvent(String eventName, PushExtras extras) {
        Map<String, Object> params = new HashMap<>();
        params.put("pushType", extras.getPushType());
        params.put("silent", extras.getSilentValue());
        params.put("pushId", extras.getCanonicalPushId());

        String fcmToken = extras.getFcmToken();
        if (!TextUtils.isEmpty(fcmToken)) {
            params.put("fcmToken", fcmToken);
        }

        String uaChannel = extras.getUaChannel();
        if (!TextUtils.isEmpty(uaChannel)) {
            params.put("channel", uaChannel);
        }

        UrbanAirshipComponent uAirshipModule = getAirshipModule();
        // Without the component the flag defaults to "true"; with it, the value is the component's
        // isEnabled as a string, for example "false".
        String pushEnabled = uAirshipModule != null ? String.valueOf(uAirshipModule.isEnabled()) : String.valueOf(true);
        params.put("pushEnb", pushEnabled);

        Bundle pushExtrasBundle = extras.getPushBundle();
        if (pushExtrasBundle != null) {
            for (String key : pushExtrasBundle.keySet()) {
                if (!reservedBundleKeys.contains(key)) {
                    // Every other bundle key is sent with a pm_ prefix, so key title becomes
                    // pm_title, with its value read as a string and an empty default.
                    params.put("pm_" + key, BundleUtils.getStringOrDefault(pushExtrasBundle, key, "", true, true));
                }
            }
            String uiElement = BundleUtils.getString(pushExtrasBundle, "pn_ui_element", "");
            if (!TextUtils.isEmpty(uiElement)) {
                params.put("uiElement", uiElement);
            }
        }

        // Goes through PlushTracker, which adds the version entry and drops the event if Ninja is
        // not ready.
        tracker.trackEventWithParams(eventName, params);
    }

    @Override
    public void onStart(Context context, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("fcmToken", token);
        params.put("type", "create");
        // onStart and onResume send the same FCMReg event and differ only in type, create versus
        // update.
        tracker.trackEventWithParams("FCMReg", params);
    }

    @Override
    public void onStop(Context context, String canonicalPushId) {
        /* empty */
    }

    @Override
    public void onResume(Context context, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("fcmToken", token);
        params.put("type", "update");
        tracker.trackEventWithParams("FCMReg", params);
    }

    @Override
    public void onError(String eventName, String eventDescription, String callerClassName) {
        // The arguments map in order onto trackError's description, stacktrace and origin
        // parameters.
        tracker.trackError(eventName, eventDescription, callerClassName);
        PlushLog.logInfo(eventName);
    }

    @Override
    public void onReceived(int notificationId, PushExtras extras) {
        // The push callbacks differ only in the event name they pass to trackPushEvent.
        trackPushEvent("pushOpn", extras);
    }

    @Override
    public void onAction(int notificationId, PushExtras extras) {
        trackPushEvent("pushDis", extras);
    }

    @Override
    public void onMessage(PushExtras extras) {
        trackPushEvent("pushRcv", extras);
    }

}
