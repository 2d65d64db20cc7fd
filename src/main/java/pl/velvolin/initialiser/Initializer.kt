/*
 * One startup step that receives the Application; InitializerRunner calls each one.
 */
package pl.velvolin.initialiser

import android.app.Application

interface Initializer {
    fun initialize(application: Application)
}
