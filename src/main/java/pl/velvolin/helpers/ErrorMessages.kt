/*
 * Maps an exception to a user-facing string and can show it as a short toast. getErrorCategory
 * sorts the exception into maintenance, network, parsing or unknown, and getErrorMessage picks the
 * string for that category. A null exception falls to the default message.
 */
package pl.velvolin.helpers

import android.content.Context
import com.sirmamobile.prodavalnik.R
import kotlinx.serialization.SerializationException
import pl.norravia.android.util.ToastUtils
import pl.velvolin.logic.connection.adapter.AdapterError
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorMessages {
    @JvmStatic
    fun getErrorMessage(context: Context, e: Exception?): String {
        return when (getErrorCategory(e)) {
            TYPE_NETWORK -> context.getString(R.string.error_no_internet)
            TYPE_JSON_PARSE -> context.getString(R.string.error_json_parsing)
            // The maintenance text is two strings joined by a newline.
            TYPE_MAINTENANCE -> String.format(
                "%s\n%s",
                context.getString(R.string.we_are_updating_app),
                context.getString(R.string.try_again_in_a_while)
            )
            else -> context.getString(R.string.error_default)
        }
    }

    private fun getErrorCategory(e: Throwable?): Int {
        return when {
            // A non-maintenance AdapterError is classified by its cause. An AdapterError wrapping
            // an UnknownHostException yields the network message, and a null cause ends as
            // unknown.
            e is AdapterError -> if (e.isMaintenance) TYPE_MAINTENANCE else getErrorCategory(e.cause)
            // UnknownHostException counts whether it is thrown directly or is the direct cause.
            // SocketTimeoutException counts only when thrown directly.
            e is UnknownHostException || e?.cause is UnknownHostException || e is SocketTimeoutException -> TYPE_NETWORK
            e is SerializationException -> TYPE_JSON_PARSE
            else -> TYPE_UNKNOWN
        }
    }

    fun showError(context: Context, e: Exception?) {
        ToastUtils.makeShortToastText(context, getErrorMessage(context, e))
    }

    private const val TYPE_UNKNOWN = 0
    private const val TYPE_NETWORK = 1
    private const val TYPE_JSON_PARSE = 2
    private const val TYPE_MAINTENANCE = 3
}
