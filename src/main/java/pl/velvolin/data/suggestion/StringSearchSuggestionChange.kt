/*
 * Wraps one nullable string as a suggestion change with tag 0, parcelling only the text.
 */
package pl.velvolin.data.suggestion

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class StringSearchSuggestionChange(private val text: String?) : SearchSuggestionChange<String?>(text) {
    @IgnoredOnParcel
    override val type: Int = 0
}
