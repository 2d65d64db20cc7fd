package app.result.callback.listener

/**
 * Extends SuccessListener, so every error listener must also handle success.
 */
interface ErrorListener<in Result, in Error> : SuccessListener<Result> {
    /**
     * Called when there was an error during method execution.
     * @param error Error that occurred.
     */
    fun onError(error: Error?)
}
