/*
 * Declares three callbacks: before a load starts, with the loaded bitmap and its source, or on
 * failure.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface b0 {

    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void onBitmapFailed(Exception e, Drawable errorDrawable);
}
