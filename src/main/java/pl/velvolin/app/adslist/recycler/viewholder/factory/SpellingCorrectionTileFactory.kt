/*
 * Binds a full-width tile that offers a corrected search query: the label comes from the item as
 * HTML, the correction is shown underlined, and tapping it submits the correction through the
 * listener.
 */
package pl.velvolin.app.adslist.recycler.viewholder.factory

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.adapter.ViewBinder
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.data.SpellingCorrectionTile
import pl.velvolin.app.adslist.list.viewholder.SearchQueryViewHolder

class SpellingCorrectionTileFactory(val listener: SpellingCorrectionTile.Listener) :
    ViewBinder<SearchQueryViewHolder, SpellingCorrectionTile> {


    override fun createViewHolder(viewGroup: ViewGroup): SearchQueryViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_spelling_correction_tile, viewGroup, false)
        return SearchQueryViewHolder(v)
    }

    override fun bindViewHolder(viewHolder: SearchQueryViewHolder, position: Int, item: SpellingCorrectionTile) {
        viewHolder.label.setText(HtmlCompat.fromHtml(item.getLabel(viewHolder.label.context), 0))
        // The underline covers the whole correction from 0 to its length, so a six-letter word is
        // underlined over characters 0 to 6; flags are 0.
        val originalQuery = SpannableString(item.correction)
        originalQuery.setSpan(UnderlineSpan(), 0, originalQuery.length, 0)
        viewHolder.originalQuery.text = originalQuery
        // The click listener is set again on every bind, so a recycled holder submits the current
        // item's correction and not the previous one.
        viewHolder.originalQuery.setOnClickListener {
            listener.onSearchSubmitted(item.correction)
        }
        // Span all columns in a staggered grid
        val layoutParams = viewHolder.itemView.layoutParams
        // In any other layout manager the params are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }
}
