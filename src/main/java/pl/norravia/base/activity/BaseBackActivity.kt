/*
 * Base screen with a toolbar that shows an up arrow and hosts a single fragment in R.id.content.
 * Subclasses supply the fragment, an optional tag and a title resource. setUpToolbar reads the
 * lateinit toolbar, so initViews must already have run by the time super.onCreate returns.
 */
package pl.norravia.base.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.norravia.common.util.NavigateUtils
import com.sirmamobile.prodavalnik.R

abstract class BaseBackActivity : BaseActivity() {

    protected lateinit var toolbar: Toolbar

    override fun inflateLayout() {
        setContentView(R.layout.base_activity_back)
    }

    override fun initViews() {
        super.initViews()
        toolbar = findViewById(R.id.toolbar)
    }

    protected abstract fun getTitleResId(): Int

    protected abstract fun createFragment(): Fragment

    open fun getFragmentTag(): String? {
        return null
    }

    protected open fun addFragment() {
        // Skips the transaction once state is saved, because commit would then throw.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.beginTransaction().replace(R.id.content, createFragment(), getFragmentTag())
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpToolbar()
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            getTitleResId().also { res ->
                if (res > 0) {
                    it.setTitle(res)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Falls back to back navigation when up navigation was not performed.
            if (!NavigateUtils.navigateUp(this)) {
                onBackPressed()
            }
            // The home item is consumed whether navigation went up or back.
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
