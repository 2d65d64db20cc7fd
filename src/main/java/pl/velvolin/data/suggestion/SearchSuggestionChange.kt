package pl.velvolin.data.suggestion

import android.os.Parcelable

/**
 * One change a search suggestion makes to the search parameters. [type] is the tag written ahead
 * of the value when a SearchSuggestion is parcelled: 0 for a single string, 1 for a string array.
 */
abstract class SearchSuggestionChange<T>(val value: T) : Parcelable {
    abstract val type: Int
}
