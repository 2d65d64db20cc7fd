/*
 * Receives the notification id and extras whenever EventDispatcher.notifyAction fires.
 */
package app.plush.event.listener;

import androidx.annotation.NonNull;

import com.solrarel.plush.model.PushExtras;

public interface ActionListener {
    void onAction(int notificationId, @NonNull PushExtras push);
}
