/*
 * Wraps a list of nullable strings as a suggestion change with tag 1, parcelling only the list.
 */
package pl.velvolin.data.suggestion

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class StringArraySearchSuggestionChange(private val values: List<String?>) : SearchSuggestionChange<List<String?>>(values) {
    @IgnoredOnParcel
    override val type: Int = 1
}
