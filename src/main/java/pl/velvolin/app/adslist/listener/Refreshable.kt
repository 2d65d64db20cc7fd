/*
 * Contract for anything that can be asked to reload its content on demand.
 */
package pl.velvolin.app.adslist.listener

interface Refreshable {
    fun refresh()
}
