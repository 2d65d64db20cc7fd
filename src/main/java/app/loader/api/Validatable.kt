/*
 * ApiLoaderCallbacks checks isValid first and calls isDataValid only when that passes.
 */
package app.loader.api

interface Validatable<T> {
    fun isValid(): Boolean

    fun isDataValid(): Boolean
}
