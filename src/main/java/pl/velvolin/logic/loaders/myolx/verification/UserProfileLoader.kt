/*
 * Fetches a user's basic profile by id through restApiClient. On failure, createErrorResult builds
 * an empty SimpleUserProfileModel carrying the BaseError, so the failure is reported as a model
 * whose error field is set.
 */
package pl.velvolin.logic.loaders.myolx.verification

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.velvolin.data.net.responses.openapi.SimpleUserProfileModel
import pl.velvolin.logic.auth.ServiceLocator

class UserProfileLoader(
    context: Context,
    private val userId: String
) : ApiLoader<SimpleUserProfileModel>(context) {

    override fun loadData(): SimpleUserProfileModel =
        ServiceLocator.restApiClient.getBaseUserProfile(userId)

    override fun createErrorResult(baseError: BaseError): SimpleUserProfileModel =
        SimpleUserProfileModel().apply { error = baseError }
}
