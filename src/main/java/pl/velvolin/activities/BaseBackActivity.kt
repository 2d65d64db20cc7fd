/*
 * Base for screens that host one content fragment under an action bar with an up arrow. onCreate
 * runs prepareLayout and then configureActionBar. It adds the fragment only on first creation, so
 * a restored fragment is not duplicated. Up tries NavigateUtils first and falls back to
 * onBackRequested.
 */
package pl.velvolin.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.norravia.common.util.NavigateUtils

abstract class BaseBackActivity : BaseActivity() {

    protected abstract val fragment: Fragment

    protected abstract val titleResId: Int

    open val containerId: Int
        get() = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the action bar lookup, so a subclass can set up its layout here.
        prepareLayout()
        setupActionBar()

        if (savedInstanceState == null) {
            addContentFragment()
        }
    }

    protected open fun prepareLayout() {
        // nothing by default
    }

    private fun setupActionBar() {
        // Throws if no support action bar exists at this point.
        val actionBar = supportActionBar ?: throw IllegalStateException("Action bar could not be null")
        configureActionBar(actionBar)
    }

    protected open fun configureActionBar(actionBar: ActionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true)

        val title = titleResId
        // A zero or negative id leaves the current title unchanged.
        if (title > 0) {
            actionBar.setTitle(title)
        }
    }

    private fun addContentFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (!NavigateUtils.navigateUp(this)) {
                    onBackRequested()
                }
                true
            }
            else            -> super.onOptionsItemSelected(item)
        }
    }

    protected open fun onBackRequested() {
        finish()
    }
}
