/*
 * A button that acts as a Picasso Target, so an image loaded for it becomes its background rather
 * than a foreground image.
 */
package pl.norravia.homefeed.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class CategoryButton : Button, Target {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // The bitmap is wrapped with this view's resources, so its display density follows the
        // view's context.
        background = BitmapDrawable(context.resources, bitmap)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // Failure and placeholder both replace the background outright, and a null drawable clears
        // it.
        background = errorDrawable
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        background = placeHolderDrawable
    }
}
