/*
 * Reports an outcome: onSuccess carries a T result, and onError carries an E failure.
 */
package pl.velvolin.fragments.dialogs.progress.callback

public interface ResultCallback<T, E> {
    public fun onSuccess(data: T)

    public fun onError(e: E)
}
