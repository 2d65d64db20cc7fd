/*
 * Loads the manage-via-email response for one address by calling manageViaEmail on the service
 * from ServiceLocator.getI2ApiService inside loadValue; the type allows a null response.
 */
package pl.velvolin.logic.loaders.base

import android.content.Context
import app.result.loader.ResultLoader
import pl.velvolin.data.net.responses.ManageViaEmailResponse
import pl.velvolin.logic.auth.ServiceLocator

class ManageViaEmailLoader(context: Context, private val email: String) : ResultLoader<ManageViaEmailResponse?>(context) {
    override fun loadValue(): ManageViaEmailResponse? {
        return ServiceLocator.getI2ApiService().manageViaEmail(email)
    }
}
