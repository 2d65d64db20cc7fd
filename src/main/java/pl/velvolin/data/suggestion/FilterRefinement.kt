package pl.velvolin.data.suggestion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A filter the search API applied to the query, and the refiners that applied it.
 */
@Parcelize
class FilterRefinement(
    var filter: Filter? = null,
    var refiners: ArrayList<RefinerType>? = null
) : Parcelable
