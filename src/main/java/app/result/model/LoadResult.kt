/*
 * Outcome narrowed to Exception errors, as produced by ResultLoader.
 */
package app.result.model

class LoadResult<out T> : Outcome<T, Exception> {

    constructor(value : T?) : super(value)

    constructor(error : Exception?) : super(error = error)

    constructor(value : T?, error : Exception?) : super(value, error)
}
