/*
 * Rating fetcher that always yields Result2.Empty without reading its params.
 */
package com.norravia.common.misc.sellerreputation.ratings.usecase

import com.norravia.common.network.Result2

class EmptyRatingFetchUseCase : RatingFetchUseCase() {
    override suspend fun fetch(params: Params): Result2.Empty = Result2.Empty
}
