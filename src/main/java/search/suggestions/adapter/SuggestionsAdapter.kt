/*
 * Provides a list adapter for suggestion rows that is also its own filter. Subclasses decide how
 * an item becomes text, how suggestion strings are built and how a row is bound. The base class
 * reuses rows through a view holder kept in the view's tag. The filter never narrows the items: it
 * only reports them and asks the list to redraw.
 */
package search.suggestions.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import app.resources.searchsuggestions.R

abstract class SuggestionsAdapter<T>(context: Context, searchParams: List<T>) : BaseAdapter(), Filterable {

    /**
     * Replaced by setItems. getCount and getItem both read this list, so positions always refer to
     * the latest list.
     */
    private var items: List<T> = searchParams
    protected val inflater: LayoutInflater
    private val filter: Filter

    init {
        inflater = LayoutInflater.from(context)
        filter = object : Filter() {

            override fun convertResultToString(resultValue: Any?): String {
                return convertToString(resultValue as T)
            }

            // With a non-null constraint, values hold the strings built from every current item,
            // and count is getCount(), meaning items.size rather than the size of the built list.
            // A null constraint gives empty results.
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults: FilterResults
                if (constraint != null) {
                    filterResults = FilterResults()
                    filterResults.values = buildSuggestions(items)
                    filterResults.count = count
                } else {
                    filterResults = FilterResults()
                }
                return filterResults
            }

            // The results are ignored. The list simply redraws from items.
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Does not notify the list. The caller must call notifyDataSetChanged afterwards, as
     * SuggestionsController does.
     */
    fun setItems(params: List<T>) {
        items = params
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * A recycled view must carry a ViewHolder in its tag, because the cast on the next lines fails
     * otherwise. Rows made by createViewHolder always do.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val viewHolder = createViewHolder(parent)
            convertView = viewHolder.root
            convertView.tag = viewHolder
        }
        val viewHolder = convertView.tag as ViewHolder
        bindViewHolder(viewHolder, getItem(position))
        return convertView
    }

    protected abstract fun convertToString(item: T): String

    protected abstract fun buildSuggestions(params: List<T>): List<String>

    protected abstract fun bindViewHolder(holder: ViewHolder, item: T)

    /**
     * An override must return a holder whose root is the row view, since getView returns root and
     * stores the holder in its tag.
     */
    protected open fun createViewHolder(parent: ViewGroup?): ViewHolder {
        val convertView = inflater.inflate(R.layout.search_suggestion_item, parent, false)
        val title = convertView.findViewById<TextView>(R.id.text)
        val subtitle = convertView.findViewById<TextView>(R.id.subtext)
        val icon = convertView.findViewById<ImageView>(R.id.suggestion_icon)
        return ViewHolder(convertView, title, subtitle, icon)
    }

    /**
     * icon is nullable so that layouts without an icon can still use this holder.
     */
    open class ViewHolder(val root: View, val text: TextView, val subText: TextView, val icon: ImageView?)
}
