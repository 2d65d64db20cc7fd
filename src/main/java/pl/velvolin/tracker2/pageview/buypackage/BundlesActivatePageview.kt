/*
 * Tracks the bundles_activate pageview, passing lfVisibility to addExtra as the text "true" or
 * "false".
 */
package pl.velvolin.tracker2.pageview.buypackage

import pl.velvolin.tracker2.pageview.Pageview

class BundlesActivatePageview(lfVisibility: Boolean) : Pageview("bundles_activate") {

    init {
        addExtra("lf_visibility", lfVisibility.toString())
    }
}
