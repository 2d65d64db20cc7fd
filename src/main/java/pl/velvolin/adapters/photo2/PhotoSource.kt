/*
 * Describes how many photos exist and how each one is loaded into an image view at a given size.
 */
package pl.velvolin.adapters.photo2

import android.widget.ImageView
import pl.velvolin.data.ad.PhotoSize

interface PhotoSource {
    val count: Int

    fun loadPhoto(image: ImageView, position: Int, photoSize: PhotoSize)
}
