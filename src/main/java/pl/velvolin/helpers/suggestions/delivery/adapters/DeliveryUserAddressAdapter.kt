/*
 * Shows DeliveryUserAddress suggestions using each item's title as its text. convertToString,
 * buildSuggestions and the row binding all read the title. Rows hide the icon and sub-text, allow
 * up to two lines and add side padding.
 */
package pl.velvolin.helpers.suggestions.delivery.adapters

import android.content.Context
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import search.suggestions.adapter.SuggestionsAdapter

class DeliveryUserAddressAdapter(context: Context, searchParams: List<DeliveryUserAddress>)
    : SuggestionsAdapter<DeliveryUserAddress>(context, searchParams) {

    /**
     * Computed once per adapter from the context; toInt drops the fraction, so 10.5 becomes 10
     * pixels.
     */
    private val padding = ViewUtils.dpToPx(4f, context).toInt()

    /**
     * An item without a title gives an empty string.
     */
    override fun convertToString(item: DeliveryUserAddress): String = item.title ?: ""

    /**
     * Items with a null title are skipped, so the result can have fewer entries than searchParams.
     */
    override fun buildSuggestions(searchParams: List<DeliveryUserAddress>): List<String> {
        val result = ArrayList<String>()

        searchParams.forEach {
            it.title?.let { title ->
                result.add(title)
            }
        }

        return result
    }

    override fun bindViewHolder(holder: ViewHolder, item: DeliveryUserAddress) {
        // Line limit and padding are set on every bind, so a reused holder always gets them;
        // padding goes on the left and right only.
        holder.text.maxLines = 2
        holder.text.setPadding(padding, 0, padding, 0)
        holder.text.text = item.title
        ViewUtils.hide(holder.icon)
        ViewUtils.hide(holder.subText)
    }
}
