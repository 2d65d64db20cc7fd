/*
 * Callback with two no-argument actions: primary and secondary.
 */
package pl.norravia.interfaces

interface PrimaryActions {
    fun onPrimary()
    fun onSecondary()
}
