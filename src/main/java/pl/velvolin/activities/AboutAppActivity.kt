/*
 * Hosts the about-app fragment in the activity's fragment container and titles the screen with the
 * about-app string.
 */
package pl.velvolin.activities

import android.os.Bundle
import com.sirmamobile.prodavalnik.R
import dagger.hilt.android.AndroidEntryPoint
import pl.velvolin.fragments.dialogs.AboutAppDialogFragment

/**
 * Shows the about screen (the app's version) under the collapsing toolbar.
 */
@AndroidEntryPoint
class AboutAppActivity : Hilt_AboutAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.about_app)
        // After recreation the fragment manager has already restored the fragment, so only the
        // first creation adds a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainer.id, AboutAppDialogFragment())
                .commit()
        }
    }
}
