/*
 * Turns an app bar's vertical offset into three states and reports each change once through
 * onStateChanged. Offset 0 is EXPANDED, an offset that reaches the total scroll range is
 * COLLAPSED, and anything between is IDLE. The last state is kept between calls so repeated
 * offsets are dropped. onOffsetFraction also gives subclasses a collapse fraction from 0 to 1.
 */
package pl.velvolin.fragments.recycler.coordinatorbehaviors

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    
    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    
    /**
     * Starts as IDLE, so the first fully expanded or fully collapsed offset always fires a change.
     */
    private var state = State.IDLE
    
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
                onOffsetFraction(appBarLayout, 0f)
            }
            state = State.EXPANDED
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
                onOffsetFraction(appBarLayout, 1f)
            }
            state = State.COLLAPSED
        } else {
            // On entering IDLE only the state is reported; the fraction starts with the next idle
            // offset, e.g. offset -50 with a range of 200 gives 0.25.
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE)
            } else {
                onOffsetFraction(appBarLayout, minOf(appBarLayout.totalScrollRange, Math.abs(verticalOffset)).toFloat() / appBarLayout.totalScrollRange)
            }
            state = State.IDLE
        }
    }
    
    open fun onOffsetFraction(appBarLayout: AppBarLayout, fraction: Float) {}
    
    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
