package pl.velvolin.fragments.loader.callbacks

/**
 * In the shown connections, onLoadStarted fires when the loader is created, and onLoadFinished
 * after data is delivered.
 */
interface ContentCallbacks<X> {
    /**
     * Callback executed when content is loaded
     *
     * @param data result value
     */
    fun onLoaded(data: X?)

    /**
     * Callback executed when load is complete
     */
    fun onLoadFinished()

    /**
     * Callback executed when load is about to start
     */
    fun onLoadStarted()

    /**
     * Callback executed on connection failure, when exception occurs
     *
     * @param exception exception that cause failure
     */
    fun onLoadFailed(exception: Exception)
}
