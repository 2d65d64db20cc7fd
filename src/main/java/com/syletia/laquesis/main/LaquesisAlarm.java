/*
 * Schedules and cancels the timed definitions refresh for each AlarmType through AlarmManager.
 * schedule and cancel build the same PendingIntent for a type, and AlarmReceiver turns the fired
 * broadcast into a call to Laquesis.fetchNewDefinitions for that type. getInstance hands out one
 * shared object, which holds no state.
 */
package com.syletia.laquesis.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Wakes Laquesis for its next definitions update: one alarm per AlarmType, its receiver fetches the
 * definitions for that cycle.
 */
public class LaquesisAlarm {

    private static final String EXTRA_ALARM_TYPE = "laquesis_alarm_type";

    private static LaquesisAlarm instance;

    public static synchronized LaquesisAlarm getInstance() {
        if (instance == null) {
            instance = new LaquesisAlarm();
        }
        return instance;
    }

    private PendingIntent pendingIntent(Context context, AlarmType alarmType) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_ALARM_TYPE, alarmType.name());
        // The type's ordinal is the request code, so FOREGROUND and BACKGROUND get separate
        // PendingIntents and cancelling one leaves the other in place. FLAG_UPDATE_CURRENT
        // refreshes the extra on an existing PendingIntent.
        return PendingIntent.getBroadcast(context, alarmType.ordinal(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void schedule(Context context, int minutes, AlarmType alarmType) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        // ELAPSED_REALTIME counts from boot and does not wake the device. The long literal keeps
        // the multiplication from overflowing an int; for example, 30 minutes puts the alarm
        // 1,800,000 ms ahead. Scheduling again for a type replaces that type's pending alarm.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + minutes * 60_000L,
                pendingIntent(context, alarmType));
    }

    public void cancel(Context context, AlarmType alarmType) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        alarmManager.cancel(pendingIntent(context, alarmType));
    }

    public static class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra(EXTRA_ALARM_TYPE);
            // The broadcast is ignored when the extra is missing or Laquesis has not been set up
            // in this process.
            if (type != null && Laquesis.instance != null) {
                Laquesis.fetchNewDefinitions(AlarmType.valueOf(type), null);
            }
        }
    }
}
