package app.plush.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.h_2;

import com.solrarel.plush.model.PushExtras;

/**
 * Looked up under "URBAN_AIRSHIP"; used for the token only without FCM.
 */
public interface UrbanAirshipComponent extends Component {
    boolean isEnabled();

    h_2.e extendNotification(h_2.e builder, PushExtras extras, int mode, @NonNull h_2.h_3 notification);

    @Nullable
    String getToken();
}
