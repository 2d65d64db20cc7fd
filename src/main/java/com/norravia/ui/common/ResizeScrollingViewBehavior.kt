package com.norravia.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.BaseOnOffsetChangedListener

/**
 * Implements a Behavior for ScrollingViews that support complex collapsing/expanding, snapping matters
 * Without this specific behavior, when an AppBarLayout expands/collapse the scrolling container
 * would be frozen and occupy bigger space on the layout, or if a secondary view would be added before/after
 * and would like to be stick to the AppBarLayout, would not work as expected. This Behavior assures that everything
 * stacks as expected.
 */
class ResizeScrollingViewBehavior(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    private var scrollOffset = 0
    private var listenerAdded = false

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        val dependencies =
            parent.getDependencies(child).filter { it is AppBarLayout }
        // first() throws if the child has no AppBarLayout among its dependencies.
        val appBarLayout = dependencies.first() as AppBarLayout

        // The flag stops a new listener being added on every measure pass. The listener is never
        // removed.
        if (!listenerAdded) {
            appBarLayout.addOnOffsetChangedListener(object : BaseOnOffsetChangedListener<AppBarLayout> {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                    // The offset is zero when expanded and negative as the bar collapses. Moving
                    // from -40 to -100 gives -60, so the child's height and bottom both grow by
                    // 60.
                    val desiredOffset = i - scrollOffset
                    scrollOffset = i
                    child.measure(MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.measuredHeight - desiredOffset, MeasureSpec.EXACTLY))
                    child.layout(child.left, child.top, child.right, child.bottom - desiredOffset)
                }
            })

            listenerAdded = true
        }
        // Adding the total scroll range and the current non-positive offset as used height leaves
        // room for just the visible part of the app bar.
        super.onMeasureChild(
            parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed +
                    (appBarLayout.totalScrollRange + scrollOffset)
        )
        // Returning true tells CoordinatorLayout that this child has been measured here.
        return true
    }

}
