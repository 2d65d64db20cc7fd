/*
 * Holds a notification together with the remote images its RemoteViews need. addImage and
 * addImageWithListener queue one RemoteImage per view. loadImages then fetches each distinct image
 * config once, caches the bitmaps in loadedBitmaps, and hands every queued image its bitmap.
 * Equality is by notification ID, tag and notification.
 */
package com.solrarel.plush.model;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.plush.event.EventDispatcher;
import app.log2.PlushLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PendingNotification {
    private Context context;
    private String tag;
    /**
     * Keyed by image config, so queued images with equal configs share one bitmap. Entries stay
     * across loadImages calls.
     */
    private Map<ImageRequestParams, Bitmap> loadedBitmaps = new HashMap();
    private List<RemoteImage> pendingImages = new ArrayList();
    private Notification notification;
    private int notificationId;

    public PendingNotification(Context context, int notificationId, String tag, Notification notification) {
        this.context = context;
        this.notificationId = notificationId;
        this.tag = tag;
        this.notification = notification;
    }

    public RemoteImage addImage(RemoteViews remoteViews, int viewId, String imageUrl) {
        return addImageWithListener(remoteViews, viewId, imageUrl, null);
    }

    public RemoteImage addImageWithListener(RemoteViews remoteViews, int viewId, String imageUrl, RemoteImage.ImageListener listener) {
        RemoteImage remoteImage = createImage(this.context, remoteViews, viewId, imageUrl);
        this.pendingImages.add(remoteImage);
        remoteImage.setListener(listener);
        return remoteImage;
    }

    /**
     * Public and non-final, so a subclass can supply its own RemoteImage.
     */
    public RemoteImage createImage(Context context, RemoteViews remoteViews, int viewId, String imageUrl) {
        return new RemoteImage(context, remoteViews, viewId, imageUrl);
    }

    public String getTag() {
        return this.tag;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a
        // PendingNotification.
        if (o == null || PendingNotification.class != o.getClass()) {
            return false;
        }
        PendingNotification that = (PendingNotification) o;
        // TextUtils.equals treats two null tags as equal.
        if (this.notificationId != that.notificationId || !TextUtils.equals(this.tag, that.tag)) {
            return false;
        }
        if (this.notification != null) {
            return this.notification.equals(that.notification);
        }
        if (that.notification != null) {
            return false;
        }
        return true;
    }

    /**
     * Loading can block on the network, because RemoteImage fetches through Picasso's synchronous
     * get. A failed image is reported and skipped so the rest still load. A null bitmap is not
     * cached, so a later call tries it again, while configs already cached are skipped.
     */
    public void loadImages() {
        Bitmap bitmap;
        Iterator it = this.pendingImages.iterator();
        while (it.hasNext()) {
            try {
                RemoteImage remoteImage = (RemoteImage) it.next();
                ImageRequestParams config = remoteImage.getConfig();
                if (!(this.loadedBitmaps.containsKey(config))) {
                    PlushLog.logDebugMessage("ImageRequest", "loading '" + config.getRequestKey() + "'");
                    bitmap = remoteImage.loadBitmap();
                    if (bitmap != null) {
                        this.loadedBitmaps.put(config, bitmap);
                    }
                } else {
                    PlushLog.logDebugMessage("ImageRequest", "skipping '" + config.getRequestKey() + "'");
                }

            } catch (Exception e) {
                EventDispatcher.getInstance().notifyError(PlushLog.stackTraceToString(e), "PendingNotification::loadImageRequests", "LOADING_IMAGE_ERROR");
            }
        }

        // This second pass is needed because an image whose config was loaded for an earlier
        // entry, or in an earlier call, still needs its own view set.
        for (RemoteImage remoteImage : this.pendingImages) {
            ImageRequestParams config = remoteImage.getConfig();
            if (this.loadedBitmaps.containsKey(config)) {
                remoteImage.setImage((Bitmap) this.loadedBitmaps.get(config));
            }
        }
    }

    @Override
    public int hashCode() {
        // The tag is left out. Equal objects still get equal hashes, because equals also compares
        // the ID and the notification. For ID 2 and no notification the hash is 62.
        int result = (this.notificationId * 31) + 0;
        if (this.notification != null) {
            result += this.notification.hashCode();
        }
        return result;
    }
}
