package app.component;

import android.app.Application;

import app.push.NotificationBuilder;
import app.push.PushLayoutRegistry;

/**
 * Gives Plush its layout registry and the renderer used when the config sets none.
 */
public interface ComponentFactory {
    PushLayoutRegistry getRegistry();

    NotificationBuilder createRenderer(Application application);
}
