/*
 * Location suggestion adapter with two row kinds. Ordinary rows reuse the parent's icon-and-label
 * binding. Rows whose item has isPositionCircle set show a signed map preview image of the item's
 * coordinates. getView picks the kind, keeps a holder in each new view's tag and routes the item
 * through bindSuggestion. Labels also feed buildSuggestions and convertToString.
 */
package pl.velvolin.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norravia.common.util.PhotoLoader
import com.norravia.common.util.UrlSigner
import com.sirmamobile.prodavalnik.R
import search.suggestions.adapter.SuggestionsAdapter
import pl.norravia.android.util.ViewUtils
import pl.norravia.location.LocationDetails
import java.util.Locale

public class LocationSuggestionsAdapter(context: Context, searchParams: List<LocationDetails>) : LocationAutocompleteAdapter(context, searchParams) {

    /**
     * The URL template receives the coordinates as lat, lng, lat, lng followed by an API key
     * string, and the formatted URL is then signed with a secret through UrlSigner before it is
     * used.
     */
    private fun buildMapPreviewUrl(lat: String, lng: String): String {
        val previewUrl = String.format(Locale.US, getContext().getString(R.string.url_google_map_preview),
                lat, lng, lat, lng, getContext().getString(R.string.STATIC_AND_DIRECTION_API_KEY))
        return UrlSigner.signUrl(previewUrl, getContext().getString(R.string.STATIC_AND_DIRECTION_SECRET));
    }

    private fun bindSuggestion(viewType: Int, holder: SuggestionsAdapter.ViewHolder, item: LocationDetails) {
        if (viewType == 0) {
            bindViewHolder(holder, item)
        } else {
            bindLocationItem(holder, item)
        }
    }

    private fun bindLocationItem(holder: SuggestionsAdapter.ViewHolder, item: LocationDetails) {
        // A map image is requested only when the holder has an icon view and the built URL is
        // non-empty, and the load is tagged with the adapter's Context.
        holder.icon?.let {
            val mapPreviewUrl = buildMapPreviewUrl(item.latitude.toString(), item.longitude.toString())
            if (mapPreviewUrl.length > 0) {
                val loader = PhotoLoader.getInstance().load(mapPreviewUrl)
                loader.withTag(getContext())
                loader.loadInto(it)
            }
        }
        holder.text.text = item.label
        if (item.id.isNullOrEmpty()) {
            ViewUtils.hide(holder.subText)
        } else {
            ViewUtils.applyVisibility(holder.subText)
            holder.subText.text = item.id
        }
    }

    private fun createSuggestionHolder(viewType: Int, container: ViewGroup?): SuggestionsAdapter.ViewHolder {
        if (viewType == 0) {
            return createViewHolder(container)
        }
        return createMapImageHolder(container)
    }

    private fun createMapImageHolder(container: ViewGroup?): SuggestionsAdapter.ViewHolder {
        val root = inflater.inflate(R.layout.list_item_search_map_image, container, false)
        val text: TextView = root.findViewById(R.id.text)
        val subText: TextView = root.findViewById(R.id.subtext)
        val icon: ImageView? = root.findViewById(R.id.image)

        return SuggestionsAdapter.ViewHolder(root, text, subText, icon)
    }

    /**
     * Null labels become empty strings, so the result keeps exactly one entry per search param, in
     * the same order.
     */
    protected override fun buildSuggestions(searchParams: List<LocationDetails>): List<String> {
        val suggestionString = ArrayList<String>()
        for (searchParam in searchParams) {
            val label = searchParam.label
            suggestionString.add(label ?: "")
        }
        return suggestionString
    }

    public override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Type 1 marks position-circle items that use the map image layout and bindLocationItem. Type
     * 0 uses the parent's holder and bindViewHolder.
     */
    public override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isPositionCircle) 1 else 0
    }

    public override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewType = getItemViewType(position)
        var root: View
        val holder: SuggestionsAdapter.ViewHolder
        // Only a fresh view gets a holder built for its type. A reused convertView is expected to
        // already carry a holder of the same type in its tag.
        if (convertView == null) {
            holder = createSuggestionHolder(viewType, parent)
            root = holder.root
            root.tag = holder
        } else {
            root = convertView
            holder = root.tag as SuggestionsAdapter.ViewHolder
        }
        bindSuggestion(viewType, holder, getItem(position))
        return root
    }

    protected override fun convertToString(item: LocationDetails): String {
        return item.label ?: ""
    }
}
