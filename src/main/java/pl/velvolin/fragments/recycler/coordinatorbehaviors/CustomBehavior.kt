package pl.velvolin.fragments.recycler.coordinatorbehaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import i.f.j.c0
import i.f.j.v
import i.n.a.a.b

/**
 * Hides the child on downward scrolls and shows it on upward ones. Only touch scrolls on the
 * vertical axis count.
 */
class CustomBehavior : CoordinatorLayout.Behavior<View> {

    /**
     * Only hideButton's listener sets this, so a hide is not restarted while one is running.
     */
    private var animating: Boolean = false

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun showButton(button: View) {
        // Set before animating because a finished hide leaves the view INVISIBLE.
        button.visibility = View.VISIBLE
        v.d(button)
            .d(1.0f)
            .e(1.0f)
            .a(1.0f)
            .g(INTERPOLATOR)
            .n()
            .h(null)
            .l()
    }

    private fun hideButton(button: View) {
        v.d(button)
            .d(0.0f)
            .e(0.0f)
            .a(0.0f)
            .g(INTERPOLATOR)
            .n()
            .h(object : c0 {
                override fun onAnimationStart(view: View) {
                    animating = true
                }

                override fun onAnimationEnd(view: View) {
                    animating = false
                    // Only a finished hide sets INVISIBLE. After a cancelled hide the view stays
                    // VISIBLE, so the next downward scroll can hide it again.
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(view: View) {
                    animating = false
                }
            })
            .l()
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

        private val INTERPOLATOR = b()
    }
}
