/*
 * Owns one view, made either by inflating the subclass layout into a parent or by attaching an
 * existing view; onViewCreated follows either, and show or hide act on it.
 */
package app.ui.error

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import pl.norravia.android.util.ViewUtils

abstract class InflatableView(context : Context) : ContextHolder(context) {

    protected var view : View? = null
        private set

    @LayoutRes
    protected abstract fun getLayoutId() : Int

    protected open fun onViewCreated() {

    }

    fun inflate(inflater : LayoutInflater, viewGroup : ViewGroup?) {
        view = inflater.inflate(getLayoutId(), viewGroup, false)
        // With no parent the view is inflated but not added, and onViewCreated is not called.
        if (viewGroup != null && view != null) {
            viewGroup.addView(view)
            onViewCreated()
        }
    }

    fun attachView(view: View) {
        this.view = view
        onViewCreated()
    }

    open fun show() {
        ViewUtils.applyVisibility(view)
    }

    open fun hide() {
        ViewUtils.hide(view)
    }
}
