/*
 * Receives start, resume and stop callbacks with a context and event name, one per matching
 * EventDispatcher notify method.
 */
package app.plush.event.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LifecycleListener {
    void onStart(@NonNull Context context, @Nullable String eventName);

    void onResume(@NonNull Context context, @Nullable String eventName);

    void onStop(@NonNull Context context, @Nullable String eventName);
}
