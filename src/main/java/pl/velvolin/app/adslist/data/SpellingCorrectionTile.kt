package pl.velvolin.app.adslist.data

import android.content.Context
import kotlinx.parcelize.Parcelize
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.AdListItem
import pl.velvolin.data.suggestion.Filter

/**
 * Says that the query was corrected by the spell checker (filter) and offers the query the user
 * typed (correction) as a search of its own.
 */
@Parcelize
class SpellingCorrectionTile(val correction: String, val filter: Filter) : AdListItem() {

    /**
     * HTML text naming the corrected query.
     */
    fun getLabel(context: Context): String =
        context.getString(R.string.spelling_correction_label, filter.value?.get("query") ?: filter.valueLabel ?: "")

    interface Listener {
        fun onSearchSubmitted(originalQuery: String)
    }
}
