/*
 * Lists string labels in a multiple-choice row layout and can show an icon beside each. getView
 * creates or reuses a holder and hands it to bindItem. bindItem maps the label back to its key in
 * values and loads that key's icon URL. Without an icon map, it cancels pending loads and hides
 * the icon.
 */
package pl.velvolin.adapters.multichoice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.norravia.common.util.PhotoLoader
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.CollectionUtils
import pl.norravia.android.util.ViewUtils

/**
 * ArrayAdapter whose items also show an icon.
 */
internal class MultiChoiceWithIconAdapter(
        context: Context,
        resource: Int,
        objects: List<String>,
        private val values: Map<String, String>,
        private val iconUrls: Map<String, List<String>>?)
    : ArrayAdapter<String>(
        context,
        resource,
        objects
) {

    /**
     * Rows are recycled, so every branch sets the icon's state explicitly; otherwise a reused row
     * could keep the previous label's icon.
     */
    private fun bindItem(multiChoiceWithIconHolder: MultiChoiceWithIconHolder, label: String) {
        multiChoiceWithIconHolder.titleView.text = label

        iconUrls?.let {
            // exactKey is what CollectionUtils.findKeyByValue returns for this label from values;
            // a null result takes the invisible branch below.
            val exactKey: String? = CollectionUtils.findKeyByValue(values, label)

            if (exactKey != null) {
                ViewUtils.applyVisibility(multiChoiceWithIconHolder.iconView)
                // getValue throws if exactKey has no entry in iconUrls. Index 1 requires each URL
                // list to hold at least two entries, and the second one is loaded.
                val iconUrl: String = iconUrls.getValue(exactKey)[1]
                PhotoLoader.instance.load(iconUrl).loadInto(multiChoiceWithIconHolder.iconView)
            } else {
                //needed as view is recycled until filling is ready
                multiChoiceWithIconHolder.iconView.visibility = View.INVISIBLE
            }
        } ?: kotlin.run {
            // image view not visible for default multi choices. no icons
            PhotoLoader.instance.cancel(multiChoiceWithIconHolder.iconView)
            ViewUtils.hide(multiChoiceWithIconHolder.iconView)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        val multiChoiceWithIconHolder: MultiChoiceWithIconHolder
        // On first inflation the holder is stored in the view tag, so a later call with this view
        // as convertView reads the tag instead of looking the views up again.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.simple_list_item_with_icon_multiple_choice, parent, false)
            multiChoiceWithIconHolder = MultiChoiceWithIconHolder(view)
            view.tag = multiChoiceWithIconHolder
        } else {
            view = convertView
            multiChoiceWithIconHolder = convertView.tag as MultiChoiceWithIconHolder
        }

        val item = getItem(position)
        bindItem(multiChoiceWithIconHolder, item)
        return view
    }
}
