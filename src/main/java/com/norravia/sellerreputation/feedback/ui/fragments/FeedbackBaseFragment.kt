/*
 * Base for feedback steps that share one CollectFeedbackViewModel through Koin's sharedViewModel,
 * which scopes it to the host activity so sibling steps see the same state. A host injects a click
 * action and a tracking callback through the setters. Once the view exists, the subclass's button
 * is wired so a press runs the click action only when canProceed returns true.
 */
package com.norravia.sellerreputation.feedback.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.norravia.sellerreputation.feedback.ui.CollectFeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal abstract class FeedbackBaseFragment(@LayoutRes layoutId: Int) :
    Fragment(layoutId) {
    protected val viewModel: CollectFeedbackViewModel by sharedViewModel()

    private var clickAction: (() -> Unit)? = null
    protected var trackingCallback: ((event: String, params: Map<String, Any?>?) -> Unit)? = null
        private set

    fun getClickAction(): (() -> Unit)? = clickAction

    // Checked before the click action runs when the button is pressed
    open fun canProceed(): Boolean = true

    /**
     * Subclasses read the callback here, since its setter is private.
     */
    val trackingCallbackValue: ((event: String, params: Map<String, Any?>?) -> Unit)?
        get() = trackingCallback
    /**
     * The default changes nothing; subclasses override it to reset their own selection.
     */
    open fun onClearSelection(): Boolean = true

    fun setClickAction(clickAction: (() -> Unit)?) {
        this.clickAction = clickAction
    }

    fun setTrackingCallback(callback: ((event: String, params: Map<String, Any?>?) -> Unit)?) {
        this.trackingCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup is nullable, so a layout without that id gets no listener and presses are
        // never handled.
        val button = view.findViewById<Button?>(getButtonId())
        button?.setOnClickListener {
            // The action is read at click time, so a setClickAction call made after view creation
            // still applies.
            if (canProceed()) getClickAction()?.invoke()
        }
    }

    @IdRes
    protected abstract fun getButtonId(): Int
}
