/*
 * Loads the user's active CV information through the REST client and, for an error, yields a
 * CvInfo that carries only that BaseError.
 */
package app.cvupload

import android.content.Context
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.velvolin.app.cvupload.data.CvInfo
import pl.velvolin.logic.auth.ServiceLocator

class ActiveCvRequest(context: Context) : ApiLoader<CvInfo>(context) {
    override fun loadData(): CvInfo {
        return ServiceLocator.getRestApiClient().getActiveCvInfo()
    }

    override fun createErrorResult(baseError: BaseError): CvInfo {
        return CvInfo(error = baseError)
    }
}
