/*
 * Called with push extras by EventDispatcher.notifyMessage, without any notification id.
 */
package app.plush.event.listener;

import androidx.annotation.NonNull;

import com.solrarel.plush.model.PushExtras;

public interface MessageListener {
    void onMessage(@NonNull PushExtras push);
}
