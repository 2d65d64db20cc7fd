package pl.velvolin.helpers.suggestions.search

import android.content.Context
import android.util.AttributeSet
import pl.norravia.location.LocationDetails
import pl.velvolin.helpers.suggestions.OlxCustomSearchView

/**
 * The location search field of the map location chooser: suggestions are locations.
 */
class LocationAutocompleteSearchViewOlx : OlxCustomSearchView<LocationDetails> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
