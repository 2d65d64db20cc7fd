/*
 * Ad holder that adds a swipeable photo pager with an underline indicator and optional price
 * details. Each holder builds its own PhotoSliderAdapter at construction from the item view's
 * context, the indicator, a fresh PhotoGalleryAdapter and the given photo sizes.
 */
package pl.velvolin.app.adslist.list.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import pl.velvolin.adapters.PhotoSliderAdapter
import pl.velvolin.adapters.photo2.PhotoGalleryAdapter
import pl.velvolin.android.views.indicator.UnderlinePageIndicator
import pl.velvolin.config.PhotoSizes

class GalleryViewHolder(itemView: View, photoConfiguration: PhotoSizes) :
    AdItemViewHolder(itemView) {

    val indicator: UnderlinePageIndicator = itemView.findViewById(R.id.indicator)
    val galleryPager: ViewPager = itemView.findViewById(R.id.galleryPager)
    val priceDetails: AppCompatTextView? = itemView.findViewById(R.id.price_details)

    /**
     * Must stay below indicator, since properties initialize in order and moving it up would pass
     * an unset indicator.
     */
    val adapter = PhotoSliderAdapter(
        itemView.context,
        indicator,
        PhotoGalleryAdapter(),
        photoConfiguration
    )
}
