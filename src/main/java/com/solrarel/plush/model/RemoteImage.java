/*
 * One image slot in a RemoteViews layout. It keeps the target view ID and a request config built
 * from a URL, loads the bitmap on demand, can crop it to a circle and add a border, and writes the
 * result into the view.
 */
package com.solrarel.plush.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.plush.image.BorderTransformation;
import app.plush.image.CircleTransformation;
import app.log2.PlushLog;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

@Instrumented
public class RemoteImage {
    private Context context;
    private RemoteViews remoteViews;
    private int viewId;
    private ImageRequestParams config;
    private ImageListener listener;

    public RemoteImage(Context context, RemoteViews remoteViews, int viewId, String url) {
        this.context = context;
        this.remoteViews = remoteViews;
        this.viewId = viewId;
        // New images start with resource ID 0 and with no circle or border. The setters below
        // change those flags later.
        this.config = new ImageRequestParams(url, 0, false, false);
    }

    /**
     * A URL is fetched through Picasso, otherwise the config's resource ID is decoded. The circle
     * crop runs before the border, and a null bitmap skips both.
     */
    public Bitmap loadBitmap() throws IOException {
        Bitmap bitmap;
        if (this.config.hasRequestUrl()) {
            bitmap = createRequest(this.context, this.config.getRequestUrl()).get();
        } else {
            bitmap = BitmapFactoryInstrumentation.decodeResource(this.context.getResources(), this.config.getRequestResId());
        }
        if (bitmap != null) {
            if (this.config.isShouldBeCircle()) {
                bitmap = new CircleTransformation().transform(bitmap);
            }
            if (this.config.isAddPadding()) {
                bitmap = new BorderTransformation(this.context, 5.0f).addBorder(bitmap);
            }
        }
        return bitmap;
    }

    public RequestCreator createRequest(Context context, String path) throws IllegalArgumentException {
        return Picasso.get().load(path);
    }

    public ImageRequestParams getConfig() {
        return this.config;
    }

    public void setImage(Bitmap bitmap) {
        // A view ID of 0 counts as no target, so nothing is written and the listener is not
        // called.
        if (bitmap == null || this.remoteViews == null || this.viewId == 0) {
            PlushLog.logVerboseMessage("ImageRequest", "Cannot set RemoteView image, bitmap is empty!");
            return;
        }
        this.remoteViews.setImageViewBitmap(this.viewId, bitmap);
        // Visibility 0 is View.VISIBLE, so a view hidden in the layout appears once its image
        // arrives.
        this.remoteViews.setViewVisibility(this.viewId, 0);
        if (this.listener != null) {
            this.listener.onLoaded();
        }
    }

    /**
     * Sets the circle-crop flag. setCircleEnabled below sets the border flag instead.
     */
    public void setRoundedEnabled(boolean value) {
        this.config.setShouldBeCircle(value);
    }

    public void setCircleEnabled(boolean value) {
        this.config.setAddPadding(value);
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    public static class ImageListener {
        public void onLoaded() {
            // Only subclass implementations are meant to be called.
            throw null;
        }
    }
}
