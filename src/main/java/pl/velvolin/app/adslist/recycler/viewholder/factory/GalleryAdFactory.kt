/*
 * Extends the card binder with a swipeable photo pager: after the card binding it sets the price
 * details visibility and fills the pager, but only for a GalleryViewHolder. bindGallery chooses
 * the pager's source from the ad: a job ad shows the seller logo or a placeholder, an ad with
 * images shows its photos from ad.galleryPosition, and any other ad shows a placeholder. A source
 * that already has the right type is reused and any other is replaced, so recycled holders keep
 * their adapter objects. Each bind then installs a fresh position listener for the current ad.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import kotlin.random.Random
import pl.norravia.android.util.ViewUtils
import pl.velvolin.adapters.PhotoSliderAdapter
import pl.velvolin.adapters.photo2.PhotoGalleryAdapter
import pl.velvolin.adapters.photo2.PhotoSource
import pl.velvolin.adapters.photo2.PlaceholderPhotoSource
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.list.viewholder.GalleryViewHolder
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.extensions.imagesCount
import pl.velvolin.extensions.isJobAd
import pl.velvolin.extensions.isPriceArranged

open class GalleryAdFactory(
    context: Context,
    adInterface: AdActionListener,
    photoConfig: PhotoSizes,
    configurationPreference: AppPreferences
) : AdCardFactory(context, adInterface, photoConfig, configurationPreference) {

    /**
     * Holders of other types get only the card binding.
     */
    override fun bindViewHolder(viewHolder: AdItemViewHolder, position: Int, item: Ad) {
        super.bindViewHolder(viewHolder, position, item)
        if (viewHolder is GalleryViewHolder) {
            ViewUtils.applyVisibility(viewHolder.priceDetails, item.isPriceArranged())
            bindGallery(viewHolder, item)
        }
    }

    override fun createViewHolder(viewGroup: ViewGroup): AdItemViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ad_gallery, viewGroup, false)
        return GalleryViewHolder(view, photoConfig)
    }

    private fun bindGallery(holder: GalleryViewHolder, ad: Ad) {
        if (ad.isJobAd) {
            prepareGallery(holder, holder.adapterPosition, ad)
            // The provider may be null; then neither type check below matches, so a logo is not
            // applied, while the no-logo branch does install a placeholder.
            val source: PhotoSource? = holder.adapter.provider
            if (ad.user.logo != null) {
                // The logo becomes a list of photo entries so that the same gallery adapter type
                // can show it.
                val images = ad.user.getLogoAsPhotosList(photoSize).map { AdPhoto(it) }
                if (source is PhotoGalleryAdapter) {
                    source.photos = images
                } else if (source is PlaceholderPhotoSource) {
                    val newSource = PhotoGalleryAdapter()
                    newSource.photos = images
                    holder.adapter.provider = newSource
                }
            } else if (source !is PlaceholderPhotoSource) {
                val placeholders = getDefaultPlaceholders()
                val placeholder = placeholders[Random.nextInt(0, placeholders.size)]
                holder.adapter.provider = PlaceholderPhotoSource(placeholder)
            }
            holder.galleryPager.setAdapter(holder.adapter)
            // Job ads always open on the first page, and this branch does not link the indicator
            // to the pager.
            holder.galleryPager.setCurrentItem(0)
        } else if (ad.imagesCount > 0) {
            // imagesCount can be positive while photos is null; then this branch leaves the pager
            // as it was.
            ad.photos?.let { photos ->
                prepareGallery(holder, holder.adapterPosition, ad)
                val source = holder.adapter.provider
                if (source is PhotoGalleryAdapter) {
                    source.photos = photos
                } else if (source is PlaceholderPhotoSource) {
                    val newSource = PhotoGalleryAdapter()
                    newSource.photos = photos
                    holder.adapter.provider = newSource
                }
                holder.galleryPager.setAdapter(holder.adapter)
                holder.indicator.setViewPager(holder.galleryPager)
                // Opens the page stored in ad.galleryPosition rather than the first one.
                holder.galleryPager.setCurrentItem(ad.galleryPosition)
            }
        } else if (holder.adapter.provider !is PlaceholderPhotoSource) {
            val placeholders = getDefaultPlaceholders()
            val placeholder = placeholders[Random.nextInt(0, placeholders.size)]
            holder.adapter.provider = PlaceholderPhotoSource(placeholder)
            holder.galleryPager.setAdapter(holder.adapter)
            holder.galleryPager.setCurrentItem(0)
        }
        // Runs after every branch and replaces the listener from the holder's previous ad, so the
        // callback captures the current ad.
        setupPositionListener(holder, ad)
    }

    /**
     * The indicator shows only for more than one image, so 3 images show it and 1 hides it;
     * animations are cleared and the adapter gets the item position before the source is swapped.
     */
    private fun prepareGallery(holder: GalleryViewHolder, position: Int, ad: Ad) {
        ViewUtils.applyVisibility(holder.indicator, ad.imagesCount > 1)
        holder.adapter.clearAllAnimations()
        holder.adapter.setSelectedPosition(position)
    }

    private fun setupPositionListener(holder: GalleryViewHolder, ad: Ad) {
        holder.adapter.setListener(object : PhotoSliderAdapter.OnPositionChangedListener {
            override fun onPositionChanged(selectedPosition: Int, clickedPosition: Int) {
                if (throttleClick()) {
                    adInterface.onAdFavorite(ad)
                }
            }
        })
    }

}
