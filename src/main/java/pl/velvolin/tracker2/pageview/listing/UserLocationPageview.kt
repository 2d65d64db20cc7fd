/*
 * Base whose init calls withUserLocation, and Kotlin runs it before any subclass init.
 */
package pl.velvolin.tracker2.pageview.listing

import pl.velvolin.tracker2.pageview.Pageview

abstract class UserLocationPageview(actionType: String) : Pageview(actionType) {

    init {
        withUserLocation()
    }
}
