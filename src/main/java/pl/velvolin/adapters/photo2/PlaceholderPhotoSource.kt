/*
 * Single-photo source that shows a fixed drawable resource, fit-centered, whatever position or
 * size is requested.
 */
package pl.velvolin.adapters.photo2

import android.widget.ImageView
import pl.velvolin.data.ad.PhotoSize

class PlaceholderPhotoSource(private val imageResId: Int) : PhotoSource {

    override val count = 1

    override fun loadPhoto(image: ImageView, position: Int, photoSize: PhotoSize) {
        image.setScaleType(ImageView.ScaleType.FIT_CENTER)
        image.setImageResource(imageResId)
    }
}
