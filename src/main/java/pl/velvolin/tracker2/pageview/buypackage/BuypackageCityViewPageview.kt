/*
 * Plain pageview for buypackage_city_view; this class adds no extras of its own.
 */
package pl.velvolin.tracker2.pageview.buypackage

import pl.velvolin.tracker2.pageview.Pageview

class BuypackageCityViewPageview : Pageview("buypackage_city_view")
