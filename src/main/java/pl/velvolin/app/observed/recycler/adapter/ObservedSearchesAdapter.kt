/*
 * Shows a paged list of observed searches as rows with a new-items badge, a summary label and a
 * list of labelled search parameters. Rows are rebound only when the diff callback sees a change
 * in id, found counts or alarm flag. Row clicks and the button in each row report the search and
 * its position to two listeners, which the owner sets.
 */
package pl.velvolin.app.observed.recycler.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.experiment.notification.NotificationTextExperiment
import com.sirmamobile.prodavalnik.R
import androidx.paging.PagedListAdapter
import pl.velvolin.app.observed.adapter.holder.ObservedSearchViewHolder
import pl.velvolin.data.openapi.ObservedSearch

class ObservedSearchesAdapter() : PagedListAdapter<ObservedSearch, ObservedSearchViewHolder>(diffCallback) {
    /**
     * Called when the whole row is tapped; left null, taps do nothing.
     */
    var itemClickListener: ((ObservedSearch, Int) -> Unit)? = null
    /**
     * Called when the row's button is tapped; left null, taps do nothing.
     */
    var primaryClickListener: ((ObservedSearch, Int) -> Unit)? = null

    /**
     * The query and user_id parameters are skipped because summarize shows them; entries are keyed
     * as "label:", so a later parameter with the same label replaces an earlier one, and a missing
     * value label becomes an empty string, e.g. Price with no value gives "Price:" mapped to "".
     */
    private fun addSearchParams(search: ObservedSearch, labelToValue: MutableMap<String, String>) {
        search.searchParameters?.forEach {
            val label = it.label
            if (label != null && label.isNotEmpty() && it.name !in setOf("query", "user_id")) {
                val labelLabel = it.label + ":"
                val labelValue = it.valueLabel ?: ""
                labelToValue.put(labelLabel, labelValue)
            }
        }
    }

    private fun summarize(search: ObservedSearch): String? {
        // The first parameter named query or user_id decides the label; with neither present the
        // row gets null.
        val param = search.searchParameters?.find { it.name in setOf("query", "user_id") } ?: return null
        // A query shows only its value label, while user_id shows label and value, e.g. Seller and
        // Ann give "Seller: Ann".
        when (param.name) {
            "query" -> return param.valueLabel
            "user_id" -> return param.label + ": " + param.valueLabel
            else -> return null
        }
    }

    private fun buildParamsMap(search: ObservedSearch): Map<String, String> {
        // A linked map keeps parameters in the order the search lists them.
        val labelToValue = linkedMapOf<String, String>()
        addSearchParams(search, labelToValue)
        return labelToValue
    }

    fun isEmpty(): Boolean {
        // True when the current paged list holds no items.
        return itemCount == 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObservedSearchViewHolder {
        val layout = R.layout.item_observed_search
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)

        return ObservedSearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: ObservedSearchViewHolder, position: Int) {
        // A paged list can hold null placeholders for items not loaded yet; those positions are
        // not bound.
        val item = getItem(position) ?: return
        // The position is captured at bind time and passed on with the item to the listener.
        holder.obsButton.setOnClickListener { primaryClickListener?.invoke(item, position) }
        // Any non-zero foundNew counts as new items; only zero shows the no-new-items text.
        val hasNew = item.foundNew != 0
        val context = holder.newAdsText.context
        val text =
                if (hasNew)
                    // The lambda supplies the standard plural text, e.g. foundNew 3 picks the
                    // plural form for 3 with 3 filled in; the experiment call receives it
                    // alongside the count.
                    NotificationTextExperiment.getNotificationText(context, item.foundNew) {
                        context.resources.getQuantityString(R.plurals.newItems, item.foundNew, item.foundNew)
                    }
                else
                    context.getString(R.string.no_new_items)
        holder.newAdsText.text = text
        // The badge tint follows the same test as its text: red tint with new items, grey without.
        holder.newAdsText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if (hasNew) R.color.olx_red_tint_light else R.color.olx_grey3_opaque))
        holder.showLabel(summarize(item))
        holder.bindParams(buildParamsMap(item))
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item, position) }
    }

    companion object {
        /**
         * Items match by id; contents count as unchanged when id, foundAll, foundNew and isAlarm
         * are equal, so a change in search parameters alone does not rebind a row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ObservedSearch>() {
            // same search
            override fun areItemsTheSame(oldItem: ObservedSearch, newItem: ObservedSearch): Boolean {
                return oldItem.id == newItem.id
            }

            // same search with unchanged counters and alarm
            override fun areContentsTheSame(oldItem: ObservedSearch, newItem: ObservedSearch): Boolean {
                return oldItem.id == newItem.id &&
                        oldItem.foundAll == newItem.foundAll &&
                        oldItem.foundNew == newItem.foundNew &&
                        oldItem.isAlarm == newItem.isAlarm
            }
        }
    }
}
