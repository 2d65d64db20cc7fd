/*
 * Redraws an ad list only when the joined observed-ad ids have changed since the last redraw, or
 * when an error forces it.
 */
package observed

import androidx.recyclerview.widget.RecyclerView
import pl.velvolin.helpers.managers.ObservedAdsManager

class ObservedAdsRefresher(private val observedAdsManager: ObservedAdsManager, private val adapterProvider: () -> RecyclerView.Adapter<*>) :
    ObservedAdsReceiver.AdObservedListener {

    /**
     * Snapshot taken at construction, so the first refresh compares against the ids at that
     * moment.
     */
    private var lastKey: String? = observedAdsManager.joinIds()

    override fun onError(message: String) {
        refresh(true)
    }

    /**
     * For example, if the joined ids are unchanged, a plain refresh does nothing, while
     * refresh(true) still notifies the adapter; the adapter is fetched only when a redraw happens.
     */
    fun refresh(force: Boolean = false) {
        val key = observedAdsManager.joinIds()
        if (force || lastKey != key) {
            lastKey = key
            adapterProvider().notifyDataSetChanged()
        }
    }

    override fun onAdObservedChanged(adId: String?, isAdded: Boolean) {
        refresh()
    }

}
