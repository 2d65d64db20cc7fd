/*
 * Photo source backed by a replaceable list of advert photos. count is the list size, and
 * loadPhoto center-crops the image view and loads the URL for the requested size through
 * PhotoLoader.
 */
package pl.velvolin.adapters.photo2

import android.widget.ImageView
import com.norravia.common.util.PhotoLoader
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.data.openapi.AdPhoto

open class PhotoGalleryAdapter : PhotoSource {

    var photos: List<AdPhoto> = ArrayList()

    override val count: Int
        get() = photos.size

    override fun loadPhoto(image: ImageView, position: Int, photoSize: PhotoSize) {
        image.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // The request is tagged with the image's context, and position must be within photos or
        // indexing throws.
        PhotoLoader.instance.load(photos[position].getUrlFor(photoSize)).apply {
            withTag(image.context)
        }.loadInto(image)
    }
}
