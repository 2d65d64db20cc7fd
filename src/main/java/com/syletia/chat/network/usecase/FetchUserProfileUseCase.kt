/*
 * Loads one user's profile from the chat API, returned as an ApiResult through safeCall.
 */
package com.syletia.chat.network.usecase

import com.syletia.chat.network.ApiResult
import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.models.UserProfile

open class FetchUserProfileUseCase internal constructor(
    private val restApiDataProvider: ChatApiService,
) : ApiCallWrapper {

    open suspend operator fun invoke(params: UserScopedParameter): ApiResult<UserProfile> = safeCall {
        // Only the user-id form of the parameter is handled; its id goes to getUserProfile.
        when (params) {
            is UserScopedParameter.UserIdParameter -> restApiDataProvider.getUserProfile(params.userId)
        }
    }
}
