/*
 * Binds a DiscountTile to a DiscountViewHolder inflated from tile_with_discount. It fills the
 * discount percentage and description, and it sends close and sneak-peek clicks to the two
 * optional callbacks. The tile is stretched across every column of a staggered grid.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.DiscountTile
import pl.velvolin.app.adslist.list.viewholder.DiscountViewHolder
import pl.velvolin.settings.models.ExtendedProfile

class DiscountTileBinder(
    val bannerClickListener: ((ExtendedProfile.DiscountBanner, Int) -> Unit)?,
    val closeListener: ((ExtendedProfile.DiscountBanner) -> Unit)?
) : ViewBinder<DiscountViewHolder, DiscountTile> {

    override fun createViewHolder(viewGroup: ViewGroup): DiscountViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.tile_with_discount, viewGroup, false)
     // Inflated with attachToRoot false, so the holder's view is returned unattached.
     return DiscountViewHolder(view)

    }

    override fun bindViewHolder(viewHolder: DiscountViewHolder, position: Int, item: DiscountTile) {
        val banner = item.banner
        // Formats the discount string resource with the banner's percentage.
        viewHolder.discountPercent.text = viewHolder.discountPercent.context.getString(R.string.discount, banner.percentage)
        viewHolder.discountDescription.text = banner.description

        viewHolder.discountClose.setOnClickListener {
            // A null closeListener makes the click do nothing.
            closeListener?.invoke(banner)
        }

        viewHolder.discountSneakPeek.setOnClickListener {
            // The position is read when the click happens, not when the holder is bound, so it
            // reflects later moves. It can be NO_POSITION if the holder has already been removed.
            bannerClickListener?.invoke(banner, viewHolder.adapterPosition)
        }

        (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
            // The cast is safe-typed, so under any other layout manager this step is skipped.
            isFullSpan = true
        }
    }
}
