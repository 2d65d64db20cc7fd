/*
 * Component that can report whether it is enabled, extend a NotificationCompat builder for a push,
 * and supply a possibly null token that Plush.getToken uses when no FCM component exists.
 */
package app.plush.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.solrarel.plush.model.PushExtras;

public interface UrbanAirshipComponent extends Component {
    boolean isEnabled();

    NotificationCompat.Builder extendNotification(NotificationCompat.Builder builder, PushExtras extras, int pushId, @NonNull NotificationCompat.Style style);

    @Nullable
    String getToken();
}
