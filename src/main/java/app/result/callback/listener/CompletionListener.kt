package app.result.callback.listener

/**
 * Takes no arguments, so it signals only that the action ended.
 */
interface CompletionListener {
    /**
     * Called when action was finished.
     */
    fun onComplete()
}
