/*
 * Declares only an empty companion object, which extensions can target.
 */
package pl.norravia.interfaces

interface InstanceHolder {
    companion object
}
