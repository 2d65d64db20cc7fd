/*
 * Chained settings object handed to Plush.initialize: the Application, the notification renderer,
 * default-channel fields, an optional icon resolver, a default icon id and a color. The debug flag
 * is not stored per config; setDebug and isDebug read and write the static PlushLog.enabled, so
 * they act on every config at once. Setters return this for chaining.
 */
package app.plush;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.PlushLog;
import app.push.NotificationBuilder;

import com.solrarel.plush.model.PushExtras;

public class PlushConfig {
    private Application application;
    private NotificationBuilder renderer;
    private String channelId;
    private String channelName;
    private String channelDescription;
    private PlushConfig.IdResolver idResolver;
    private int defaultIconId;
    private int color;

    public PlushConfig(Application application) {
        this.application = application;
    }

    @NonNull
    public Application getApplication() {
        return this.application;
    }

    public boolean isDebug() {
        return PlushLog.enabled;
    }

    /**
     * Returns null, not the default icon id, when no IdResolver is set; callers must handle that.
     */
    public Integer resolveIconId(PushExtras extras) {
        return this.idResolver != null ? this.idResolver.resolve(extras) : null;
    }

    public int getColor() {
        return this.color;
    }

    public String getChannelDescription() {
        return this.channelDescription;
    }

    /**
     * A null or empty id falls back to "default"; getChannelName likewise falls back to "Default".
     */
    public String getChannelId() {
        return !TextUtils.isEmpty(this.channelId) ? this.channelId : "default";
    }

    public String getChannelName() {
        return !TextUtils.isEmpty(this.channelName) ? this.channelName : "Default";
    }

    public NotificationBuilder getRenderer() {
        return this.renderer;
    }

    public int getDefaultIconId() {
        return this.defaultIconId;
    }

    public PlushConfig setDebug(boolean debug) {
        PlushLog.enabled = debug;
        return this;
    }

    public PlushConfig setRenderer(NotificationBuilder renderer) {
        this.renderer = renderer;
        return this;
    }

    public interface IdResolver {
        Integer resolve(PushExtras action);
    }

    public PlushConfig setDefaultIconId(int defaultIconId) {
        this.defaultIconId = defaultIconId;
        return this;
    }
}
