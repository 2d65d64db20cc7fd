/*
 * Called with notification id and extras by EventDispatcher.notifyReceived.
 */
package app.plush.event.listener;

import com.solrarel.plush.model.PushExtras;

public interface ReceivedListener {
    void onReceived(int notificationId, PushExtras push);
}
