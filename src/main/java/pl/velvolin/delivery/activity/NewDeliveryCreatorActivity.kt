/*
 * Hosts the delivery creation wizard in a collapsing-toolbar screen. onCreate reads an optional
 * title from the launching intent and, on a fresh start only, puts a ShippingWizardFragment built
 * from that title into R.id.content. Of the three companion launchers, launchWithTitle is the only
 * one that adds the "delivery_title" extra, so the other two leave the title null. Up navigation
 * tries NavigateUtils first and finishes the activity if that fails.
 */
package pl.velvolin.delivery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.NavigateUtils
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import pl.velvolin.delivery.ShippingWizardFragment

class NewDeliveryCreatorActivity : CollapsingToolbarActivity() {
    private var deliveryTitle: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the activity was started through launch or launchForResult, because neither of
        // them puts this extra.
        this.deliveryTitle = intent.getStringExtra("delivery_title")
        setTitle(R.string.deliveries)
        // Skipped after recreation because the fragment manager restores the existing wizard
        // fragment; replacing it again would throw away the wizard's state.
        if (savedInstanceState == null) {
            val fragmentManager = getSupportFragmentManager()
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content, ShippingWizardFragment.newInstance(this.deliveryTitle))
            fragmentTransaction.commit()
        }
        // The cast requires the content container's layout params to be
        // CoordinatorLayout.LayoutParams; any other type throws ClassCastException here.
        val layoutParams = getContentContainer().layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = ResizeScrollingViewBehavior(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId != android.R.id.home) {
            super.onOptionsItemSelected(item)
        } else {
            // When navigateUp returns false the screen simply closes; in both cases the home click
            // counts as handled.
            if (!NavigateUtils.navigateUp(this)) {
                finish()
            }
            true
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    NewDeliveryCreatorActivity::class.java
                )
            )
        }

        fun launchWithTitle(
            context: Context,
            title: String
        ) {
            val intent = Intent(context, NewDeliveryCreatorActivity::class.java)
            intent.putExtra("delivery_title", title)
            context.startActivity(intent)
        }

        fun launchForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(
                    fragment.requireActivity(),
                    NewDeliveryCreatorActivity::class.java
                ), requestCode
            )
        }
    }
}
