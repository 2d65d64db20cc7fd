/*
 * Pageview filter_page; the UserLocationPageview parent calls withUserLocation during
 * construction.
 */
package pl.velvolin.tracker2.pageview.listing

class FilterPagePageview : UserLocationPageview("filter_page")
