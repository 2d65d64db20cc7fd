package pl.velvolin.app.baxterads

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.ViewBinder
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView
import pl.velvolin.data.adverts.AdTargeting

/**
 * Binds the Baxter ad slots of a listing. Each [BaxterAdTile] gets a [BaxterAdView] into which the
 * manager, handed over lazily by [addressClickLambda], loads an ad for the tile's containers with
 * the current targeting. The slot view of each list position is kept, so a rebind shows the ad
 * already loaded there; [clearSlots] drops them when the list is rebuilt.
 */
class BaxterTileView(
    private val adTargeting: AdTargeting,
    private val slotTracker: SlotTracker,
    private val lifecycle: Lifecycle,
    private val addressClickLambda: () -> Any?
) : ViewBinder<BaxterTileView.ViewHolder, BaxterAdTile> {

    private val slots = HashMap<Int, BaxterAdView>()

    class ViewHolder(val container: ViewGroup) : BaseViewHolder(container)

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val container = android.widget.FrameLayout(parent.context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(container)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int, item: BaxterAdTile) {
        val adView = slots[position] ?: BaxterAdView(viewHolder.container.context).also { view ->
            slots[position] = view
            loadAd(view, position, item)
        }
        (adView.parent as? ViewGroup)?.removeView(adView)
        viewHolder.container.removeAllViews()
        viewHolder.container.addView(adView)
    }

    private fun loadAd(view: BaxterAdView, position: Int, item: BaxterAdTile) {
        // Nothing is loaded once the screen is gone.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) return
        val manager = addressClickLambda() as? BaxterAdManager ?: return
        val targeting = adTargeting.targetingParams.mapValues { it.value.toString() }
        manager.loadAd(view, position, item.containers, targeting, success = {
            item.containers.forEach { slotTracker.trackSlot(it) }
        })
    }

    fun clearSlots() {
        slots.values.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        slots.clear()
    }
}
