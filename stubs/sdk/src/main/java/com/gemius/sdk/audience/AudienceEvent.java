// Stand-in for the Gemius audience SDK (not served): sending an event sends nothing out; with
// logging enabled the event is written to the device log.
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

import com.gemius.sdk.Config;

public class AudienceEvent extends BaseEvent {
    public AudienceEvent(Context context) {
    }

    @Override
    public void sendEvent() {
        if (Config.isLoggingEnabled()) {
            Log.d("Gemius", eventType + " " + scriptIdentifier + " " + extraParameters
                    + " -> " + AudienceConfig.getSingleton().getHitCollectorHost());
        }
    }
}
