/*
 * Resolves an ad id to the name of its category. It fetches the ad through AdsRestService, maps
 * the response, looks up the category id through EntityProvider and wraps the category name in
 * AdDetails. Every outcome is returned as a Result2 value rather than thrown.
 */
package pl.velvolin.sellerreputation.ratings.usecase

import android.content.Context
import com.norravia.common.misc.sellerreputation.ratings.AdDetails
import com.norravia.common.network.Result2
import com.norravia.common.provider.EntityProvider
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdResponseMapper
import pl.velvolin.extensions.categoryId

class AdRatingDataSource(private val context: Context,
                         private val adsRestService: AdsRestService,
                         private val categoriesProvider: EntityProvider) {

    fun fetchAdRating(adId: String): Result2<AdDetails> {
        return try {
            // Not a suspend function, so this request runs on the caller's thread. Exceptions from
            // the service or from the mapper end up in the catch below.
            val data = AdResponseMapper.mapAdResponse(adsRestService.getAd((adId))).data
            if(data != null) {
                val categoryId = data.categoryId
                // If the ad has no category id, the lookup is skipped and the case is reported the
                // same way as an unknown category.
                val category = if (categoryId != null) categoriesProvider.getCategory(context, categoryId) else null
                if(category != null) {
                    Result2.Success(AdDetails(category.name))
                } else {
                    Result2.Failure.MessageFailure("Invalid category")
                }
            } else {
                Result2.Failure.MessageFailure("Ad details null")
            }
        } catch (e: Exception) {
            Result2.Failure.ExceptionFailure(e)
        }
    }
}
