/*
 * Binding adapters for layout attributes. One shows a user photo from a URL as a circle, falling
 * back to a given drawable. The other switches a TextView between italic and normal while keeping
 * its font family.
 */
package com.norravia.sellerreputation.utils

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.BindingAdapter
import com.norravia.common.util.PhotoLoader

@BindingAdapter("userPhoto", "defaultPhoto", "imagePadding", requireAll = false)
fun ImageView.bindUserPhoto(photoUrl: String?, defaultPhoto: Drawable?, imagePadding: Float?) {
    // A null or empty URL loads nothing, and without defaultPhoto the view keeps its current
    // image.
    if (photoUrl.isNullOrEmpty()) {
        if (defaultPhoto != null) {
            setImageDrawable(defaultPhoto)
        }
    } else {
        PhotoLoader.with().load(photoUrl).into(this) { view, resource ->
            val roundedDrawable = RoundedBitmapDrawableFactory.create(view.context.resources, resource)
            roundedDrawable.isCircular = true
            imagePadding?.apply {
                // toInt truncates, so 7.8f gives 7 px of padding on every side.
                val roundedPadding = toInt()
                view.setPadding(roundedPadding, roundedPadding, roundedPadding, roundedPadding)
            }
            view.setImageDrawable(roundedDrawable)
        }
    }
}

@BindingAdapter("italicize")
fun TextView.bindItalicize(italicize: Boolean) {
    typeface = Typeface.create(typeface, if (italicize) Typeface.ITALIC else Typeface.NORMAL)
}
