/*
 * Multi-type adapter base for ad lists that registers one binder for Ad items at construction. The
 * binder comes from the overridable createItemFactory, which by default builds a gallery-style
 * GalleryAdFactory from the shared context, listener, photo sizes and preferences.
 */
package pl.velvolin.app.adslist.list.adapter

import android.content.Context
import app.recycler.adapter.MultiTypeAdapter
import app.recycler.adapter.ViewBinder
import app.startup.prefs.AppPreferences
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.recycler.viewholder.factory.GalleryAdFactory
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

open class BaseAdListAdapter(
    protected val context: Context,
    list: List<AdListItem>?,
    protected val adInterface: AdActionListener,
    protected val photoConfig: PhotoSizes,
    protected val configurationPreference: AppPreferences
) :
    MultiTypeAdapter<AdListItem>(list) {
    init {
        registerType(Ad::class.java, createItemFactory())
    }

    /**
     * Called from the base init block, before any subclass initializer runs, so overrides may read
     * only these constructor properties.
     */
    protected open fun createItemFactory(): ViewBinder<AdItemViewHolder, Ad> {
        return GalleryAdFactory(context, adInterface, photoConfig, configurationPreference)
    }
}
