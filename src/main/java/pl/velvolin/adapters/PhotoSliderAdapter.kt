/*
 * Photo pager adapter that delays the photo at position 1 until the user starts dragging off the
 * first page or selects page 1. bindImage skips position 1 while initialPhotoPending is set. The
 * listener registered on the page indicator then clears the flag and loads that photo at the size
 * configured at index 3. Assigning a new provider sets the flag again, so the delay applies
 * afresh. Item clicks go to an optional listener with the stored selected position.
 */
package pl.velvolin.adapters

import android.content.Context
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import pl.velvolin.adapters.photo.PhotoViewPagerAdapter
import pl.velvolin.adapters.photo2.PhotoSource
import pl.velvolin.android.views.indicator.PageIndicator
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.ad.PhotoSize

public class PhotoSliderAdapter(context: Context, pager: PageIndicator, provider: PhotoSource, photoConfiguration: PhotoSizes) : PhotoViewPagerAdapter(context, provider) {

    private var listener: OnPositionChangedListener? = null

    private var selectedPosition: Int = 0
    private val photoConfig: PhotoSizes = photoConfiguration

    // The photo at position 1 is loaded only once the user starts moving towards it
    private var initialPhotoPending = true
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // An offset above 0.003 while on page 0 marks the start of a drag. views[1] must
            // already exist to give the photo a target, and if it does not, the flag stays set so
            // a later scroll or selection can load the photo.
            if(position == 0 && positionOffset > 0.003 && initialPhotoPending && views[1] != null) {
                initialPhotoPending = false
                loadPreviewPhoto()
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if(position == 1 && initialPhotoPending) {
                initialPhotoPending = false
                loadPreviewPhoto()
            }
        }
    }

    private fun loadPreviewPhoto() {
        val imageView1 = views[1] as ImageView?
        if (imageView1 != null) {
            provider.loadPhoto(imageView1, 1, photoConfig.getPhotoSize(3))
        }
    }

    init {
        pager.setOnPageChangeListener(pageChangeListener)
    }

    override fun bindImage(imageView: ImageView, imagePos: Int, size: PhotoSize) {
        if(imagePos != 1 || !initialPhotoPending) {
            provider.loadPhoto(imageView, imagePos, size)
        }
    }

    override var provider: PhotoSource
        get() = super.provider
        set(value) {
            super.provider = value
            initialPhotoPending = true
        }

    fun setListener(listener: OnPositionChangedListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * selectedPosition is whatever setSelectedPosition last stored, 0 by default. Paging itself
     * never changes it.
     */
    override fun notifyItemClick(position: Int) {
        listener?.onPositionChanged(selectedPosition, position)
    }

    public interface OnPositionChangedListener {
        fun onPositionChanged(selectedPosition: Int, clickedPosition: Int)
    }

    companion object
}
