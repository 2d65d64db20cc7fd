/*
 * Builds the category strip, which is shown as one full-width feed row. At creation it inflates a
 * row for each category plus an optional promo entry, styles each row from its icon and position,
 * and wires clicks to the mediator callback. All content is added in createViewHolder and binding
 * only sets the span, so a recycled holder keeps the categories it was built with.
 */
package pl.norravia.homefeed.ui.mediator

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.ViewBinder
import com.facebook.shimmer.ShimmerFrameLayout
import com.norravia.common.util.CircleTransformation
import com.norravia.common.util.PhotoLoader
import com.norravia.ui.common.ThemeColors
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.app.adslist.recycler.mediator.livedata.AdsMediatorCallback
import pl.velvolin.app.newhomepage.SpacedItemHolder
import pl.velvolin.logic.Categories

class CategoryTileDelegate(internal val callback: AdsMediatorCallback) : ViewBinder<CategoryTileDelegate.ViewHolder, CategoryTile> {

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.olx_homefeed_view_categories, parent, false)
        val categoryContainer = view.findViewById<LinearLayout>(R.id.categoryContainer)
        val shimmer = view.findViewById<ShimmerFrameLayout>(R.id.category_shimmer_view_container)
        // The shimmer runs until the first category is added. If getCategories yields null or an
        // empty list, it keeps running.
        shimmer?.startShimmer()
        view.findViewById<TextView>(R.id.seeAllCategories).setOnClickListener { callback.onSeeAllClicked()() }
        Categories.getCategories(view.context)?.forEachIndexed { index, category ->
            shimmer?.stopShimmer()
            ViewUtils.hide(shimmer)
            val itemView = inflater.inflate(R.layout.olx_homefeed_view_categories_item, categoryContainer, false)
            val button = itemView.findViewById<ImageView>(R.id.categoryButton)
            itemView.findViewById<TextView>(R.id.categoryTitle).apply {
                // A category with id "0" shows the all_ads string instead of its own name.
                text = if (category.id == "0") context.getString(R.string.all_ads) else category.name
            }
            category.icon?.let {
                PhotoLoader.instance
                        .load(it.url)
                        .loadInto(button)
                // Colors are shifted by one after the first entry: indices 0 and 1 both use color
                // 0, and index 3 uses color 2.
                val colorIndex = Math.max(0, index - 1)
                val imageColor = ThemeColors.dimmedColor(view.context, Categories.dimmedColorRes(colorIndex))
                val rippleColor = ThemeColors.nightAwareColor(view.context, Categories.nightAwareColorRes(colorIndex))
                button.backgroundTintList = ColorStateList.valueOf(imageColor)
                itemView.background = createRipple(rippleColor)
            } ?: applyFallbackStyle(itemView, button)
            // Each row gets its own listener holding its category, so a click never depends on the
            // row's position.
            itemView.setOnClickListener(CategoryClickListener(category, this, shimmer, inflater, categoryContainer, view))
            categoryContainer.addView(itemView)
        }

        // Built only when promoCategory returns a value. If no category row exists, the inflated
        // promo row is discarded instead of being added.
        Categories.promoCategory(view.context)?.let { promoCategory ->
            val itemView = inflater.inflate(R.layout.olx_homefeed_view_categories_item, categoryContainer, false)
            itemView.findViewById<ImageView>(R.id.categoryButton).apply {
                itemView.findViewById<TextView>(R.id.categoryTitle).text = promoCategory.name
                promoCategory.iconUrl?.let {
                    // Promo icons go through CircleTransformation, while category icons use plain
                    // loadInto.
                    PhotoLoader.instance
                            .load(it)
                            .intoWithTransform(this, CircleTransformation)
                }
                itemView.setOnClickListener(PromoCategoryClickListener(promoCategory, this@CategoryTileDelegate, inflater, categoryContainer, view))
                // The promo tint is a fixed color rather than the position-based color the
                // category rows use.
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.olx_teal_light))
            }
            // The promo category goes right after the first category
            if (categoryContainer.childCount > 0)
                categoryContainer.addView(itemView, 1)
        }
        return ViewHolder(view)
    }

    /**
     * Only makes the row span every column of a staggered grid. Under any other layout manager the
     * row is left as is.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, i: Int, item: CategoryTile) {
        (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.setFullSpan(true)
    }

    // Categories without an icon show the logo on the default background
    private fun applyFallbackStyle(itemView: View, button: ImageView) {
        val color = ThemeColors.defaultBackgroundColor(itemView.context)
        val padding = button.context.resources.getDimensionPixelSize(R.dimen.olx_16_xsmall)
        // The padding shrinks the logo inside the button, and one default color tints both the
        // button and the ripple.
        button.setPadding(padding, padding, padding, padding)
        button.setImageDrawable(ContextCompat.getDrawable(button.context, R.drawable.olx_ic_logo))
        button.backgroundTintList = ColorStateList.valueOf(color)
        itemView.background = createRipple(color)
    }

    /**
     * The ripple has no content or mask layer, so the drawable holds only the ripple in the given
     * color.
     */
    private fun createRipple(color: Int): RippleDrawable = RippleDrawable(ColorStateList.valueOf(color), null, null)

    class ViewHolder(view: View) : BaseViewHolder(view), SpacedItemHolder {

        // Returns false, so code that applies spacing through SpacedItemHolder leaves this row
        // out.
        override fun shouldApplySpacing(): Boolean = false
    }
}
