/*
 * Loads a user's extended profile through the settings API and maps it to the domain model,
 * wrapping any exception in an error result.
 */
package pl.velvolin.settings.wallet

import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.settings.api.SettingsApiService
import pl.velvolin.settings.models.ExtendedProfile
import pl.velvolin.settings.models.mapToModel

class ExtendedProfileLoader(private val api: SettingsApiService) : UseCase<ExtendedProfileLoader.ExtendedProfileRequest?, ExtendedProfile>() {

    override suspend fun execute(input: ExtendedProfileRequest?): Result<ExtendedProfile> {
        return try {
            // A null request, a null id or an empty id all throw here, so each of them comes back
            // as Result.Error.
            val userId = input?.userId?.ifEmpty { null } ?: throw IllegalArgumentException("User id cannot be empty.")
            Result.Success(api.getExtendedProfile(userId).mapToModel())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    class ExtendedProfileRequest(val userId: String?)
}
