/*
 * Ad list adapter that renders Ad items as cards by swapping the base gallery binder for
 * AdCardFactory, and inherits everything else.
 */
package pl.velvolin.app.adslist.list.adapter

import android.content.Context
import app.recycler.adapter.ViewBinder
import app.startup.prefs.AppPreferences
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.app.adslist.recycler.viewholder.factory.AdCardFactory
import pl.velvolin.config.PhotoSizes
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

class SimpleAdListAdapter(
    context: Context,
    list: List<AdListItem>?,
    adInterface: AdActionListener,
    photoConfig: PhotoSizes,
    configurationPreference: AppPreferences
) :
    BaseAdListAdapter(context, list, adInterface, photoConfig, configurationPreference) {
    /**
     * Runs during base construction, which works because it reads only the base class's
     * constructor properties and no fields of this class.
     */
    override fun createItemFactory(): ViewBinder<AdItemViewHolder, Ad> {
        return AdCardFactory(context, adInterface, photoConfig, configurationPreference)
    }
}
