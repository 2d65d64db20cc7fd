package core.android.ui.error

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norravia.base.data.ErrorState

/**
 * The error view of a screen: placed once into a container, then shown for an error or hidden.
 */
interface ErrorController {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?)
    fun showError(error: ErrorState)
    fun hide()
}
