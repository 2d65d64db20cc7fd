/*
 * Sends a vote for an ad through the service and wraps the returned details in a result.
 */
package pl.velvolin.app.feedthedog

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

class FeedTheDogUseCase(
        private val feedTheDogService: FeedTheDogService
) : UseCase<FeedTheDogUseCase.Params, DogDetails>() {

    data class Params(val adId: String?)

    override suspend fun execute(params: Params): Result<DogDetails> {
        /**
         * Any Exception from the service becomes an Error result instead of propagating, and a
         * null adId is passed on unchanged.
         */
        return try {
            Result.Success(feedTheDogService.vote(params.adId))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
