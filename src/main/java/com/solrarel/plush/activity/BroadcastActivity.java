/*
 * createPendingIntent wraps a broadcast intent in an extra of an activity intent, and onCreate
 * later takes it back out, sends it and finishes.
 */
package com.solrarel.plush.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * A notification click opens this invisible activity, which hands the wrapped broadcast to its
 * receiver and closes.
 */
public class BroadcastActivity extends Activity {

    private static final String EXTRA_BROADCAST = "com.solrarel.plush.extra.BROADCAST_INTENT";

    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent broadcast, int flags) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        intent.putExtra(EXTRA_BROADCAST, broadcast);
        // NO_HISTORY keeps the activity off the back stack, and NEW_TASK allows starting it from
        // outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The caller's flags are kept, and FLAG_IMMUTABLE is added only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, nothing is sent and the activity just closes.
        Intent broadcast = getIntent().getParcelableExtra(EXTRA_BROADCAST);
        if (broadcast != null) {
            sendBroadcast(broadcast);
        }
        finish();
    }
}
