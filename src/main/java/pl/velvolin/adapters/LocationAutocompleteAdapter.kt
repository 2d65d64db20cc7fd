/*
 * Base suggestion adapter for location results that draws each LocationDetails row with a tinted
 * place icon, its label as the main text and its id as secondary text, and exposes its Context to
 * subclasses that add their own row kinds.
 */
package pl.velvolin.adapters

import android.content.Context
import androidx.core.content.ContextCompat
import com.sirmamobile.prodavalnik.R
import search.suggestions.adapter.SuggestionsAdapter
import pl.norravia.android.util.ViewUtils
import pl.norravia.location.LocationDetails

public abstract class LocationAutocompleteAdapter(private val context: Context, searchParams: List<LocationDetails>) : SuggestionsAdapter<LocationDetails>(context, searchParams) {

    protected fun getContext(): Context {
        return context
    }

    protected override fun bindViewHolder(holder: SuggestionsAdapter.ViewHolder, param: LocationDetails) {
        holder.icon?.setImageResource(R.drawable.ic_action_place)
        holder.icon?.setColorFilter(ContextCompat.getColor(context, R.color.location_autocomplete_icon))
        holder.text.text = param.label
        // Rows without an id collapse to a single line, and only rows with an id get the coloured
        // sub-text.
        if (param.id.isNullOrEmpty()) {
            ViewUtils.hide(holder.subText)
        } else {
            ViewUtils.applyVisibility(holder.subText)
            holder.subText.text = param.id
            holder.subText.setTextColor(ContextCompat.getColor(context, R.color.location_autocomplete_subtext))
        }
    }

}
