/*
 * Holds the state of a multi-page feedback flow about a seller: the rating, which starts at Good,
 * the text and the item-bought answer, all in LiveData the pages bind to. The rating decides which
 * pages are offered, whether the text is valid and whether reporting applies. postFeedback submits
 * these in the background and, when pending feedback is enabled, then loads the buyer's other open
 * feedback and publishes it for addEntry and dismissPending to edit.
 */
package com.norravia.sellerreputation.feedback.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.misc.sellerreputation.feedback.FeedbackDataSource
import com.norravia.common.misc.sellerreputation.feedback.FeedbackTrackingInfo
import com.norravia.common.misc.sellerreputation.feedback.pending.PendingFeedbackInfo
import com.norravia.common.network.Result2
import com.norravia.sellerreputation.feedback.FeedbackRating
import com.norravia.sellerreputation.feedback.api.CollectFeedbackService
import com.norravia.sellerreputation.feedback.api.PendingFeedbackService
import kotlinx.coroutines.launch

internal class CollectFeedbackViewModel(
    val userName: String?,
    val sellerImageUrl: String?,
    val showSellerImage: Boolean,
    val trackingInfo: FeedbackTrackingInfo,
    private val pendingFeedbackEnabled: Boolean,
    private val countryCode: String,
    private val collectFeedbackHelper: FeedbackDataSource,
    private val dispatchers: DispatcherProvider,
    private val postFeedbackUseCase: CollectFeedbackService,
    private val pendingFeedbackUseCase: PendingFeedbackService
) : ViewModel() {

    /**
     * Null until a pending-feedback fetch succeeds, then true only if at least one entry survived
     * the seller lookup; a failed fetch or a disabled feature leaves it null.
     */
    var hasPendingFeedback: Boolean? = null
        private set

    val selectedRating = MutableLiveData(FeedbackRating.Good)
    val feedbackTextLiveData = MutableLiveData<String>()
    val recommendationLiveData = MutableLiveData<Boolean>()

    /**
     * Stays unset until getPendingFeedbackInfo succeeds and posts to it from the background;
     * addEntry and dismissPending assign value directly, so they must run on the main thread.
     */
    val feedbackEntriesLiveData = MutableLiveData<List<PendingFeedbackEntry>>()

    /**
     * The ad the feedback is about, as the opening page shows it. The tracking info carries no
     * buyer name, so the page falls back to its text without one.
     */
    val adDetails = AdDetails(imageUrl = trackingInfo.imageUrl, buyerName = null)

    data class AdDetails(val imageUrl: String?, val buyerName: String?)

    fun addEntry(entry: PendingFeedbackEntry) {
        // Adding before the list has loaded does nothing, because a null list stays null.
        feedbackEntriesLiveData.value = feedbackEntriesLiveData.value?.let { it + entry }
    }

    /**
     * Drops the entry from the pending list; a list not yet loaded stays unset.
     */
    fun dismissPending(entry: PendingFeedbackEntry) {
        // Every entry sharing the feedbackId is removed, not only the first.
        feedbackEntriesLiveData.value = feedbackEntriesLiveData.value?.filterNot { it.feedbackId == entry.feedbackId }
    }

    // A bad rating ends on the alternative summary, which offers to report the seller.
    fun isAlternativeSummary(): Boolean = isBadRating

    fun isReportUserVisible(): Boolean = isBadRating

    val availablePageTypes: List<FeedbackPageType>
        get() {
            // Recomputed on each read from the current rating: Bad drops BoughtItem and leaves
            // four pages, while any other rating keeps all five in declaration order.
            return FeedbackPageType.values().filter {
                !it.ratingsExcluded.contains(selectedRating.value)
            }
        }

    val isBadRating: Boolean
        get() = selectedRating.value == FeedbackRating.Bad

    // A bad rating needs a text of at least five words.
    fun isFeedbackTextValid(feedbackText: String?): Boolean {
        // Words are split on runs of whitespace after trimming, so " fast friendly reply here "
        // counts four and fails for Bad; only null counts zero, while blank text counts one empty
        // word.
        val wordCount = feedbackText?.trim()?.split("\\s+".toRegex())?.size ?: 0
        return !isBadRating || wordCount >= 5
    }

    fun postFeedback(params: PostFeedbackParams) {
        // The pending fetch runs in the same coroutine right after submit returns, whatever its
        // result.
        viewModelScope.launch(dispatchers.background()) {
            // Rating, text and bought answer go out as null when they were never set.
            postFeedbackUseCase.submit(
                CollectFeedbackService.Params(
                    country = countryCode,
                    adId = params.adId,
                    sellerId = params.sellerId,
                    feedbackId = params.feedbackId,
                    buyerId = params.buyerId,
                    source = params.source,
                    rating = selectedRating.value?.numericValue,
                    feedbackText = feedbackTextLiveData.value,
                    itemBought = recommendationLiveData.value,
                )
            )

            if (pendingFeedbackEnabled) {
                getPendingFeedbackInfo(params.buyerId)
            }
        }
    }

    /**
     * Only a Success result changes state; any other result leaves the flag and the list as they
     * were. Lookups run one item after another, and a missing ad keeps the entry with a null
     * preview image and category.
     */
    internal suspend fun getPendingFeedbackInfo(buyerId: String) {
        val pendingFeedbackInfo = pendingFeedbackUseCase.fetchPendingFeedbackInfo(
            PendingFeedbackService.Params(
                buyerId = buyerId,
                country = countryCode
            )
        )
        (pendingFeedbackInfo as? Result2.Success<PendingFeedbackInfo>)?.let {
            // Entries whose seller profile cannot be loaded are skipped.
            val pendingFeedbackEntries =
                it.value.items.mapNotNull { feedbackEntity ->
                    collectFeedbackHelper.fetchSellerProfile(feedbackEntity.sellerId)?.let { sellerProfile ->
                        val adDetails =
                            collectFeedbackHelper.fetchAdDetails(feedbackEntity.adId, 100, 100)
                        PendingFeedbackEntry(
                            feedbackEntity.feedbackId,
                            feedbackEntity.sellerId,
                            feedbackEntity.adId,
                            sellerName = sellerProfile.name,
                            sellerImageUrl = sellerProfile.profileImageUrl,
                            sellerShowPhoto = sellerProfile.showPhoto,
                            adPreviewImageUrl = adDetails?.imageUrl,
                            adCategoryId = adDetails?.categoryId,
                        )
                    }
                }

            // The flag is set before postValue, so observers notified later on the main thread
            // already see it.
            hasPendingFeedback = pendingFeedbackEntries.isNotEmpty()
            feedbackEntriesLiveData.postValue(pendingFeedbackEntries)
        }
    }

    /**
     * True only for a Bad rating outside the excluded countries; the match is exact and
     * case-sensitive, so "pt" is excluded but "PT" is not.
     */
    val requiresPendingFeedback: Boolean
        get() = isBadRating && !excludedCountryCodes.contains(countryCode)

    companion object {
        private val excludedCountryCodes = arrayOf("ro", "pt")
    }
}
