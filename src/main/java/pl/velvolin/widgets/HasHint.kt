/*
 * Contract for any type that can hand out a hint string.
 */
package pl.velvolin.widgets

interface HasHint {
    fun getHint(): String
}
