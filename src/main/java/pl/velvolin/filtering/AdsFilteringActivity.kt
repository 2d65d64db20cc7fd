/*
 * Hosts the ad filter screen. It reads a serialized parameter map from the PARAMS extra, puts
 * AdsFilteringFragment into the content container on first creation, and returns the edited map
 * under the same key with RESULT_OK when the fragment reports a save. Closing through the home
 * button finishes without setting a result.
 */
package pl.velvolin.filtering

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.solrarel.clm.clm_android_ninja_base.Ninja
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import pl.norravia.android.util.KeyboardUtils
import pl.velvolin.data.fields.openapi.ApiParameterField

@AndroidEntryPoint
class AdsFilteringActivity : Hilt_AdsFilteringActivity() {

    /**
     * Lets KeyboardUtils hide the keyboard for touches relative to the focused view, then
     * dispatches normally so the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        this.currentFocus?.let {
            KeyboardUtils.hideKeyboardOnTouchOutside(it, ev)
        }

        return super.dispatchTouchEvent(ev)
    }

    private fun onFilterSave(params: HashMap<String, ApiParameterField>) {
        val intent = Intent().apply {
            val bundle = Bundle()
            bundle.putSerializable("PARAMS", params)
            putExtras(bundle)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Wires the save callback on every attach, including a fragment restored by the system after
     * recreation, which onCreate does not add again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is AdsFilteringFragment) {
            fragment.setParamsCallback(::onFilterSave)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.olx_ic_close_thick)
        }

        val params = intent.let {
            if (it.hasExtra("PARAMS")) {
                it.getSerializableExtra("PARAMS") as HashMap<String, ApiParameterField>
            } else {
                null
            }
        }

        // Skipping when state is restored avoids stacking a second fragment over the restored one;
        // without a PARAMS extra no fragment is added at all.
        if (savedInstanceState == null && params != null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = AdsFilteringFragment.newInstance(params)
                add(contentContainer.id, fragment);
                commit()
            }
        }

        val layoutParams = contentContainer.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = ResizeScrollingViewBehavior(this)
    }

    override fun onDestroy() {
        Ninja.flush()
        super.onDestroy()
    }

    /**
     * Home finishes without setResult, so the caller receives no filter map.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
