/*
 * Builds the location suggestion adapter that a search controller uses to show LocationDetails
 * results.
 */
package pl.velvolin.helpers.suggestions.adapters

import android.content.Context
import pl.velvolin.adapters.LocationSuggestionsAdapter
import pl.norravia.location.LocationDetails
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.controller.AdapterFactory

class ListAdapterFactory : AdapterFactory<LocationDetails> {

    /**
     * Hands the adapter a new ArrayList copy, so later changes to the caller's list do not reach
     * it.
     */
    override fun createAdapter(context: Context, itemList: List<LocationDetails>): SuggestionsAdapter<LocationDetails> = LocationSuggestionsAdapter(context, ArrayList(itemList))
}
