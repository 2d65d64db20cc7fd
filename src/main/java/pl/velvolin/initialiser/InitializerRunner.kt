/*
 * Calls initialize on every given Initializer, in the set's iteration order.
 */
package pl.velvolin.initialiser

import android.app.Application

class InitializerRunner(private val initializers: Set<Initializer>) {
    fun initializeAll(application: Application) {
        initializers.forEach {
            it.initialize(application)
        }
    }
}
