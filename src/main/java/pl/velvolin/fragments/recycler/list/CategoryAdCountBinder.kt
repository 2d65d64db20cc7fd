/*
 * Sets a text view's text to an HTML-parsed category suggestion built from a category name and an
 * optional ad count.
 */
package pl.velvolin.fragments.recycler.list

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.sirmamobile.prodavalnik.R

fun TextView.categoryAdCountText(value: Pair<String, Int?>?) {
    // A null pair clears the text, and a null count inserts an empty string. Otherwise the count
    // picks the numberOfAds plural; for example, 3 is passed as both the quantity and the format
    // argument.
    text = value?.let { (categoryName, adCount) ->
        HtmlCompat.fromHtml(
                context.getString(R.string.category_suggestion_template, categoryName, adCount?.run { resources.getQuantityString(R.plurals.numberOfAds, this, this) }
                        ?: ""), FROM_HTML_MODE_LEGACY)
    } ?: ""
}
