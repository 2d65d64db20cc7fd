/*
 * Runs the Gemius helper's setup through AsyncHandler.runAsync, so initialize returns without
 * waiting for it.
 */
package pl.velvolin.initialiser

import android.app.Application
import pl.velvolin.helpers.AsyncHandler
import pl.velvolin.tracker2.client.GemiusHelper

class GemiusInitializer : Initializer {

    override fun initialize(application: Application) {
        AsyncHandler.runAsync {
            GemiusHelper.initialize(application)
        }
    }

}
