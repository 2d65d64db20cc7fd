/*
 * Builds the data for the feedback input form in three sequential steps: seller info for a
 * feedback and buyer, then the seller's profile, then optional ad details. The result is published
 * through formData, where null means the seller info or profile could not be loaded. A failed ad
 * lookup does not block the form; it only leaves adDetails null.
 */
package pl.velvolin.sellerreputation.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.misc.sellerreputation.feedback.AdDetailsInfo
import com.norravia.common.network.Result2

import kotlinx.coroutines.launch

import pl.velvolin.app.userads.domain.UserProfileRepository
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.domain.Result
import pl.velvolin.sellerreputation.feedback.usecases.FeedbackAdUseCase
import pl.velvolin.sellerreputation.feedback.usecases.FeedbackSellerInfoUseCase

class FeedbackViewModel(
    private val countryCode: String,
    private val dispatchers: DispatcherProvider,
    private val fetchSellerInfoUseCase: FeedbackSellerInfoUseCase,
    private val userProfileUseCase: UserProfileRepository,
    private val adDetailsUseCase: FeedbackAdUseCase,
) : ViewModel() {

    /**
     * Written only from background coroutines, hence postValue; observers may see only the latest
     * of several quick posts.
     */
    private val mutableFormData = MutableLiveData<FeedbackInputFormData?>()
    val formData: LiveData<FeedbackInputFormData?> = mutableFormData

    /**
     * Each call launches a new coroutine and adds the constructor's country code to the seller
     * info request.
     */
    fun fetchInputFormData(feedbackId: String, buyerId: String) {
        viewModelScope.launch(dispatchers.background()) {
            val result = fetchSellerInfoUseCase.execute(
                FeedbackSellerInfoUseCase.Params(
                    feedbackId,
                    buyerId,
                    countryCode
                )
            )
            when (result) {
                is Result.Success -> {
                    val sellerInfo = result.data
                    val userProfile = loadUserProfile(sellerInfo.sellerId)
                    // Without a profile the form cannot be built, so null is posted and the ad
                    // lookup is skipped.
                    if (userProfile == null) {
                        mutableFormData.postValue(null)
                        return@launch
                    }
                    // alternateId is used as the ad id; when it is null no ad request is made and
                    // adDetails stays null.
                    val adId = sellerInfo.alternateId
                    val adDetailsInfo: AdDetailsInfo? = when {
                        adId != null -> loadAdDetails(adId)
                        else -> null
                    }
                    mutableFormData.postValue(
                        FeedbackInputFormData(
                            feedbackId,
                            userProfile,
                            adDetailsInfo
                        )
                    )
                }

                is Result.Error -> mutableFormData.postValue(null)
            }
        }
    }

    /**
     * Requests the ad with a 200 by 200 photo size; an Error becomes null so the caller still
     * posts the form.
     */
    private suspend fun loadAdDetails(adId: String) = when (
        val result = adDetailsUseCase.execute(FeedbackAdUseCase.Params(adId, PhotoSize(200, 200)))
    ) {
        is Result.Success -> result.data
        is Result.Error -> null
    }

    /**
     * The profile repository returns Result2 rather than Result; every non-Success outcome maps to
     * null.
     */
    private suspend fun loadUserProfile(userId: String): UserProfile? = when (
        val result = userProfileUseCase.getUserProfile(userId)
    ) {
        is Result2.Success -> result.value
        else -> null
    }

    companion object
}
