/*
 * Central singleton that holds the active PlushConfig, a name-keyed map of components and a layout
 * registry supplied by its ComponentFactory. Construction registers every layout from PushLayouts;
 * initialize then stores the config, gives it a factory renderer when it has none, configures each
 * component already added, applies the debug flag and creates the default notification channel.
 * Components added after initialize are not configured by the code here, so add them first. Before
 * a config is applied, getConfig and getAppName report a PLUSH_NOT_INITIALIZED error through
 * EventDispatcher and return null.
 */
package app.plush;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.component.ComponentFactory;
import app.component.ComponentFactoryImpl;
import app.log2.PlushLog;
import app.plush.component.Component;
import app.plush.component.FcmComponent;
import app.plush.component.UrbanAirshipComponent;
import app.plush.event.EventDispatcher;
import app.push.PushLayout;
import app.push.PushLayoutRegistry;
import app.push.PushLayouts;

import java.util.HashMap;
import java.util.Map;

public class Plush {
    /**
     * Created lazily by getInstance and kept for the life of the process; protected, so a subclass
     * may assign its own instance.
     */
    protected static Plush instance;
    protected PlushConfig config;
    /**
     * Keyed by Component.getName; adding a second component with the same name replaces the first.
     */
    protected Map<String, Component> components;
    protected ComponentFactory factory;

    public Plush() {
        this(new ComponentFactoryImpl());
    }

    public Plush(ComponentFactory factory) {
        this.components = new HashMap<>();
        this.factory = factory;
        // Runs for every new Plush, so layouts are in the factory's registry before any getLayout
        // or hasLayout call.
        this.getLayoutRegistry().register(PushLayouts.getAllLayouts());
    }

    /**
     * Before initialization getConfig already dispatches its own error, so a call here sends two
     * PLUSH_NOT_INITIALIZED errors and returns null. A null ApplicationInfo or label also yields
     * null.
     */
    public static String getAppName() {
        PlushConfig config = getInstance().getConfig();
        if (config != null && config.getApplication() != null) {
            String name = null;
            Application application = config.getApplication();
            ApplicationInfo applicationInfo = application.getApplicationInfo();
            if (applicationInfo != null) {
                CharSequence charSequence = application.getPackageManager().getApplicationLabel(applicationInfo);
                if (charSequence != null) {
                    name = charSequence.toString();
                }
            }

            return name;
        } else {
            EventDispatcher.getInstance().notifyError("Cannot get app name; Plush must be initialized first", "Plush::getAppName", "PLUSH_NOT_INITIALIZED");
            return null;
        }
    }

    public static Plush getInstance() {
        if (instance == null) {
            instance = new Plush();
        }

        return instance;
    }

    public static void initialize(@NonNull PlushConfig config) {
        getInstance().applyConfig(config);
    }

    /**
     * Reads the field directly, so checking does not dispatch the error that getConfig would.
     */
    public static boolean isInitialized() {
        return getInstance().config != null;
    }

    public static void setDebugLogging(boolean enabled) {
        PlushLog.enabled = enabled;
    }

    public void addComponent(@NonNull Component component) {
        if (component != null) {
            this.components.put(component.getName(), component);
        } else {
            PlushLog.logWarningTag("addComponent: Cannot add component when null!");
        }

    }

    /**
     * The cast is unchecked, so T must match the stored component's type; an unknown name gives
     * null.
     */
    @Nullable
    public <T extends Component> T getComponent(@NonNull String name) {
        try {
            return (T) this.components.get(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public PlushConfig getConfig() {
        if (this.config != null) {
            return this.config;
        } else {
            this.getEventDispatcher().notifyError("getConfig: cannot get config; please initialize Plush first!", "Plush::getConfig", "PLUSH_NOT_INITIALIZED");
            return null;
        }
    }

    /**
     * An unregistered type logs a warning and gets a fresh basic layout rather than null.
     */
    public PushLayout getLayout(@NonNull String notificationType) {
        PushLayout layout = this.getLayoutRegistry().get(notificationType);
        if (layout != null) {
            return layout;
        } else {
            PlushLog.logWarningTag("No custom XML layout was registered for type '" + notificationType + "'.");
            return PushLayouts.createBasicLayout();
        }
    }

    /**
     * FCM wins when both are registered; with neither registered, the result is the empty string.
     */
    @NonNull
    public String getToken() {
        FcmComponent fcmComponent = this.getComponent("FCM");
        UrbanAirshipComponent urbanAirshipComponent = this.getComponent("URBAN_AIRSHIP");
        if (fcmComponent != null) {
            return fcmComponent.getToken();
        } else {
            return urbanAirshipComponent != null ? urbanAirshipComponent.getToken() : "";
        }
    }

    public NotificationManager getNotificationManager(@NonNull Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public PushLayoutRegistry getLayoutRegistry() {
        return this.factory.getRegistry();
    }

    public EventDispatcher getEventDispatcher() {
        return EventDispatcher.getInstance();
    }

    /**
     * The config is stored first because createDefaultChannel reads this.config for the
     * Application. Calling this again replaces the config and reconfigures every current
     * component.
     */
    public void applyConfig(@NonNull PlushConfig config) {
        this.config = config;
        if (config.getRenderer() == null) {
            config.setRenderer(this.factory.createRenderer(config.getApplication()));
        }

        for (Component component : this.components.values()) {
            component.configure(config);
        }

        setDebugLogging(config.isDebug());
        this.createDefaultChannel(config.getChannelId(), config.getChannelName(), config.getChannelDescription());

        PlushLog.logDebug("Plush has been initialized");
    }

    public boolean hasLayout(@NonNull String notificationType) {
        return this.getLayoutRegistry().contains(notificationType);
    }

    /**
     * Needs API 26 and a non-empty id and name; a null description becomes the empty string.
     * Through applyConfig the id and name are never empty, since PlushConfig falls back to
     * "default" and "Default".
     */
    protected void createDefaultChannel(@NonNull String channelId, String channelName, String channelDescription) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelName)) {
                if (channelDescription == null) {
                    channelDescription = "";
                }

                NotificationManager notificationManager = this.getNotificationManager(this.config.getApplication());
                if (notificationManager != null) {
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(channelDescription);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        } else {
            PlushLog.logWarningTag("Setting default channel name is available only on Android O and above");
        }

    }

    public static String getVersion() {
        return "2.10.5";
    }
}
