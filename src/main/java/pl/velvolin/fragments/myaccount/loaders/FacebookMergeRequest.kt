/*
 * Loader that calls the REST client to merge the profile with Facebook, using the given access
 * token.
 */
package pl.velvolin.fragments.myaccount.loaders

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.EmptyResponse
import pl.velvolin.logic.auth.ServiceLocator

class FacebookMergeRequest(context: Context, private val accessToken: String) : ApiLoader<EmptyResponse>(context) {
    override fun loadData(): EmptyResponse {
        return ServiceLocator.restApiClient.mergeProfileWithFacebook(accessToken)
    }

    /**
     * Turns a BaseError into a new EmptyResponse that carries it in its error field.
     */
    override fun createErrorResult(baseError: BaseError): EmptyResponse {
        val response = EmptyResponse()
        response.error = baseError
        return response
    }
}
