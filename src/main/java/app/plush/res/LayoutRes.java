/*
 * Gives each built-in push type and size a layout resource id. All eighteen constants point to one
 * of two layouts: push_notification for left-to-right text and push_notification_rtl for
 * right-to-left. To give a type its own layout, change only that type's pair of constants here.
 */
package app.plush.res;

import com.sirmamobile.prodavalnik.R;

/**
 * The layouts of the built-in push types. Every type binds the same views, so they share one
 * layout, with a right-to-left copy.
 */
public final class LayoutRes {
    public static final int basicPushSmall = R.layout.push_notification;
    /**
     * Each ...Rtl constant is the twin of the constant above it, so keep the two in step when
     * either one changes.
     */
    public static final int basicPushSmallRtl = R.layout.push_notification_rtl;
    public static final int basicPushNormal = R.layout.push_notification;
    public static final int basicPushNormalRtl = R.layout.push_notification_rtl;
    public static final int basicPushLarge = R.layout.push_notification;
    public static final int basicPushLargeRtl = R.layout.push_notification_rtl;
    /**
     * The image, overlay and grid types reuse the basic layout too, so every view they bind has to
     * exist in push_notification and in its rtl copy.
     */
    public static final int imagePush = R.layout.push_notification;
    public static final int imagePushRtl = R.layout.push_notification_rtl;
    public static final int multipleImagePush = R.layout.push_notification;
    public static final int multipleImagePushRtl = R.layout.push_notification_rtl;
    public static final int imageOverlayPush = R.layout.push_notification;
    public static final int imageOverlayPushRtl = R.layout.push_notification_rtl;
    public static final int gridPushSmall = R.layout.push_notification;
    public static final int gridPushSmallRtl = R.layout.push_notification_rtl;
    public static final int gridPushNormal = R.layout.push_notification;
    public static final int gridPushNormalRtl = R.layout.push_notification_rtl;
    public static final int gridPushLarge = R.layout.push_notification;
    public static final int gridPushLargeRtl = R.layout.push_notification_rtl;
}
