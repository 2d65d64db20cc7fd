/*
 * Closed set of states a consumer can match exhaustively: show or hide with a visibility flag,
 * idle, message text, or a failure with a retry flag.
 */
package pl.velvolin.app.newhomepage.result

import pl.norravia.base.data.BaseError

sealed class HomeState
{
    class Show(val visible: Boolean) : HomeState()
    class Hide(val visible: Boolean) : HomeState()
    class Idle() : HomeState()
    class Message(val message: String) : HomeState()
    class Failure(val error: BaseError, val retryable: Boolean) : HomeState()
}
