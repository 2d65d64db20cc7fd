/*
 * Loads recommended ads for one ad on the I/O dispatcher, using either the regular or the business
 * request. On success it removes the viewed ad from the list, copies campaign sources onto the
 * remaining ads and posts the model to recommendedAds. On failure it posts the error to state.
 * Callers observe only the read-only LiveData getters.
 */
package pl.velvolin.app.recommended.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.recommended.RecommendedAdsRequest
import app.ads.recommended.RecommendedBusinessAdsRequest
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.launch
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.domain.Result
import pl.velvolin.extensions.newLiveData

class RecommendedAdsViewModel constructor(
    private val dispatchers: DispatcherProvider,
    private val recommendedAdsUseCase: RecommendedAdsRequest,
    private val recommendedBusinessAdsUseCase: RecommendedBusinessAdsRequest,
    private val sessionLong: String
    ) : ViewModel() {

    private val recommendedAdsMutable by lazy { newLiveData<AdListModel>() }
    private val stateMutable by lazy { newLiveData<Result<Any?>>() }

    val recommendedAds: LiveData<AdListModel>
        get() = recommendedAdsMutable

    val state: LiveData<Result<Any?>>
        get() = stateMutable

    fun fetchRecommendedAds(isBusinessAd: Boolean, adId: String, userId: String) {
        viewModelScope.launch(dispatchers.io) {
            // The regular request is keyed by adId and sessionLong. The business request uses only
            // userId, so adId there is used only for the removal below.
            val recommendedAdsResponse = if (!isBusinessAd) recommendedAdsUseCase.fetch(
                RecommendedAdsRequest.RecommendedAdsParams(adId, sessionLong)
            )
            else recommendedBusinessAdsUseCase.fetch(
                RecommendedBusinessAdsRequest.RecommendedBusinessAdsParams(userId)
            )

            when (recommendedAdsResponse) {
                is Result.Success -> {
                    val data = recommendedAdsResponse.data
                    // When the response has no ads list, nothing is posted to either LiveData.
                    data.ads?.let { list ->
                        list.indexOfFirst {
                            it.id == adId
                        }.takeIf {
                            it >= 0
                        }?.let {
                            list.removeAt(it)
                        }

                        list.forEach { ad ->
                            data.campaignSources.takeIf {
                                it.containsKey(ad.id)
                            }?.let {
                                // The campaignSources value for an ad must be a String or null, or
                                // this cast throws.
                                ad.campaignSource = it[ad.id] as String?
                            }
                        }

                        // postValue is needed because this runs on the I/O thread, off the main
                        // thread.
                        recommendedAdsMutable.postValue(data)
                    }
                }
                is Result.Error -> {
                    stateMutable.postValue(recommendedAdsResponse)
                }
            }
        }
    }
}
