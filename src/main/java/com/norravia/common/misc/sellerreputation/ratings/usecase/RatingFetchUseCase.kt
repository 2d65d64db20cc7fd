/*
 * Base for suspending rating fetches keyed by user, country, section and brand; brand has a
 * default when omitted.
 */
package com.norravia.common.misc.sellerreputation.ratings.usecase

import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.network.Result2

abstract class RatingFetchUseCase {
    abstract suspend fun fetch(params: Params): Result2<Rating>
    data class Params(
        val userId: String,
        val country: String,
        val section: RatingFetchSection,
        val brand: String = "olx",
    )
}
