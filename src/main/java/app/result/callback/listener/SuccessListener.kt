package app.result.callback.listener

/**
 * Contravariant in R: a listener for a supertype accepts subtype results.
 */
interface SuccessListener<in R> {
    /**
     * Called when action was finished successfully.
     * @param data Result of the action.
     */
    fun onSuccess(data: R)
}
