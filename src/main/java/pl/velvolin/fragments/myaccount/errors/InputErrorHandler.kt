/*
 * Shows the error's toString as the input's error text; the context is not used.
 */
package pl.velvolin.fragments.myaccount.errors

import android.content.Context
import pl.velvolin.widgets.inputs.api.GenericInputBase

class InputErrorHandler(private val input: GenericInputBase) : ErrorHandler<Any> {
    override fun handle(context: Context?, error: Any) {
        input.setError(error.toString())
    }
}
