/*
 * Saves a user's name and visibility. If the save succeeded and the photo is shown, it refreshes
 * the user's own profile in UserNameManager. The save response is returned whatever the refresh
 * does, and a failed request comes back as a model carrying the BaseError.
 */
package pl.velvolin.logic.loaders.myolx.verification

import android.content.Context
import app.loader.api.ApiLoader
import com.norravia.common.network.Result2
import pl.norravia.base.data.BaseError
import pl.velvolin.data.net.responses.openapi.SimpleUserProfileModel
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.auth.ServiceLocator

class UserProfileUpdateLoader(
    context: Context,
    private val userId: String,
    private val name: String,
    private val visible: Boolean
) : ApiLoader<SimpleUserProfileModel>(context) {

    override fun loadData(): SimpleUserProfileModel {
        // visible is sent as 1 when true and 0 when false.
        val response = ServiceLocator.restApiClient.setBaseUserProfile(userId, name, if (visible) 1 else 0)
        // If the profile was saved and the photo is shown, reload myUserProfile.
        val shouldReloadMyUserProfile = response.isDataValid() && (response.data?.showPhoto == true)
        if (shouldReloadMyUserProfile) {
            // Only a Result2.Success updates UserNameManager; any other result is ignored.
            when (val myUserProfileResult = ServiceLocator.restApiClient.getMyUserProfile()) {
                is Result2.Success -> UserNameManager.updateProfile(myUserProfileResult.value)
                else -> {}
            }
        }
        return response
    }

    override fun createErrorResult(baseError: BaseError): SimpleUserProfileModel =
        SimpleUserProfileModel().apply { error = baseError }
}
