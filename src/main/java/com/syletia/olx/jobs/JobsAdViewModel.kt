/*
 * Holds the state of a jobs ad screen: the ad, one-shot UI events and a view-count model that
 * starts as a zero placeholder. fetchUserProfile runs the profile and view-count requests
 * concurrently on the IO dispatcher and replaces the placeholder only when both succeed, and
 * hasViewCount reports whether that happened by comparing identity against the placeholder.
 * toggleFavourite and share turn the current ad into events, which the screen observes through
 * events.
 */
package com.syletia.olx.jobs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.livedata.SingleLiveEvent
import com.norravia.common.network.Result2 as NetworkResult
import com.syletia.olx.jobs.usecases.GetAdViewCountUseCase
import com.syletia.olx.jobs.usecases.GetUserProfileUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import pl.velvolin.app.ad.data.ViewCountModel
import pl.velvolin.data.openapi.Ad

open class JobsAdViewModel(
    private val ad: Ad,
    private val userProfileUseCase: GetUserProfileUseCase,
    private val adViewsCountUseCase: GetAdViewCountUseCase,
    private val dispatchers: DispatcherProvider
) : ViewModel() {

    sealed class Event {
        data class ToggleFavourite(val ad: Ad) : Event()

        data class Share(val ad: Ad, val name: String, val url: String) : Event()
    }

    private val eventsLiveData = SingleLiveEvent<Event>()
    private val adLiveData = MutableLiveData(ad)
    /**
     * One shared placeholder instance; hasViewCount compares against this exact reference, so a
     * fetched model with count 0 and offline status still counts as fetched.
     */
    private val noViewCount = ViewCountModel(0, false, null, null)
    private val viewCount = MutableLiveData(noViewCount)

    open fun toggleFavourite() {
        currentAd.value?.let {
            eventsLiveData.postValue(Event.ToggleFavourite(it))
        }
    }

    /**
     * Loads the seller profile and the ad view count in parallel and publishes
     * them together once both requests have succeeded.
     */
    open fun fetchUserProfile() {
        // The work runs on the IO dispatcher, so results go out with postValue rather than
        // setValue.
        viewModelScope.launch(dispatchers.io()) {
            val profile = async {
                userProfileUseCase.getUserProfile(ad.user.id)
            }

            val adViewsCount = async {
                adViewsCountUseCase.getAdViewCount(ad.id)
            }

            // Both requests are started before either is awaited, so they overlap instead of
            // running one after the other.
            val userProfileResult = profile.await()
            val adViewsCountResult = adViewsCount.await()

            // If either call fails nothing is posted and the placeholder stays; for example, a
            // successful profile with a failed count leaves hasViewCount false.
            if (userProfileResult is NetworkResult.Success && adViewsCountResult is NetworkResult.Success) {
                // The response-time model can be null, in which case the posted model gets a null
                // text.
                val messageResponseTime = userProfileResult.value.messageResponseTimeModel
                viewCount.postValue(
                    ViewCountModel(
                        adViewsCountResult.value.count,
                        userProfileResult.value.isOnline,
                        userProfileResult.value.lastSeen,
                        messageResponseTime?.text
                    )
                )
            }
        }
    }

    open val currentAd: LiveData<Ad>
        get() = adLiveData

    open val events: LiveData<Event>
        get() = eventsLiveData

    open val viewCountLiveData: LiveData<ViewCountModel>
        get() = viewCount

    open fun hasViewCount(): Boolean {
        // True once a fetched model has replaced the placeholder, whether or not it has a lastSeen.
        val current = viewCount.value
        return current != null && current !== noViewCount
    }

    open fun share() {
        currentAd.value?.let {
            // Title and url are taken from the same ad snapshot so the event stays consistent with
            // the ad it carries.
            eventsLiveData.postValue(
                Event.Share(
                    it,
                    it.title,
                    it.url
                )
            )
        }

    }
}
