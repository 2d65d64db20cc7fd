/*
 * Handles a push delivered as an Intent on the IntentService worker thread. It copies the extras
 * into a new Bundle, wraps them in PushExtras and runs the createRunnable result synchronously.
 * completeWakefulIntent runs in finally, so the wake lock is released even when processing throws.
 */
package com.solrarel.plush.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.log2.PlushLog;

import com.solrarel.plush.model.PushExtras;

public class IncomingPushIntentService extends IntentService {

  public IncomingPushIntentService() {
    super("IncomingPushIntentService");
  }

  /**
   * Subclasses can override this to replace the work done for each push.
   */
  protected Runnable createRunnable(PushExtras extras) {
    return new IncomingPushRunnable(this, extras);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }

    try {
      Bundle pushExtras = new Bundle();
      Bundle receivedBundle = intent.getExtras();
      if (receivedBundle != null) {
        pushExtras.putAll(receivedBundle);
      }

      // A missing or empty extras bundle is only logged, and no runnable is built.
      if (!pushExtras.isEmpty()) {
        Runnable runnable = createRunnable(PushExtras.newInstance(pushExtras));
        runnable.run();
      } else {
        PlushLog.logVerboseMessage("IncomingPushIntentService", "Cannot process push, push extra is null!");
      }
    } finally {
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
  }
}
