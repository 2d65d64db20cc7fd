/*
 * Implements RatingDataSource by handing buyer lookups to UserRatingDataSource and ad lookups to
 * AdRatingDataSource, and turns their Result2 results into nullable values. The two methods that
 * take a Context each open a URL read from a string resource.
 */
package pl.velvolin.sellerreputation.ratings

import android.content.Context
import com.norravia.common.misc.sellerreputation.ratings.AdDetails
import com.norravia.common.misc.sellerreputation.ratings.BuyerProfileInfo
import com.norravia.common.misc.sellerreputation.ratings.RatingDataSource
import com.norravia.common.network.Result2
import com.sirmamobile.prodavalnik.R
import pl.velvolin.routing.Routing
import pl.velvolin.sellerreputation.ratings.usecase.AdRatingDataSource
import pl.velvolin.sellerreputation.ratings.usecase.UserRatingDataSource

class RatingRepository(
        private val buyerUseCase: UserRatingDataSource,
        private val adUseCase: AdRatingDataSource
) : RatingDataSource {

    override fun getBuyerProfile(buyerId: String): BuyerProfileInfo? {
        // Any result other than Success becomes null, whether it was a message failure or a caught
        // exception. Callers therefore cannot tell a missing profile from an error.
        return when (val result = buyerUseCase.fetchUserRating(buyerId)) {
            is Result2.Success -> result.value
            else -> null
        }
    }

    /**
     * Opens the rating categories URL.
     */
    override fun init(context: Context) {
        // The URL is read through the given context's resources, so the context must be able to
        // resolve this string.
        Routing.openUrl(context, context.getString(R.string.srt_rating_categories_url))
    }

    override fun getAdDetails(adId: String): AdDetails? {
        // Works the same way as getBuyerProfile: an ad with no data and an ad without a resolvable
        // category both give null.
        return when (val result = adUseCase.fetchAdRating(adId)) {
            is Result2.Success -> result.value
            else -> null
        }
    }

    /**
     * Navigates to the rating improve URL.
     */
    override fun reset(context: Context) {
        // Calls navigateToUri, a different Routing call from the openUrl call used by init.
        Routing.navigateToUri(context, context.getString(R.string.srt_rating_improve_url))
    }

}
