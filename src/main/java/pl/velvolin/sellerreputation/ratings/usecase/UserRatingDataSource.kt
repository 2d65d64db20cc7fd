/*
 * Turns the user profile returned by RestApiClient into a BuyerProfileInfo by copying the name,
 * the photo URL and the show-photo flag.
 */
package pl.velvolin.sellerreputation.ratings.usecase

import com.norravia.common.misc.sellerreputation.ratings.BuyerProfileInfo
import com.norravia.common.network.Result2
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class UserRatingDataSource(private val restApiDataProvider: RestApiClient) {

    fun fetchUserRating(buyerId: String): Result2<BuyerProfileInfo> {
        return try {
            // A non-Success result and a Success holding null both produce null here. That leads
            // to the MessageFailure branch, so the client's own failure details are lost.
            val userProfile = (restApiDataProvider.getUserProfile(buyerId) as? Result2.Success)?.value
            if (userProfile != null) {
                Result2.Success(BuyerProfileInfo(
                        name = userProfile.name,
                        photoUrl = userProfile.userPhotoUrl,
                        showPhoto = userProfile.showPhoto
                ))
            } else {
                Result2.Failure.MessageFailure("User profile null")
            }
        } catch (e: Exception) {
            Result2.Failure.ExceptionFailure(e)
        }
    }

}
