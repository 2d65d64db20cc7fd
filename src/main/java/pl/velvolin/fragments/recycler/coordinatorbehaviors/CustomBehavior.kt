/*
 * Scales and fades a CoordinatorLayout child out when a touch scroll consumes positive dy, and
 * back in when it consumes negative dy. onStartNestedScroll accepts only touch-driven vertical
 * scrolls. onNestedScroll picks hide or show from the sign of dyConsumed. The animating flag is
 * set by the hide animation's listener and stops a second hide from starting while one runs.
 */
package pl.velvolin.fragments.recycler.coordinatorbehaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class CustomBehavior : CoordinatorLayout.Behavior<View> {

    /**
     * True only while a hide animation runs; show animations never set it.
     */
    private var animating: Boolean = false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun showButton(button: View) {
        // Made visible before animating, because a finished hide leaves the view INVISIBLE.
        button.visibility = View.VISIBLE
        // setListener(null) clears the listener that hideButton left on this view's animator, so a
        // finished show is not turned INVISIBLE.
        ViewCompat.animate(button)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .alpha(1.0f)
            .setInterpolator(INTERPOLATOR)
            .withLayer()
            .setListener(null)
            .start()
    }

    private fun hideButton(button: View) {
        ViewCompat.animate(button)
            .scaleX(0.0f)
            .scaleY(0.0f)
            .alpha(0.0f)
            .setInterpolator(INTERPOLATOR)
            .withLayer()
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    animating = true
                }

                override fun onAnimationEnd(view: View) {
                    animating = false
                    // INVISIBLE rather than GONE keeps the view's layout space, and the show
                    // branch below checks for visibility != VISIBLE.
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(view: View) {
                    // A cancelled hide leaves visibility untouched, so the view stays VISIBLE at
                    // whatever scale it reached.
                    animating = false
                }
            })
            .start()
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // 0 is the touch scroll type
        if (type == 0) {
            // During a hide the view is still VISIBLE, so scrolling back does not show it again
            // until the hide ends and sets INVISIBLE.
            if (dyConsumed > 0 && !animating && child.visibility == View.VISIBLE) {
                hideButton(child)
            } else if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
                showButton(child)
            }
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only touch-driven scrolling on the vertical axis (2)
        return type == 0 && axes == 2
    }

    companion object {

        private val INTERPOLATOR = FastOutSlowInInterpolator()
    }
}
