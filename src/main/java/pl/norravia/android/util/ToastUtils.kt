/*
 * The top-level functions build a CustomToast without showing it. The ToastUtils object wraps each
 * of them, calls show() on the result and returns it. A null Context, or a Fragment with no
 * context, gives null and no toast.
 */
package pl.norravia.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.norravia.ui.widget.CustomToast

internal inline fun Context?.makeShortToast(@StringRes messageRes: Int) = makeToastFromRes(messageRes, false)

internal fun Context?.makeToastFromRes(@StringRes messageRes: Int, isLong: Boolean): Toast? {
    if (this != null) {
        return makeToastText(this, getString(messageRes), isLong)
    }
    return null
}

@Suppress("unused")
internal fun Context?.makeShortToastText(text: String?) = this?.let { makeToastText(it, text, false) }

/**
 * The lint check expects show() after makeText; it is suppressed here because showing is left to
 * the caller.
 */
@SuppressLint("ShowToast")
internal fun makeToastText(context: Context, text: String?, isLong: Boolean) =
        CustomToast.makeText(context, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)

/**
 * fragment.context is null when the fragment is not attached, so the result is null.
 */
internal fun makeShortToastForFragment(fragment: Fragment, @StringRes messageRes: Int) =
        fragment.context?.makeToastFromRes(messageRes, false)

internal fun makeToastForFragment(fragment: Fragment, text: String?, isLong: Boolean = false) =
        fragment.context?.let {
            makeToastText(it, text, isLong)
        }

/**
 * The functions above under the object name callers use, with the context as first argument. Callers make a toast
 * to show it, so each toast is shown as it is made, and returned.
 */
object ToastUtils {
    @JvmStatic
    fun makeShortToast(context: Context?, @StringRes messageRes: Int) =
        context.makeToastFromRes(messageRes, false)?.apply { show() }

    @JvmStatic
    fun makeToastFromRes(context: Context?, @StringRes messageRes: Int, isLong: Boolean) =
        context.makeToastFromRes(messageRes, isLong)?.apply { show() }

    @JvmStatic
    fun makeShortToastText(context: Context?, text: String?) =
        context.makeShortToastText(text)?.apply { show() }

    /**
     * The qualified name is needed because an unqualified makeToastText here would resolve to this
     * member and call itself.
     */
    @JvmStatic
    fun makeToastText(context: Context, text: String?, isLong: Boolean) =
        pl.norravia.android.util.makeToastText(context, text, isLong).apply { show() }

    @JvmStatic
    fun makeShortToastForFragment(fragment: Fragment, @StringRes messageRes: Int) =
        pl.norravia.android.util.makeShortToastForFragment(fragment, messageRes)?.apply { show() }

    @JvmStatic
    @JvmOverloads
    fun makeToastForFragment(fragment: Fragment, text: String?, isLong: Boolean = false) =
        pl.norravia.android.util.makeToastForFragment(fragment, text, isLong)?.apply { show() }

    /**
     * Shows a short toast and discards it, for callers that need no reference to it.
     */
    @JvmStatic
    fun showToast(context: Context?, @StringRes messageRes: Int) {
        makeShortToast(context, messageRes)
    }

    @JvmStatic
    fun showToastText(context: Context?, text: String?) {
        makeShortToastText(context, text)
    }
}
