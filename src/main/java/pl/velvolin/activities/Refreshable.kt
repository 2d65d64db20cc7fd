/*
 * Contract for anything that can be told to reload its content.
 */
package pl.velvolin.activities

interface Refreshable {
    fun refresh()
}
