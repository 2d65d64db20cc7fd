/*
 * Single callback, onUpdate, with no arguments and no result.
 */
package pl.norravia.interfaces

interface RefreshCallback {
    fun onUpdate()
}
