package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.plush.Plush;
import app.plush.PlushConfig;
import app.plush.component.UrbanAirshipComponent;
import app.log2.PlushLog;
import app.plush.res.StringIds;
import app.plush.res.StyleIds;
import app.plush.res.ViewRes;
import app.util.ColorUtils;
import app.util.IdGenerator;
import app.util.PushUtils;
import app.util.ResourceUtils;

import com.solrarel.plush.activity.BroadcastActivity;
import com.solrarel.plush.model.ExtraCell;
import com.solrarel.plush.model.PendingNotification;
import com.solrarel.plush.model.PushExtras;
import com.solrarel.plush.model.RemoteImage;
import com.solrarel.plush.model.ResourceIdCache;
import com.solrarel.plush.push.GroupedNotificationsManager;
import com.solrarel.plush.receivers.CoreReceiver;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * This class provides helper methods designed to build different types of notifications
 */
public class NotificationBuilder {

    /**
     * Suffixes appended to view-name prefixes to address one cell, e.g. "cell_button" + "2"
     * resolves "cell_button2". Two suffixes joined name the divider between two cells, e.g.
     * "cell12".
     */
    protected static final String[] CELL_SUFFIXES = new String[]{"1", "2", "3"};

    protected Context context;
    protected PushResources resources;

    protected ResourceIdCache resourceIds;

    public NotificationBuilder(Context context) {
        this(context, new PushResources(context));
    }

    public NotificationBuilder(Context context, PushResources resources) {
        this.context = context;
        this.resources = resources;
        this.resourceIds = new ResourceIdCache(context);
    }

    public PlushConfig getConfig() {
        return Plush.getInstance().getConfig();
    }

    /**
     * Empty hook called in buildCustomNotification after sound and vibration are set and before
     * the remote views are attached. Overriding it affects only that path.
     */
    @Deprecated
    protected void customizeBuilder(PushExtras extras, int pushId, NotificationCompat.Builder builder) {

    }

    /**
     * The layout for the push type is dereferenced directly, so one must be available. packageId
     * is the row index 0, 1 or 2.
     */
    public RemoteViews createRemoteViews(Context context, PushExtras extras, int packageId) {
        PushLayout pushLayout = getPlush().getLayout(extras.getPushType());
        return pushLayout.createRemoteViews(context, extras, packageId);
    }

    public ResourceUtils getResourceUtils() {
        return ResourceUtils.getInstance();
    }

