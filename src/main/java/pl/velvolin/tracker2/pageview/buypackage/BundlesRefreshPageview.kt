/*
 * Pageview named bundles_refresh that calls withPreviousTouchPointButton, like the promote view.
 */
package pl.velvolin.tracker2.pageview.buypackage

import pl.velvolin.tracker2.pageview.Pageview

class BundlesRefreshPageview : Pageview("bundles_refresh") {
    init {
        withPreviousTouchPointButton()
    }
}
