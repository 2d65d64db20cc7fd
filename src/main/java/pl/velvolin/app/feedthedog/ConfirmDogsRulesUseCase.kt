/*
 * Sends the rules-confirmation request through the service and maps the outcome to a Boolean
 * Result: Success(true) on a successful response, and Error otherwise, including when an exception
 * is thrown.
 */
package pl.velvolin.app.feedthedog

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

class ConfirmDogsRulesUseCase(
    private val feedTheDogService: FeedTheDogService
) : UseCase<Unit, Boolean>() {

    override suspend fun execute(param: Unit): Result<Boolean> {
        return try {

            val response = feedTheDogService.confirmDogsRules().execute()

            if (response.isSuccessful) {
                Result.Success(true)
            } else {
                Result.Error(Exception())
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
