/*
 * Records where extended search suggestions go in a paged ad list. Each call to
 * createSuggestionPair checks one page's model. When suggestions are enabled and the suggestion
 * has an extended type, it stores a pair of that suggestion and a list position. The collected
 * pairs are read back through getSuggestionPairs, and the pair type is Parcelable so it can be
 * written to and restored from a Parcel.
 */
package pl.velvolin.app.adslist.helper

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.data.suggestion.SearchSuggestion

class ExtendedSearchHelper {

    private val suggestionPairs = ArrayList<SearchSuggestionPair>()

    private fun isExtendedSuggestion(data: AdListModel): Boolean {
        return data.isSuggestionEnabled() && data.searchSuggestion?.type?.isExtendedType() == true
    }

    /**
     * index is the page's starting position, e.g. index 20 with 10 ads gives position 30, and null
     * ads count as 0. It returns null and stores nothing when the page has no extended suggestion.
     */
    fun createSuggestionPair(data: AdListModel, index: Int): SearchSuggestionPair? {
        val suggestion = data.searchSuggestion
        if (isExtendedSuggestion(data) && suggestion != null) {
            // The suggestion is placed after the ads of this page
            val pair = SearchSuggestionPair(suggestion, index + (data.ads?.size ?: 0))
            suggestionPairs.add(pair)
            return pair
        }
        return null
    }

    fun getSuggestionPairs(): List<SearchSuggestionPair> {
        // Returns the backing list itself, so later additions show through it.
        return suggestionPairs
    }

    class SearchSuggestionPair : Parcelable {

        val suggestion: SearchSuggestion?
        private val position: Int

        constructor(suggestion: SearchSuggestion, position: Int) {
            this.suggestion = suggestion
            this.position = position
        }

        fun getSuggestionType(): SearchSuggestion.SearchSuggestionType? = suggestion?.type

        fun getUrl(): String? = suggestion?.url

        /**
         * The order here must match the Parcel constructor: suggestion first, then position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(suggestion, flags)
            dest.writeInt(position)
        }

        override fun describeContents(): Int = 0

        protected constructor(parcel: Parcel) {
            suggestion = parcel.readParcelable<SearchSuggestion>(SearchSuggestion::class.java.classLoader)
            position = parcel.readInt()
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SearchSuggestionPair> = object : Parcelable.Creator<SearchSuggestionPair> {
                override fun createFromParcel(source: Parcel): SearchSuggestionPair {
                    return SearchSuggestionPair(source)
                }

                override fun newArray(i: Int): Array<SearchSuggestionPair?> {
                    return arrayOfNulls(i)
                }
            }
        }
    }

    companion object
}
