/*
 * Builds the image pages of a pager. Each page is an image view that a subclass fills in
 * bindImage, and the photo size passed is always the one at index 0 of the country config. Taps go
 * through notifyItemClick, which drops any tap that comes within 1000 ms of the last accepted one
 * before calling the listener set by setClickListener.
 */
package pl.velvolin.adapters.photo

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.views.ImageViewWithoutRequestLayout
import pl.velvolin.adapters.photo2.BaseViewPagerAdapter
import pl.velvolin.config.AppConfig
import pl.velvolin.data.ad.PhotoSize

abstract class BaseImageViewPagerAdapter(context: Context) : BaseViewPagerAdapter<ImageView>(context), KoinComponent {
    companion object

    private var lastClickTime: Long = 0
    private var clickListener: Function1<Int, Unit>? = null
    private val configLazy: AppConfig by inject()

    private fun shouldProcessClick(): Boolean {
        // Ignore clicks that come within 1000 ms of the last accepted one
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return false
        }
        // Only accepted clicks move the stamp. With clicks at 5000, 5600 and 6100 ms, 5600 is
        // dropped and 6100 passes, because 1100 ms have gone by since 5000.
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    public override fun createView(
        context: Context,
        container: ViewGroup,
        position: Int
    ): ImageView {
        val customView = ImageViewWithoutRequestLayout(context)
        customView.layoutParams = ViewGroup.LayoutParams(-1, -1)

        this.bindImage(customView, position, this.getConfig().countryConfig.photoSizes.getPhotoSize(0))
        // The lambda captures this page's position, so the callback reports the page that was
        // tapped.
        customView.setOnClickListener {
            this.notifyItemClick(position)
        }
        return customView
    }

    fun setClickListener(listener: Function1<Int, Unit>?) {
        clickListener = listener
    }

    protected open fun notifyItemClick(position: Int) {
        if (shouldProcessClick()) {
            clickListener?.invoke(position)
        }
    }

    protected abstract fun bindImage(image: ImageView, position: Int, photoSize: PhotoSize)

    private fun getConfig(): AppConfig {
        return configLazy
    }
}
