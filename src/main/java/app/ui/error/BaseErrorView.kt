/*
 * Base for inflatable error views that display an ErrorState and may report retries to a listener.
 */
package app.ui.error

import android.content.Context
import pl.norravia.base.data.ErrorState

abstract class BaseErrorView protected constructor(context : Context, protected val listener : RetryListener?)
    : InflatableView(context) {
    abstract fun bindError(error : ErrorState)
}
