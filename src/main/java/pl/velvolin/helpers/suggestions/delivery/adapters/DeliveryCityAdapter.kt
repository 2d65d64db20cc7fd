/*
 * Shows DeliveryCity suggestions using each item's label as its only text. convertToString,
 * buildSuggestions and bindViewHolder all read the label. Rows hide the icon and sub-text.
 */
package pl.velvolin.helpers.suggestions.delivery.adapters

import android.content.Context
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.delivery.adding.DeliveryCity
import search.suggestions.adapter.SuggestionsAdapter

class DeliveryCityAdapter(context: Context, searchParams: List<DeliveryCity>)
    : SuggestionsAdapter<DeliveryCity>(context, searchParams) {

    /**
     * An item without a label gives an empty string.
     */
    override fun convertToString(item: DeliveryCity): String = item.label ?: ""

    /**
     * Items with a null label are skipped, so three items with one null label give two strings;
     * the result can be shorter than the input.
     */
    override fun buildSuggestions(searchParams: List<DeliveryCity>): List<String> {
        val result = ArrayList<String>()

        searchParams.forEach {
            it.label?.let { label ->
                result.add(label)
            }
        }

        return result
    }

    override fun bindViewHolder(holder: ViewHolder, item: DeliveryCity) {
        // A null label leaves the row text empty, as TextView shows null text as empty.
        holder.text.text = item.label
        ViewUtils.hide(holder.icon)
        ViewUtils.hide(holder.subText)
    }
}
