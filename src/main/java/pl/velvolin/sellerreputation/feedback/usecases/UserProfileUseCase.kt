/*
 * Loads a user's profile through RestApiClient and keeps only the name, photo URL and show-photo
 * flag as a SellerProfileInfo. Only a Result2.Success with a non-null value yields Result.Success.
 * Any other Result2, or a null value, gives Result.Error, and thrown exceptions are also caught
 * into Result.Error.
 */
package pl.velvolin.sellerreputation.feedback.usecases

import com.norravia.common.misc.sellerreputation.feedback.SellerProfileInfo
import com.norravia.common.network.Result2
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.logic.connection.services.restapi.RestApiClient

class UserProfileUseCase(private val restApiDataProvider: RestApiClient) :
    UseCase<UserProfileUseCase.Params, SellerProfileInfo>() {
    override suspend fun execute(params: Params): Result<SellerProfileInfo> {
        return try {
            val sellerProfile = restApiDataProvider.getUserProfile(params.sellerId)
            if (sellerProfile is Result2.Success &&
                sellerProfile.value != null
            ) {
                // The !! assertions rely on the non-null check in the condition above.
                Result.Success(
                    SellerProfileInfo(
                        sellerProfile.value!!.name,
                        sellerProfile.value!!.userPhotoUrl,
                        sellerProfile.value!!.showPhoto
                    )
                )
            } else {
                Result.Error("User profile null")
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    data class Params(val sellerId: String)
}
