/*
 * Registers one binder for Ad items when the object is built; subclasses change how ads are shown
 * by overriding createViewHolderFactory.
 */
package pl.velvolin.app.adslist.recycler.mediator.livedata

import android.content.Context
import app.recycler.adapter.ItemTypeRegistry
import app.recycler.adapter.ViewBinder
import app.startup.prefs.AppPreferences
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.recycler.viewholder.factory.GalleryAdFactory
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

open class AdListMediator(
  protected val context: Context,
  protected val adInterface: AdActionListener,
  protected val photoConfig: PhotoSizes,
  protected val configurationPreference: AppPreferences
) : ItemTypeRegistry<AdListItem>() {

  init {
    // This runs inside the constructor of every subclass before the subclass's own fields are set,
    // so an override may use the protected properties above but not fields declared in the
    // subclass.
    registerType(Ad::class.java, createViewHolderFactory())
  }

  /**
   * By default every Ad is drawn with the gallery factory.
   */
  protected open fun createViewHolderFactory(): ViewBinder<AdItemViewHolder, Ad> {
    return GalleryAdFactory(context, adInterface, photoConfig, configurationPreference)
  }
}
