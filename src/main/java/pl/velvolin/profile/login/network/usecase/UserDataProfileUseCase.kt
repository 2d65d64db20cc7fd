package pl.velvolin.profile.login.network.usecase

import com.norravia.common.network.Result2
import com.norravia.common.util.CrashLogger
import pl.norravia.myolx.repository.MyOlxApiService
import pl.norravia.oauth.AuthManager
import pl.norravia.oauth.Credentials
import pl.velvolin.data.net.responses.ObservedResponse
import pl.velvolin.data.net.responses.UserCountersAndObserved
import pl.velvolin.domain.Result
import pl.velvolin.logic.connection.services.restapi.RestApiClient

/**
 * Runs after a successful login: keeps the new credentials, then reads the user's profile, counters
 * and observed ads with them.
 */
class UserDataProfileUseCase(
    private val authManager: AuthManager,
    private val restApiClient: RestApiClient,
    private val myOlxApiService: MyOlxApiService,
    private val isAnonymousUserDisabled: Boolean,
    private val crashLogger: CrashLogger
) {

    /**
     * Counters and observed ads are optional: a failure there is logged and leaves them null. A
     * missing profile fails the login only where anonymous users are disabled, since then there is
     * no session to fall back to; the credentials are dropped in that case.
     */
    fun fetchUserData(credentials: Credentials): Result<UserCountersAndObserved> {
        authManager.saveCredentials(credentials)
        val profile = try {
            restApiClient.getMyUserProfile()
        } catch (e: Exception) {
            crashLogger.recordException(e)
            null
        }
        val userProfile = (profile as? Result2.Success)?.value
        if (userProfile == null && isAnonymousUserDisabled) {
            authManager.clearCredentials()
            return Result.Error(
                when (profile) {
                    is Result2.Failure.ApiError -> profile.error.message
                    is Result2.Failure.MessageFailure -> profile.message
                    is Result2.Failure.ExceptionFailure -> profile.exception.message
                    else -> null
                }
            )
        }
        val counters = try {
            myOlxApiService.getMyCounters().data
        } catch (e: Exception) {
            crashLogger.recordException(e)
            null
        }
        val observedIds = try {
            restApiClient.getObservedAdsIds().ids
        } catch (e: Exception) {
            crashLogger.recordException(e)
            null
        }
        val observed = if (counters != null || observedIds != null) {
            ObservedResponse(
                observedIds?.map { it.toString() },
                counters?.observed?.ads ?: observedIds?.size ?: 0,
                counters?.observed?.searches ?: 0
            )
        } else {
            null
        }
        return Result.Success(UserCountersAndObserved(observed, counters, userProfile))
    }
}
