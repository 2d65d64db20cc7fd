/*
 * Receives message, source location and code strings from EventDispatcher.notifyError.
 */
package app.plush.event.listener;

import androidx.annotation.Nullable;

public interface ErrorListener {
    void onError(@Nullable String error, @Nullable String description, @Nullable String code);
}
