package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.plush.Plush;
import app.plush.PlushConfig;
import app.plush.image.CircleTransformation;
import app.log2.PlushLog;
import app.plush.res.DrawableIds;
import app.util.PushUtils;
import app.util.ResourceUtils;

import com.solrarel.plush.model.PushExtras;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;

/**
 * This class helps with loading all resources related to a push notification
 */
@Instrumented
public class PushResources {

    private Context context;

    public PushResources(Context context) {
        this.context = context;
    }

    /**
     * The method tries to locate a default context icon for a given push notification
     * @return - the id of the drawable that it will be used as a default context icon
     */
    private int findDefaultSmallIcon() {
        // Fallback order is the "ic_plush_small" drawable, then getDefaultIconId(), then
        // "ic_launcher", then the transparent drawable. At each step a result of 0 means not
        // found.
        PlushLog.logWarningMessage("PushResource", "Looking for default Context Icon");
        // First try to see if a default context icon has been provided
        int resourceId = getResourceUtils().getDrawableResourceId(context, "ic_plush_small");
        if (resourceId != 0) {
            return resourceId;
        }
        resourceId = getDefaultIconId();
        if (resourceId != 0) {
            return resourceId;
        }
        // If no default context icon has been found, continue with using the app launcher icon
        resourceId = getResourceUtils().getDrawableResourceId(context, "ic_launcher");
        if (resourceId != 0) {
            return resourceId;
        } else {
            // Use Transparent icon if everything fails
            return DrawableIds.drawableId;
        }
    }

    /**
     * Any exception while decoding yields null, and getIconBitmap passes that null on unchanged.
     */
    protected Bitmap loadBitmap(int iconId) {
        try {
            return BitmapFactoryInstrumentation.decodeResource(getResources(), iconId);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * This method tries to find a default large icon in order to use it as the large one
     *
     * @return - a Drawable object of the default large icon or a transparent drawable
     */
    protected Drawable loadDefaultLargeIcon() {
        PlushLog.logWarningMessage("PushResource", "Looking for default Large Icon drawable");
        // Only a missing package falls back to the transparent drawable. Other exceptions
        // propagate.
        try {
            // Get application default icon
            return getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException ex) {
            // Return transparent drawable if everything fails
            return getResources().getDrawable(DrawableIds.drawableId);
        }
    }

    protected Integer resolveContextIconId(PushExtras extras) {
        return getConfig().resolveIconId(extras);
    }

    protected int getDefaultIconId() {
        return getConfig().getDefaultIconId();
    }

    /**
     * This method determines which context icon will be used for a push notification
     * @param extras - the PushExtras that belongs to the push notification
     * @param useDefaultIcons - whether a default icon may be used when the push has no context icon
     * @return - the resource id of the context icon that will be used
     */
    public int getContextIconId(PushExtras extras, boolean useDefaultIcons) {
        String contextIcon = extras.getContextIcon();
        // useDefaultIcons matters only when the push carries no context icon. A named icon that
        // cannot be resolved still falls back to the defaults below.
        if (!useDefaultIcons && !extras.hasContextIcon()) {
            // Use the transparent icon
            PlushLog.logWarningMessage("PushResource", "Context icon: Transparent");
            return DrawableIds.drawableId;
        }

        // Look up the provided context icon unless the default one is requested
        if (!extras.hasDefaultContextIcon()) {
            PlushLog.logWarningMessage("PushResource", "Get Context icon: " + contextIcon);

            // A result of 0 means no drawable has that name, and the fallback chain then applies.
            // When the push asks for the default icon, this lookup is skipped entirely.
            int resourceId = getResourceUtils().getDrawableResourceId(context, contextIcon);
            if (resourceId != 0) {
                return resourceId;
            } else {
                PlushLog.logVerboseMessage("PushResource",
                        "Context icon resource id not found: '" + contextIcon + "'.");
            }
        }
        return findDefaultSmallIcon();
    }

    /**
     * This method tries to load a Bitmap object from a specific drawable
     * @param extras - the PushExtras which contains the details about the notifcation icon
     * @return - the Bitmap object that will be used as an icon in a push notification
     */
    public Bitmap getIconBitmap(PushExtras extras) {
        // A null id from the config selects the app icon converted to a bitmap. A non-null id that
        // fails to decode returns null rather than falling back.
        Integer iconId = resolveContextIconId(extras);

        if (iconId != null) {
            return loadBitmap(iconId);
        }

        Drawable icon = loadDefaultLargeIcon();
        return getResourceUtils().drawableToBitmap(icon);
    }

    /**
     * This method tries to load a Bitmap object from a specific drawable
     * @param extras - a PushExtras object which contains the details of the push notification
     *               including the up to the object of the drawable that will be loaded
     * @return - a Bitmap object
     */
    public Bitmap getLargeIconBitmap(PushExtras extras) {
        Bitmap bitmap = null;
        // A URL is loaded through Picasso, and anything else is taken as a drawable name. If
        // either gives no bitmap, getIconBitmap is used instead.
        if (extras.hasLargeIcon()) {
            String iconUri = extras.getLargeIcon();
            if (PushUtils.isUrl(iconUri)) {
                bitmap = loadPicassoBitmap(iconUri);
            } else {
                bitmap = getResourceUtils().getDrawableBitmap(context, iconUri);
            }
        }

        if (bitmap == null) {
            bitmap = getIconBitmap(extras);
        }

        // Rounding applies to whichever bitmap was chosen, including the fallback.
        if (extras.isRounded()) {
            return new CircleTransformation().transform(bitmap);
        }

        return bitmap;
    }

    protected PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    protected PlushConfig getConfig() {
        return Plush.getInstance().getConfig();
    }

    protected ResourceUtils getResourceUtils() {
        return ResourceUtils.getInstance();
    }

    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * This method finds the id of the alert sound resource
     * @return - an id of the alert sound resource
     */
    public int getAlertSoundId() {
        // Looks up a raw resource named "alert", where 0 means none is bundled. It is resolved
        // again on every call.
        return getResourceUtils().findResourceId(context, "raw", "alert");
    }

    public Uri getAlertSoundUri() {
        // Only meaningful when hasAlertSound() is true, since an id of 0 produces a URI ending in
        // "/0".
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + getAlertSoundId());
    }

    public boolean hasAlertSound() {
        return getAlertSoundId() != 0;
    }

    protected Bitmap loadPicassoBitmap(String iconUri) {
        // Any exception from the load returns null, so the caller's fallback applies.
        try {
            return Picasso.get().load(iconUri).get();
        } catch (Exception ex) {
            return null;
        }
    }
}
