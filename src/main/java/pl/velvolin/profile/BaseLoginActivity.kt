package pl.velvolin.profile

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import pl.velvolin.activities.BaseActivity

/**
 * Base of the login screens. The content is placed in a CoordinatorLayout below an app bar holding the screen's
 * toolbar, so snackbars shown on [getSnackbarLayout] slide in at the bottom and the content can take a scrolling
 * behaviour that follows the app bar.
 */
abstract class BaseLoginActivity : BaseActivity() {

    private var snackbarLayout: View? = null

    override fun setContentView(view: View) {
        val coordinator = CoordinatorLayout(this)
        val toolbar = Toolbar(this)
        coordinator.addView(
            AppBarLayout(this).apply { addView(toolbar) },
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        coordinator.addView(
            view,
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        snackbarLayout = view
        super.setContentView(coordinator)
        setSupportActionBar(toolbar)
    }

    /**
     * The content view set with [setContentView]; its parent is the screen's CoordinatorLayout.
     */
    fun getSnackbarLayout(): View = snackbarLayout ?: findViewById(android.R.id.content)
}
