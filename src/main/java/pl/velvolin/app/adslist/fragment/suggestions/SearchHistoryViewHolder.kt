/*
 * Binds one search history entry to a row. The title shows the entry's HTML display value, and the
 * subtitle shows its label or a count of stored filters. Removable entries also get a clear
 * button. Tapping the row passes the entry to the optional click callback, and tapping clear
 * notifies the remove listener and tracks a removal event.
 */
package pl.velvolin.app.adslist.fragment.suggestions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.gemius.sdk.R
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.SearchParam
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.helpers.suggestions.search.ItemSelectionListener
import pl.velvolin.logic.ParameterHelper
import pl.velvolin.tracker2.search.event.RemoveSearchClickEvent

class SearchHistoryViewHolder(itemView: View, private val context: Context,
                              private val searchItemRemoveListener: ItemSelectionListener<SearchParam>,
                              private val itemClickListener: ((SearchParam) -> Unit)?) : BaseSuggestionViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.text)
    private val subtitleView: TextView = itemView.findViewById(com.sirmamobile.prodavalnik.R.id.subtext)
    private val clearButton: ImageView = itemView.findViewById(com.sirmamobile.prodavalnik.R.id.clear_history)

    fun bind(paramHolder: SearchParamItem) {
        val param = paramHolder.param
        // The listener is reset on every bind, so a recycled row reports its current entry; a null
        // callback makes the tap do nothing.
        itemView.setOnClickListener { itemClickListener?.invoke(param) }
        titleView.text = HtmlCompat.fromHtml(param.displayValue, 0)
        if (param.label.isEmpty()) {
            ViewUtils.hide(subtitleView)
        } else {
            subtitleView.text = context.getString(com.sirmamobile.prodavalnik.R.string.`in`, HtmlCompat.fromHtml(param.label, 0))
            ViewUtils.applyVisibility(subtitleView)
        }

        val removable = param.removable
        ViewUtils.applyVisibility(clearButton, removable)

        // For removable entries this can replace the label subtitle. For example, an entry with 3
        // stored filters shows the filter count text instead, and an entry with no stored params
        // hides the subtitle.
        if (removable) {
            bindRemoveButton(param)
        }
    }

    private fun bindRemoveButton(param: SearchParam) {
        clearButton.setOnClickListener { v ->
            searchItemRemoveListener.onItemSelected(param)
            // The tracked event records the entry's value and its list position.
            val event = RemoveSearchClickEvent(param.value, param.position)
            event.track(v.context)
        }
        val params = HistoryStorage.getApiParams(context, param.value)
        params?.let {
            val numberOfFilters = ParameterHelper.countFilters(params)
            // A count of zero hides the subtitle, even when a label was shown above.
            val showFilters = numberOfFilters > 0
            if (showFilters) {
                subtitleView.text = context.getString(com.sirmamobile.prodavalnik.R.string.contains_filters, numberOfFilters)
            }
            ViewUtils.applyVisibility(subtitleView, showFilters)
        } ?: run {
            ViewUtils.hide(subtitleView)
        }
    }
}
