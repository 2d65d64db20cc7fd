/*
 * Fetches a user's rating for one section on the dispatcher it is given and publishes the result
 * through ratingLiveData. hasRatingLevel reads whatever value was last delivered to that LiveData,
 * so it only means something after a fetch has completed.
 */
package pl.velvolin.sellerreputation.ratings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchSection
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchUseCase
import com.norravia.common.network.Result2
import kotlinx.coroutines.launch

class RatingViewModel(
        private val countryCode: String,
        private val dispatchers: DispatcherProvider,
        private val useCase: RatingFetchUseCase
) : ViewModel() {

    /**
     * Receives null when a fetch does not succeed, so observers must handle null even though the
     * type parameter is Rating.
     */
    val ratingLiveData = MutableLiveData<Rating>()

    fun fetchRatingForUser(userId: String, section: RatingFetchSection) {
        viewModelScope.launch(dispatchers.dispatcher()) {
            // The country code comes from the constructor, so every fetch made by this instance
            // uses the same country.
            val rating = useCase.fetch(RatingFetchUseCase.Params(userId, countryCode, section))
            if (rating is Result2.Success) {
                // postValue is used because this block runs on dispatchers.dispatcher(). The value
                // becomes visible through .value only once the main thread processes the post.
                ratingLiveData.postValue(rating.value)
            } else {
                ratingLiveData.postValue(null)
            }
        }
    }

    /**
     * Makes Java callers see hasRatingLevel() instead of getHasRatingLevel().
     */
    @get:JvmName("hasRatingLevel")
    val hasRatingLevel: Boolean?
        get() {
            // Returns null before any delivered fetch and again after a failed fetch has posted
            // null.
            val rating = ratingLiveData.value ?: return null
            // Uses referential inequality, so the result is true for any level other than the
            // RatingLevel.None instance itself.
            return rating.level !== RatingLevel.None
        }
}
