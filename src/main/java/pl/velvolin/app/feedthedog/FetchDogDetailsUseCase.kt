/*
 * Loads the details of one dog advert from the service and returns them as Success, turning any
 * thrown exception into Error instead of letting it propagate.
 */
package pl.velvolin.app.feedthedog

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

class FetchDogDetailsUseCase(
    private val feedTheDogService: FeedTheDogService
) : UseCase<FetchDogDetailsUseCase.Params, DogDetails>() {

    override suspend fun execute(param: Params): Result<DogDetails> {
        return try {
            val details = feedTheDogService.getDogDetails(param.adId)
            Result.Success(details)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    data class Params(val adId: String?)
}
