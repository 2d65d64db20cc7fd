package app.plush.core.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import app.fcm.TokenStore;
import app.plush.PlushConfig;

/**
 * The Firebase Messaging component: registered under "FCM", it gives Plush the token that
 * MessageService stored.
 */
public class FcmComponent implements app.plush.component.FcmComponent {

    private final TokenStore tokenStore;

    public FcmComponent(Context context) {
        this.tokenStore = new TokenStore(context);
    }

    @NonNull
    @Override
    public String getName() {
        return "FCM";
    }

    @Override
    public void configure(@NonNull PlushConfig config) {
    }

    @Override
    public String getToken() {
        return tokenStore.getToken();
    }
}
