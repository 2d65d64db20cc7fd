package pl.velvolin.profile

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import pl.velvolin.activities.BaseActivity

/**
 * Base of the login screens. The content is placed in a CoordinatorLayout, so snackbars shown on
 * [getSnackbarLayout] slide in at the bottom and the content can take a scrolling behaviour.
 */
abstract class BaseLoginActivity : BaseActivity() {

    private var snackbarLayout: View? = null

    override fun setContentView(view: View) {
        val coordinator = CoordinatorLayout(this)
        coordinator.addView(
            view,
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        snackbarLayout = view
        super.setContentView(coordinator)
    }

    /**
     * The content view set with [setContentView]; its parent is the screen's CoordinatorLayout.
     */
    fun getSnackbarLayout(): View = snackbarLayout ?: findViewById(android.R.id.content)
}
