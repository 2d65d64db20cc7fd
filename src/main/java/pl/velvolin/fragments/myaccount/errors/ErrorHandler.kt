/*
 * Shows one error; callers may pass a null context.
 */
package pl.velvolin.fragments.myaccount.errors

import android.content.Context

interface ErrorHandler<in T> {
    fun handle(context: Context?, error: T)
}
