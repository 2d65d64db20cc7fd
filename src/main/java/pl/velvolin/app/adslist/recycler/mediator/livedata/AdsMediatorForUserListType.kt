/*
 * Extends the ad mediator so the layout of each ad row follows the list type that viewType returns
 * when the row is created. One combined binder picks a factory by list type to create a holder,
 * and picks a binder by the holder's class to bind it. Each underlying factory is built lazily on
 * first use, so unused layouts cost nothing.
 */
package pl.velvolin.app.adslist.recycler.mediator.livedata

import android.content.Context
import android.view.ViewGroup
import app.recycler.adapter.ViewBinder
import app.startup.prefs.AppPreferences
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.list.viewholder.GalleryViewHolder
import pl.velvolin.app.adslist.list.viewholder.JobViewHolder
import pl.velvolin.app.adslist.recycler.viewholder.factory.AdCardFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.GalleryAdFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.JobAdFactory
import pl.velvolin.app.adslist.recycler.viewholder.factory.SmallAdFactory
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.openapi.Ad
import pl.velvolin.enums.ListItemType

open class AdsMediatorForUserListType(
  context: Context,
  adInterface: AdActionListener,
  photoConfig: PhotoSizes,
  configurationPreference: AppPreferences,
  private val viewType: () -> ListItemType
) : AdListMediator(context, adInterface, photoConfig, configurationPreference) {

  /**
   * Nothing is built here and viewType is not read yet. This matters because the parent's init
   * calls this method before viewType has been stored.
   */
  override fun createViewHolderFactory(): ViewBinder<AdItemViewHolder, Ad> {
    return object : ViewBinder<AdItemViewHolder, Ad> {
      val galleryAdFactory by lazy {
        GalleryAdFactory(
          context,
          adInterface,
          photoConfig,
          configurationPreference
        )
      }

      val jobAdFactory by lazy {
        JobAdFactory(
          context,
          adInterface,
          configurationPreference
        )
      }

      val compactAdFactory by lazy {
        SmallAdFactory(
          context,
          adInterface,
          photoConfig,
          configurationPreference
        )
      }

      val regularAdFactory by lazy {
        AdCardFactory(
          context,
          adInterface,
          photoConfig,
          configurationPreference
        )
      }

      /**
       * Any list type other than Gallery, Job or Compact gets the regular card. For example,
       * Compact returns a holder from SmallAdFactory.
       */
      override fun createViewHolder(viewGroup: ViewGroup) =
        when (viewType()) {
          ListItemType.Gallery -> galleryAdFactory.createViewHolder(viewGroup)
          ListItemType.Job -> jobAdFactory.createViewHolder(viewGroup)
          ListItemType.Compact -> compactAdFactory.createViewHolder(viewGroup)
          else -> regularAdFactory.createViewHolder(viewGroup)
        }

      /**
       * Binding goes by the holder's class, not by viewType(), so a holder created under an
       * earlier list type is still bound by the matching factory after the type changes.
       */
      override fun bindViewHolder(viewHolder: AdItemViewHolder, position: Int, item: Ad) {
        // Holders other than gallery and job ones, compact included, are bound by the regular factory.
        when (viewHolder) {
          is GalleryViewHolder -> galleryAdFactory.bindViewHolder(viewHolder, position, item)
          is JobViewHolder -> jobAdFactory.bindViewHolder(viewHolder, position, item)
          else -> regularAdFactory.bindViewHolder(viewHolder, position, item)
        }
      }
    }

  }
}
