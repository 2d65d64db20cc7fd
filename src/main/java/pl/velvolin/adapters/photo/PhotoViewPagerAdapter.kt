/*
 * Binds pager pages to a PhotoSource, which supplies both the page count and the photo loading for
 * each position.
 */
package pl.velvolin.adapters.photo

import android.content.Context
import android.widget.ImageView
import com.norravia.common.util.PhotoLoader
import pl.velvolin.adapters.photo2.PhotoSource
import pl.velvolin.data.ad.PhotoSize

open class PhotoViewPagerAdapter(
    context: Context,
    open var provider: PhotoSource
) : BaseImageViewPagerAdapter(context) {

    override fun bindImage(image: ImageView, position: Int, photoSize: PhotoSize) {
        provider.loadPhoto(image, position, photoSize)
    }

    override fun getCount(): Int = provider.count
    
    /**
     * Очищает все анимации у всех ImageView в адаптере.
     */
    fun clearAllAnimations() {
        // Walks every view held in the base adapter's views map, cancelling its pending
        // PhotoLoader request and stopping any running animation on it.
        val views = this.views
        for (i in 0 until views.size()) {
            val imageView = views.get(views.keyAt(i))
            PhotoLoader.getInstance().cancel(imageView)
            imageView.clearAnimation()
        }
    }
}
