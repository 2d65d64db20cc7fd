/*
 * Keeps the full card binding from AdCardFactory, with its photo, logo and info steps, and changes
 * only the inflated layout to the smaller item. Views that layout lacks are skipped wherever the
 * card binder checks for null.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.startup.prefs.AppPreferences
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.list.adapter.AdActionListener
import pl.velvolin.app.adslist.list.viewholder.AdItemViewHolder
import pl.velvolin.config.PhotoSizes

class SmallAdFactory(
    context: Context,
    adInterface: AdActionListener,
    photoConfig: PhotoSizes,
    configurationPreference: AppPreferences
) : AdCardFactory(context, adInterface, photoConfig, configurationPreference) {

    override fun createViewHolder(viewGroup: ViewGroup): AdItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ad_small, viewGroup, false)
        return AdItemViewHolder(view)
    }

}