    protected Resources getResources() {
        return context.getResources();
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some colour names, and throws
     * IllegalArgumentException otherwise. Every caller here catches and logs that.
     */
    public int parseColor(String color) throws IllegalArgumentException {
        return Color.parseColor(color);
    }

    /**
     * This method binds the title to a specific cell
     * @param notification - the RemoteView object that contains our custom push notification
     * @param extras - the PushExtras object that contains all the details related to a push notification
     * @param suffix - the suffix that  will be added to the viewId
     * @param extraCell - the ExtraCell object that contains the information related to our title
     * @param isCustomLayout - determines if we use a custom layout cell for this notification
     */
    protected void bindCellTitle(RemoteViews notification, PushExtras extras, String suffix,
                                 ExtraCell extraCell, boolean isCustomLayout) {
        // Get the id of the resources that will be used in this particular condition
        int cellId = getCellId(suffix);
        // Called only from the image listener in bindCellContents, so a cell's title is bound only
        // after its image has loaded. Cells without an image URI never show a title.
        int titleId = getCellTitleId(suffix);

        // Make container visible
        notification.setViewVisibility(ViewRes.cellContainer, View.VISIBLE);

        // The container, the cell and the row are shown even when the title is empty, so the
        // loaded image is visible.
        notification.setViewVisibility(cellId, View.VISIBLE);

        notification.setViewVisibility(ViewRes.cellsRow, View.VISIBLE);

        if (extraCell.hasTitleText()) {
            notification.setTextViewText(titleId, extraCell.getTitleText());
            notification.setViewVisibility(titleId, View.VISIBLE);
            notification.setViewVisibility(getCellTitleBgId(suffix), View.VISIBLE);
            // Apply text and title properties only when no custom layout is created
            if (!isCustomLayout) {
                // Custom layouts keep the colours from their own XML, and colours supplied by the
                // push are ignored.
                if (extraCell.hasTitleBackgroundColor()) {
                    try {
                        int color = parseColor(extraCell.getTitleBackgroundColor());
                        if (extras.getPushType().equals("multiple_image_push")) {
                            color = ColorUtils.withAlpha(color, 0.5F);
                        }
                        notification.setInt(titleId, "setBackgroundColor", color);
                    } catch (Exception ex) {
                        PlushLog.logWarningTag("Cannot set titleText background color:" + extraCell.getTitleBackgroundColor());
                    }
                }

                if (extraCell.hasTitleTextColor()) {
                    try {
                        int color = parseColor(extraCell.getTitleTextColor());
                        notification.setInt(titleId, "setTextColor", color);
                    } catch (Exception ex) {
                        PlushLog.logWarningTag("Cannot set titleText text color: " + extraCell.getTitleTextColor());
                    }
                }
            }
            notification.setViewVisibility(ViewRes.titleContainer, View.VISIBLE);
        } else {
            // Hide the title text
            notification.setViewVisibility(titleId, View.GONE);
        }
        // Shown for every cell whose image has loaded, whether or not it has a title.
        notification.setViewVisibility(ViewRes.loadedIndicator, View.VISIBLE);
    }

    /**
     * Only cells whose deeplink differs from the main deeplink get their own click intent. Other
     * cells are left as the layout defines them.
     */
    public void bindCellButtons(int pushId, String pushGroup, RemoteViews notification, Map<String, ExtraCell> cellMap, PushExtras extras) {
        for (Map.Entry<String, ExtraCell> entry : cellMap.entrySet()) {
            // A failing cell is logged, and the remaining cells are still bound.
            try {
                String cellKey = entry.getKey();
                // Null values in the map are skipped.
                ExtraCell cell = cellMap.get(cellKey);
                if (cell == null) {
                    // no need to bind anything if there is no cell associated to this key
                    continue;
                }
                // A cell without its own deeplink inherits the main one and is therefore skipped
                // below.
                String deeplink = cell.hasDeeplink() ? cell.getDeeplink() : extras.getMainDeeplink();
                if (!TextUtils.equals(deeplink, extras.getMainDeeplink())) {
                    // The UI element is tagged "button" plus the cell key, e.g. "button2",
                    // whichever part is clicked.
                    PendingIntent intent = createClickIntent(pushId, pushGroup, extras, deeplink,
                            PushUtils.buildUiElement(cell.getButtonText(), cell.getTitleText(), "button" + cellKey));
                    // The same intent goes on the button, the image and the title, each only if
                    // the cell has that part.
                    if (cell.hasButtonText()) {
                        notification.setOnClickPendingIntent(getCellButtonId(cellKey), intent);
                    }
                    if (cell.hasImageUri()) {
                        notification.setOnClickPendingIntent(getCellImageId(cellKey), intent);
                    }

                    if (cell.hasTitleText()) {
                        notification.setOnClickPendingIntent(getCellTitleId(cellKey), intent);
                    }
                }
            } catch (Exception ex) {
                PlushLog.logWarning(ex);
            }
        }
    }

    /**
     * This method binds the cell content to our custom notification
     * @param cellHolder - contains a map with the resources ids
     * @param remoteViews - the RemoteViews object that contains our custom notification
     * @param extras - all the details related to this push notification
     * @param cellMap - a map that contains the details of this push notification
     */

    public void bindCellContents(PendingNotification cellHolder, RemoteViews remoteViews, PushExtras extras, Map<String, ExtraCell> cellMap) {
        // Cells are visited through the fixed suffixes "1" to "3", so map keys outside these are
        // ignored and missing keys are skipped.
        boolean isCustomLayout = getPlush().getLayout(extras.getPushType()).isCustom();
        for (int i = 0; i < CELL_SUFFIXES.length; i++) {
            String cellName = CELL_SUFFIXES[i];
            ExtraCell extraCell = cellMap.get(cellName);

            if (extraCell == null) {
                // Skip this cell
                continue;
            }

            int imageId = getCellImageId(cellName);
            int buttonId = getCellButtonId(cellName);

            // The anonymous listener below can capture only final or effectively final locals.
            final RemoteViews finalRemoteViews = remoteViews;
            if (extraCell.hasImageUri()) {
                String imageUrl = extraCell.getImageUri();
                final int cellIndex = i;
                // The image is only queued here. The listener runs after cellHolder.loadImages()
                // has fetched it.
                cellHolder.addImageWithListener(finalRemoteViews, imageId, imageUrl, new RemoteImage.ImageListener() {
                    @Override
                    public void onLoaded() {
                        bindCellTitle(finalRemoteViews, extras, cellName, extraCell, isCustomLayout);
                        try {
                            // Neighbouring indexes wrap around. Index 0 gives next 1 and previous
                            // 2, and index 2 gives next 0 and previous 1.
                            int nextCellIndex = cellIndex < CELL_SUFFIXES.length - 1 ? cellIndex + 1 : 0;
                            int prevCellIndex = cellIndex > 0 ? cellIndex - 1 : CELL_SUFFIXES.length - 1;


                            // Divider names: cell "1" shows "12" and "31", and cell "3" shows "31"
                            // and "23". A failure while resolving or showing a divider is caught
                            // and logged.
                            String next = cellName + CELL_SUFFIXES[nextCellIndex];
                            String prev = CELL_SUFFIXES[prevCellIndex] + cellName;

                            // Make next divider visible
                            finalRemoteViews.setViewVisibility(getCellId(next), View.VISIBLE);
                            // Make prev divider visible
                            finalRemoteViews.setViewVisibility(getCellId(prev), View.VISIBLE);
                        } catch (Exception ex) {
                            PlushLog.logWarning(ex);
                        }
                    }
                });


            } else {
                remoteViews.setViewVisibility(imageId, View.GONE);
            }

            // Button text is bound immediately, independently of the image.
            if (extraCell.hasButtonText()) {
                remoteViews.setTextViewText(buttonId, extraCell.getButtonText());
                remoteViews.setViewVisibility(buttonId, View.VISIBLE);

                // Apply text and title properties only if we don't have a custom layout
                if (!isCustomLayout) {
                    if (extraCell.hasButtonBackgroundColor()) {
                        try {
                            int color = parseColor(extraCell.getButtonBackgroundColor());
                            remoteViews.setInt(buttonId, "setBackgroundColor", color);
                        } catch (Exception ex) {
                            PlushLog.logWarningTag("Cannot set cell " + cellName + " button background color: " + extraCell.getButtonBackgroundColor());
                        }
                    }

                    if (extraCell.hasButtonTextColor()) {
                        try {
                            int color = parseColor(extraCell.getButtonTextColor());
                            remoteViews.setInt(buttonId, "setTextColor", color);
                        } catch (Exception ex) {
                            PlushLog.logWarningTag("Cannot set cell " + cellName + " button text color: " + extraCell.getButtonTextColor());
                        }
                    }
                }
                // Make button visible
                remoteViews.setViewVisibility(ViewRes.buttonContainer, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(buttonId, View.GONE);
            }
        }
    }

    /**
     * This method loads the large icon bitmap for this custom notification, it loads it either from
     * a url or from drawable a
     * @param cellHolder - the PendingNotification object that contains a map with our resources ids
     * @param extras - the PushExtras object that contains the details related to this push notification
     * @param remoteViews - the RemoteViews object that contains out custom push notification
     */
    protected void bindLargeIcon(PendingNotification cellHolder, PushExtras extras, RemoteViews remoteViews) {
        // Large icons given as a URL are queued with the other images, always circle-cropped and
        // rounded according to the push. Drawable names are bound at once. Without a large icon,
        // PushResources.getIconBitmap supplies the bitmap.
        if (extras.hasLargeIcon()) {
            String largeIcon = extras.getLargeIcon();
            if (PushUtils.isUrl(largeIcon)) {
                final RemoteImage remoteImage = cellHolder.addImage(remoteViews, ViewRes.largeIcon, largeIcon);
                remoteImage.setCircleEnabled(true);
                remoteImage.setRoundedEnabled(extras.isRounded());
            } else {
                Bitmap bitmap = getResourceUtils().getDrawableBitmap(context, largeIcon);
                remoteViews.setImageViewBitmap(ViewRes.largeIcon, bitmap);
            }
        } else {
            Bitmap bitmap = resources.getIconBitmap(extras);
            remoteViews.setImageViewBitmap(ViewRes.largeIcon, bitmap);
        }
    }

    /**
     * This method is designed to bind all content from the a particular push notification
     * to our custom notification layout
     * @param cellHolder - the PendingNotification object that contains mapped resource ids
     * @param remoteViews - the RemoteViews object that contains our custom push notification
     * @param extras - the PushExtras object that contains all the details from a push notification
     */
    public void bindContent(final PendingNotification cellHolder, final RemoteViews remoteViews, final PushExtras extras) {
        // Called once for each of the three views, so cells, click intents and image requests are
        // set up separately per view.
        boolean isCustomLayout = getPlush().getLayout(extras.getPushType()).isCustom();
        // Show contanier
        remoteViews.setViewVisibility(ViewRes.contentContainer, View.VISIBLE);

        remoteViews.setTextViewText(ViewRes.title, extras.getTitle());

        if (!isCustomLayout) {

            if (extras.hasTitleColor()) {
                try {
                    remoteViews.setTextColor(ViewRes.title, parseColor(extras.getTitleColor()));
                } catch (Exception ex) {
                    PlushLog.logWarningTag("Cannot set titleText color: " + extras.getTitleColor());
                }
            }
        }

        // The time shown is taken when the content is bound.
        String timeText = PushUtils.formatTime(context, System.currentTimeMillis());
        remoteViews.setTextViewText(ViewRes.time, timeText);


        remoteViews.setTextViewText(ViewRes.description, extras.getAlert());

        if (!isCustomLayout) {

            if (extras.hasDescriptionColor()) {
                try {
                    remoteViews.setTextColor(ViewRes.description, parseColor(extras.getDescriptionColor()));
                } catch (Exception ex) {
                    PlushLog.logWarningTag("Cannot set description color: " + extras.getDescriptionColor());
                }
            }
        }

        // Cells are bound for custom layouts too. Only the colours, the background, the large icon
        // and the context icon are limited to built-in layouts.
        bindCells(cellHolder, remoteViews, extras);

        if (!isCustomLayout) {
            // A background image takes precedence, and the colour is used only when there is no
            // image.
            if (extras.hasBackgroundImage()) {
                String backgroundImageUrl = extras.getBackgroundImage();
                cellHolder.addImage(remoteViews, ViewRes.background, backgroundImageUrl);
            } else if (extras.hasBackgroundColor()) {
                // Set custom background color
                try {
                    int backgroundColor = parseColor(extras.getBackgroundColor());

                    remoteViews.setInt(ViewRes.background, "setBackgroundColor", backgroundColor);
                    remoteViews.setViewVisibility(ViewRes.background, View.VISIBLE);
                } catch (Exception ex) {
                    PlushLog.logWarningTag("Cannot set background color: " + extras.getBackgroundColor());
                }
            }
            bindLargeIcon(cellHolder, extras, remoteViews);
            // With false, a push without a context icon gets the transparent icon here rather than
            // a default one.
            int contextIconId = resources.getContextIconId(extras, false);
            remoteViews.setImageViewResource(ViewRes.contextIcon, contextIconId);
        }
    }

    /**
     * This method binds the cell details with our custom notification
     * @param cellHolder - the PendingNotification object that contains our resource ids
     * @param remoteViews - the RemoteViews object that contains our custom Push Notification
     * @param extras - the PushExtras object that contains the details of our push notification
     */
    private void bindCells(PendingNotification cellHolder, RemoteViews remoteViews, PushExtras extras) {
        Map<String, ExtraCell> extraCells = extras.getExtraCells();
        // Intents are bound before contents, and both read the same cell map from the extras.
        bindCellButtons(cellHolder.getNotificationId(), cellHolder.getTag(), remoteViews, extraCells, extras);
        bindCellContents(cellHolder, remoteViews, extras, extraCells);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this is true when the alert or the title has any
     * characters.
     */
    public boolean hasText(PushExtras extras) {
        return !TextUtils.isEmpty(extras.getAlert()) ||
                !TextUtils.isEmpty(extras.getTitle());
    }

    /**
     * Grouping requires a layout for the push type, at least one of alert, title or type, and no
     * thread key. A push that already has a thread key is never grouped again.
     */
    public boolean canGroup(PushExtras extras) {
        return getPlush().hasLayout(extras.getPushType()) && (!TextUtils.isEmpty(extras.getAlert()) ||
                !TextUtils.isEmpty(extras.getTitle()) ||
                !TextUtils.isEmpty(extras.getPushType())) &&
                TextUtils.isEmpty(extras.getThreadKey()); // means that this pushs has not been already grouped
    }

    /**
     * This method allows you to apply extensions on a particular Push Notification based
     * on the name of the component that needs to be used
     * @param builder - the NotificationCompat.Builder object that we
     *                need to add extensions on
     * @param extras - the PushExtras object that contains details fot he notification
     *               that we want to extend
     * @param pushId - the id of the notification that we are currenlty working on
     * @param style - the style that exists on the current NotificationCompat.Builder
     * @return - the NotificationCompat.Builder object with applied extensions
     */
    public NotificationCompat.Builder applyExtensions(NotificationCompat.Builder builder, PushExtras extras,
                                                      int pushId, NotificationCompat.Style style) {

        // The component is looked up by name. If it is absent, the builder is returned unchanged.
        Plush plush = getPlush();
        UrbanAirshipComponent uAirshipComponent =
                plush.getComponent("URBAN_AIRSHIP");
        if (uAirshipComponent != null) {
            return uAirshipComponent.extendNotification(builder, extras, pushId, style);
        }
        return builder;
    }

    protected PendingIntent createClickIntent(int pushId, String pushGroup, PushExtras extras, String deeplink, String uiElement) {

        Intent intent = new Intent(context, CoreReceiver.class);
        intent.setAction("com.solrarel.plush.action.CORE_PUSH_OPENED");
        // A random category makes each intent distinct under Intent.filterEquals. PendingIntents
        // that share a request code therefore do not overwrite each other's extras under
        // FLAG_UPDATE_CURRENT.
        intent.addCategory(UUID.randomUUID().toString());
        intent.putExtra("pn_id", pushId);
        intent.putExtra("pn_group", pushGroup);
        intent.putExtra("pn_thread", extras.getThreadKey());
        intent.putExtra("chosen_deeplink", deeplink);
        intent.putExtra("pn_ui_element", uiElement);

        if (extras != null) {
            // The push bundle is added after the pn_* extras, so a bundle key with the same name
            // replaces them.
            intent.putExtras(extras.getPushBundle());
            intent.putExtra("silent", extras.getSilentValue());
            intent.putExtra("pn_dismissible", extras.isDismissible());
        }

        return BroadcastActivity.createPendingIntent(context, pushId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Returns null here, and buildSummaryNotification sets a content intent only when an override
     * returns one.
     */
    public PendingIntent createContentIntent(List<PushExtras> extras, int pushId, String pushGroup) {
        return null;
    }

    /**
     * This method creates a summary notification for a set of push notifications
     *
     * @param members - the extras of all the notifications that belong to a specific PushGroup
     * @param pushId - the push group id
     * @param pushGroup - the push group key
     * @return - the summary Notification
     */
    public Notification buildSummaryNotification(List<PushExtras> members, int pushId, String pushGroup) {

        // Counts messages, not members: each member in a known thread adds that thread's message
        // count, and every other member adds 1.
        int messageCount = countNotifications(pushGroup);
        int total = members.size();

        String title = buildSummaryText(pushGroup, messageCount, total);

        // use the latest push extras
        PushExtras latestExtras;
        // Both branches pick the last member. An empty list throws IndexOutOfBoundsException, so
        // at least one member is required.
        if (members.size() > 1) {
            latestExtras = members.get(members.size() - 1);
        } else {
            latestExtras = members.get(0);
        }

        NotificationCompat.Builder builder = createBuilder();
        builder.setContentTitle(Plush.getAppName());
        builder.setAutoCancel(true);
        builder.setLargeIcon(resources.getIconBitmap(latestExtras));
        builder.setSmallIcon(resources.getContextIconId(latestExtras, true));
        builder.setPriority(latestExtras.getPriority());
        builder.setColor(getConfig().getColor());

        builder.setGroup(pushGroup);
        builder.setGroupAlertBehavior(getGroupAlertBehavior());
        builder.setGroupSummary(true);

        PendingIntent contentIntent = createContentIntent(members, pushId, pushGroup);

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.setBigContentTitle(title);

        // Add the titles of up to 5 notifications to the InboxStyle.
        int lineCount = Math.min(members.size(), 5);
        // Only the first five members' titles are listed, e.g. 8 members give lines for indexes 0
        // to 4.
        for (int i = 0; i < lineCount; i++) {
            style.addLine(members.get(i).getTitle());
        }
        builder.setStyle(style);

        return builder.build();
    }

    public Notification buildNotification(final PushExtras extras, int pushId) {
        NotificationCompat.Style style = buildStyle(extras);

        NotificationCompat.Builder builder = createBuilder();

        builder.setContentTitle(extras.getTitle());
        builder.setContentText(extras.getAlert());
        builder.setAutoCancel(extras.isDismissible());

        // With true, a push without a context icon falls back to the default icon chain.
        builder.setSmallIcon(resources.getContextIconId(extras, true));
        builder.setLargeIcon(resources.getLargeIconBitmap(extras));

        builder.setPriority(extras.getPriority());
        builder.setColor(getConfig().getColor());
        builder.setStyle(style);
        applyExtensions(builder, extras, pushId, style);

        // Group settings are applied only when the push carries a non-empty group key.
        String groupKey = extras.getGroupKey();
        if (!TextUtils.isEmpty(groupKey)) {
            builder.setGroup(groupKey);
            builder.setGroupAlertBehavior(getGroupAlertBehavior());
        }

        // add sound if we are running on API < 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // From API 26 sound comes from the notification channel, so it is set only on older
            // versions. Without a raw "alert" resource, the system default sound is used.
            if (!resources.hasAlertSound()) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else {
                builder.setSound(resources.getAlertSoundUri(), AudioManager.STREAM_NOTIFICATION);
            }
        }


        return builder.build();
    }

    /**
     * Builds the notification with custom RemoteViews from the push type's layout, except for
     * UAirship pushes, which return before any views are attached.
     */
    public Notification buildCustomNotification(final PushExtras extras, int pushId) {
        NotificationCompat.Builder builder = createBuilder();

        builder.setContentText(extras.getAlert());
        builder.setContentTitle(extras.getTitle());
        builder.setAutoCancel(extras.isDismissible());
        builder.setStyle(buildStyle(extras));

        builder.setColor(Color.BLACK);

        if (Build.VERSION.SDK_INT < 21) {
            builder.setTicker(extras.getAlert());
        }

        builder.setSmallIcon(resources.getContextIconId(extras, true));

        builder.setVisibility(0);

        // Add custom led lights
        if (extras.hasLed()) {
            // An invalid LED colour is logged and no lights are set. The rest of the notification
            // is unaffected.
            PushExtras.Led led = extras.getLed();
            try {
                int color = parseColor(led.getColor());
                builder.setLights(color, led.getOn(), led.getOff());
            } catch (Exception ex) {
                PlushLog.logWarningTag("Invalid LED color: " + led.getColor());
            }
        }

        builder.setPriority(extras.getPriority());

        String groupKey = extras.getGroupKey();
        if (!TextUtils.isEmpty(groupKey)) {
            builder.setGroup(groupKey);
            builder.setGroupAlertBehavior(getGroupAlertBehavior());
        }

        // Add custom vibration sequence
        if (extras.hasVibrationSequence()) {
            // Without a custom sequence, the default vibration is requested.
            builder.setVibrate(extras.getVibrationSequence());
        } else {
            // Always use default vibration
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        // Play custom sound if needed
        if (!resources.hasAlertSound()) {
            // Unlike buildNotification, sound is set here regardless of API level.
            builder.setDefaults(extras.hasVibrationSequence() ? Notification.DEFAULT_SOUND
                    : Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        } else {
            builder.setSound(resources.getAlertSoundUri(), AudioManager.STREAM_NOTIFICATION);
        }
        customizeBuilder(extras, pushId, builder);

        // UAirship notifications are built without the custom views.
        if (extras.isUAirshipNotification()) {
            return builder.build();
        }

        // Row indexes 0, 1 and 2 select the collapsed, normal and expanded layouts from
        // PushLayout.
        RemoteViews collapsedContent = createRemoteViews(context, extras, 0);
        RemoteViews normalContent = createRemoteViews(context, extras, 1);
        RemoteViews expandedContent = createRemoteViews(context, extras, 2);

        builder.setContent(normalContent);
        builder.setCustomContentView(normalContent);
        builder.setCustomBigContentView(expandedContent);
        builder.setCustomHeadsUpContentView(expandedContent);

        Notification notification = builder.build();

        // The holder receives the built notification, with the group key as its thread key.
        PendingNotification cellHolder =
                createCellHolder(pushId, groupKey, notification);
        bindContent(cellHolder, collapsedContent, extras);
        bindContent(cellHolder, normalContent, extras);
        bindContent(cellHolder, expandedContent, extras);
        // loadImages runs once, after all three views have queued their images and title
        // listeners.
        cellHolder.loadImages();

        return notification;
    }

    public NotificationCompat.Builder createBuilder() {
        // NotificationChannel exists only from API 26, and the builder below refers to the channel
        // by id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        return new NotificationCompat.Builder(context, getChannelId());
    }


    public void createChannel() {
        NotificationManager manager = getNotificationManager();
        PlushConfig config = getConfig();

        // checks if the NotificationChannel has already been created
        if (manager.getNotificationChannel(config.getChannelId()) == null) {
            // The channel is created only when missing, so later changes to the configured name,
            // description or importance do not reach an existing channel.
            NotificationChannel channel = new NotificationChannel(
                    config.getChannelId(),
                    config.getChannelName(), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(config.getChannelDescription());
            manager.createNotificationChannel(channel);
        }
    }

    public PendingNotification createCellHolder(int pushId, String threadKey, Notification notification) {
        return new PendingNotification(context, pushId, threadKey, notification);
    }

    /**
     * Ids are resolved by name through ResourceIdCache, e.g. "cell_button" + "1" resolves
     * "cell_button1".
     */
    public int getCellButtonId(String cellName) {
        return resourceIds.getResourceId("cell_button" + cellName);
    }

    public int getCellId(String cellName) {
        return resourceIds.getResourceId("cell" + cellName);
    }

    public int getCellImageId(String cellName) {
        return resourceIds.getResourceId("cell_image" + cellName);
    }

    public int getCellTitleBgId(String cellName) {
        return resourceIds.getResourceId("cell_title_bg" + cellName);
    }

    public int getCellTitleId(String cellName) {
        return resourceIds.getResourceId("cell_title" + cellName);
    }

    /**
     * With GROUP_ALERT_CHILDREN, only child notifications make sound or vibrate, and the group
     * summary stays silent.
     */
    public int getGroupAlertBehavior() {
        return NotificationCompat.GROUP_ALERT_CHILDREN;
    }

    /**
     * For example, one member in a known thread of 3 messages and two members without a known
     * thread give 3 + 1 + 1 = 5.
     */
    protected int countNotifications(String pushGroup) {

        HashMap<String, PushThread> threads = getGroupedNotificationsManager().getThreadsForGroup(pushGroup);
        Collection<PushExtras> memberExtras = getGroupedNotificationsManager().getNotificationsForGroup(pushGroup);
        Set<String> threadKeys = threads.keySet();
        int messageCount = 0;

        for (PushExtras extras : memberExtras) {
            String threadKey = extras.getThreadKey();
            if (threadKeys.contains(threadKey)) {

                PushThread pushThread = threads.get(threadKey);
                messageCount += pushThread.getMessageCount();
            } else {
                messageCount += 1;
            }
        }

        return messageCount;
    }

    /**
     * messageCount both selects the plural form and fills the format argument.
     */
    protected String buildSummaryText(String pushGroup, int messageCount, int total) {
        return getResources().getQuantityString(StyleIds.notificationCount, messageCount, messageCount);
    }

    public GroupedNotificationsManager getGroupedNotificationsManager() {
        return GroupedNotificationsManager.obtain(context);
    }

    protected IdGenerator getIdGenerator() {
        return IdGenerator.getInstance(context);
    }

    public int getBadgeCount(PushExtras extras) {
        return getIdGenerator().nextId();
    }

    public String getChannelId() {
        return getConfig().getChannelId();
    }

    public int getGroupBadgeCount(PushExtras extras) {
        return getIdGenerator().nextId();
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A push in a known thread of its group reuses that thread's style with a refreshed
     * conversation title. Otherwise a BigTextStyle built from the alert is used.
     */
    protected NotificationCompat.Style buildStyle(PushExtras extras) {
        String pushGroup = extras.getGroupKey();
        String threadKey = extras.getThreadKey();

        HashMap<String, PushThread> threads = getGroupedNotificationsManager().getThreadsForGroup(pushGroup);
        if (!TextUtils.isEmpty(threadKey) && threads.containsKey(threadKey)) {
            PushThread thread = threads.get(threadKey);

            String title = buildSummaryTitle(thread, extras);
            // The title is set on the thread before its style is read, so the style carries the
            // new title.
            thread.setConversationTitle(title);
            return thread.getStyle();
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(extras.getAlert());
        return style;

    }

    protected String buildSummaryTitle(PushThread thread, PushExtras extras) {
        int messageCount = thread.getMessageCount();
        // With more than one message, the title is formatted with the push title and the count,
        // e.g. 3 messages give conversationTitle(title, 3). A single message shows the plain
        // title.
        if (messageCount > 1) {
            return getResources().getString(StringIds.conversationTitle, extras.getTitle(), messageCount);
        }
        return extras.getTitle();
    }

    public Plush getPlush() {
        return Plush.getInstance();
    }

}
