/*
 * Pageview named bundles_packet, tagged with the fixed touch-point button buypackage_top.
 */
package pl.velvolin.tracker2.pageview.buypackage

import pl.velvolin.tracker2.pageview.Pageview

class BundlesPacketPageview : Pageview("bundles_packet") {
    init {
        withTouchPointButton("buypackage_top")
    }
}
