package com.solrarel.plush.receivers;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.solrarel.plush.services.IncomingPushIntentService;

/**
 * Before API 22 a received push is rendered by IncomingPushIntentService, held awake by this
 * receiver until the service completes the intent.
 */
public class IncomingPushWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, IncomingPushIntentService.class);
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        startWakefulService(context, service);
    }
}
