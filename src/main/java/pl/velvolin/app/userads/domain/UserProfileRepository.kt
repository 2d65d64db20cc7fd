package pl.velvolin.app.userads.domain

import com.norravia.common.network.Result2
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.logic.connection.services.restapi.RestApiClient

/**
 * The public profile of a user, as the user's ads screens and the feedback screen show it. The
 * call blocks, so callers run it off the main thread.
 */
class UserProfileRepository(private val restApiClient: RestApiClient) {

    fun getUserProfile(userId: String): Result2<UserProfile> = restApiClient.getUserProfile(userId)
}
