/*
 * Shows the CV upload settings screen inside a collapsing-toolbar activity. The activity can be
 * opened plainly or for a result from a fragment. onCreate sets the title, adds CvSettingFragment
 * only on first creation and gives the content container a scrolling behavior that resizes with
 * the toolbar.
 */
package pl.velvolin.app.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import pl.velvolin.app.settings.fragment.CvSettingFragment

class AttachCvActivity : CollapsingToolbarActivity() {

    companion object {

        /**
         * Only the for-result path puts requestCode into the extras. start() sends no extras.
         */
        private fun createIntent(context: Context, requestCode: Int) =
            Intent(context, AttachCvActivity::class.java)
                .also {
                    it.putExtra("requestCode", requestCode)
                }

        fun start(context: Context) {
            context.startActivity(Intent(context, AttachCvActivity::class.java))
        }

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int) {
            val context = fragment.requireContext()
            // Starting through the fragment sends the result back to that fragment rather than to
            // its host activity.
            fragment.startActivityForResult(
                createIntent(context, requestCode),
                requestCode
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.cv_upload_settings)

        // After recreation the fragment manager restores the existing fragment, so adding a new
        // one here would replace the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.content,
                    CvSettingFragment()
                )
                .commit()
        }

        (contentContainer.layoutParams as CoordinatorLayout.LayoutParams)
                .setBehavior(ResizeScrollingViewBehavior(this))
    }
}
