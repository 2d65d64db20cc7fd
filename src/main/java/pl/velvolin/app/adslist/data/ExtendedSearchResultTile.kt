package pl.velvolin.app.adslist.data

import android.content.Context
import kotlinx.parcelize.Parcelize
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.adslist.helper.ExtendedSearchHelper
import pl.velvolin.data.AdListItem

/**
 * Closes the ads of the original search; the ads after it come from the extended search.
 */
@Parcelize
class ExtendedSearchResultTile(val suggestionPair: ExtendedSearchHelper.SearchSuggestionPair) : AdListItem() {

    /**
     * HTML text.
     */
    fun getMessage(context: Context): String = context.getString(R.string.extended_search_result_message)
}
