/*
 * Shows the error's toString in a short toast, passing the context on even when it is null.
 */
package pl.velvolin.fragments.myaccount.errors

import android.content.Context
import pl.norravia.android.util.ToastUtils

class ToastErrorHandler : ErrorHandler<Any> {
    override fun handle(context: Context?, error: Any) {
        ToastUtils.makeShortToastText(context, error.toString())
    }
}
