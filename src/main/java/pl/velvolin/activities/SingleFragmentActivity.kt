package pl.velvolin.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment

/**
 * Hosts one fragment given by class in the "fragment" extra; the other extras become its
 * arguments. With the "canBack" extra the action bar shows an up arrow that closes the screen.
 */
class SingleFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra("canBack", false))
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            val fragmentClass = intent.getSerializableExtra("fragment") as Class<out Fragment>
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
