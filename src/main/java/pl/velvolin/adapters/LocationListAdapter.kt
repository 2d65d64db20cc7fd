/*
 * Array adapter that shows BaseLocation items with two row layouts. MyLocationListHeader items get
 * a header layout that shows their label. Every other item gets a parameter row with a name,
 * optional details and a next icon. getView picks the layout through getItemViewType. Each create
 * method stores an ItemViews holder under R.id.view_holder, and the matching get method reads it
 * back when a view is reused.
 */
package pl.velvolin.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import location.ItemViews
import pl.norravia.android.util.ViewUtils
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.MyLocationListHeader

public class LocationListAdapter(context: Context, resource: Int, items: List<BaseLocation>) : ArrayAdapter<BaseLocation>(context, resource, items) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    public override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Type 0 is the header and type 1 is any other item. Because getViewTypeCount reports two
     * types, a convertView handed back is of the same type, which is what lets the holder casts
     * below hold.
     */
    public override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is MyLocationListHeader) 0 else 1
    }

    public override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (getItemViewType(position) == 0) getHeaderView(position, convertView, parent) else getParamView(position, convertView, parent)
    }

    private fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = convertView ?: createHeaderView(parent)

        val itemViews = rootView.getTag(R.id.view_holder) as ItemViews
        // This cast holds because type 0 is only returned for MyLocationListHeader items.
        val item = getItem(position) as MyLocationListHeader

        itemViews.title?.setText(item.label)
        // The bound item is also stored under R.id.view_data, so code holding only the row view
        // can reach the item it shows.
        rootView.setTag(R.id.view_data, item)
        return rootView
    }

    private fun getParamView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = convertView ?: createParamView(parent)

        val itemViews = rootView.getTag(R.id.view_holder) as ItemViews
        val item = getItem(position)

        if (item != null) {
            ViewUtils.applyVisibility(itemViews.icon, item.isNextVisible)
            itemViews.title?.setText(item.name)
            // Blank details are treated like null or empty ones, so a whitespace-only string hides
            // the subtitle rather than showing an empty second line.
            if (item.details.isNullOrBlank()) {
                ViewUtils.hide(itemViews.subtitle)
            } else {
                ViewUtils.applyVisibility(itemViews.subtitle)
                itemViews.subtitle?.setText(item.details)
            }
            rootView.setTag(R.id.view_data, item)
        }

        return rootView
    }

    private fun createHeaderView(parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.listitem_location_header, parent, false)
        val itemViews = ItemViews()
        itemViews.title = rootView.findViewById(R.id.label) as TextView?
        rootView.setTag(R.id.view_holder, itemViews)

        return rootView
    }

    private fun createParamView(parent: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.listitem_param, parent, false)
        val itemViews = ItemViews()
        itemViews.title = rootView.findViewById(R.id.param) as TextView?
        itemViews.subtitle = rootView.findViewById(R.id.small) as TextView?
        itemViews.icon = rootView.findViewById(R.id.next) as ImageView?
        rootView.setTag(R.id.view_holder, itemViews)

        return rootView
    }

    companion object
}
