/*
 * Plain pageview for buypackage_region_view; this class sets no extras itself.
 */
package pl.velvolin.tracker2.pageview.buypackage

import pl.velvolin.tracker2.pageview.Pageview

class BuypackageRegionViewPageview : Pageview("buypackage_region_view")
