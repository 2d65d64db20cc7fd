/*
 * Hosts a single map fragment in the activity's content view and gives subclasses two hooks:
 * setupContent runs first in onCreate, then createMapFragment supplies the fragment. Activity
 * results are forwarded to fragments through FragmentResultDispatcher.
 */
package pl.norravia.location.map.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.FragmentResultDispatcher
import pl.norravia.location.map.ui.fragment.CustomMapFragment
import pl.velvolin.activities.BaseActivity

open class MapActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        setupContent()
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, createMapFragment())
                .commit()
        }
    }

    open fun setupContent() = Unit

    open fun createMapFragment(): Fragment {
        return CustomMapFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        FragmentResultDispatcher.dispatchResult(supportFragmentManager, requestCode, resultCode, data)
    }

    companion object
}
