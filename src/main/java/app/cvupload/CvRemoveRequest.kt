/*
 * Asks the REST client to delete the active CV and reports the outcome as an EmptyResponse.
 */
package app.cvupload

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.EmptyResponse
import pl.norravia.base.data.ValidResponse
import pl.velvolin.logic.auth.ServiceLocator

class CvRemoveRequest(context: Context) : ApiLoader<EmptyResponse>(context) {
    override fun loadData(): EmptyResponse {
        // The client's return value is ignored, so success is a ValidResponse whenever this call
        // returns without throwing.
        ServiceLocator.getRestApiClient().removeActiveCv()
        return ValidResponse()
    }

    override fun createErrorResult(baseError: BaseError): EmptyResponse {
        return EmptyResponse().also { it.error = baseError}
    }
}
