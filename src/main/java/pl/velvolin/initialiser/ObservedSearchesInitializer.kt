/*
 * Initializes ObservedSearchesManager with the Application synchronously, before initialize
 * returns.
 */
package pl.velvolin.initialiser

import android.app.Application
import pl.velvolin.helpers.managers.ObservedSearchesManager

class ObservedSearchesInitializer: Initializer {

    override fun initialize(application: Application) {
       ObservedSearchesManager.init(application)
    }



}
