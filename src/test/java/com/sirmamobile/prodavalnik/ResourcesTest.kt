/*
 * Checks that the app's merged resources work under a plain Application: with the app theme set,
 * the network-error layout inflates, contains its error image, and its retry button reads the
 * shared retry string.
 */
package com.sirmamobile.prodavalnik

import android.app.Application
import android.view.LayoutInflater
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun appLayoutInflatesFromMergedResources() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.setTheme(R.style.AppTheme)
        // A null parent makes the inflated layout its own root.
        val view = LayoutInflater.from(context).inflate(R.layout.network_error, null)
        assertNotNull(view.findViewById(R.id.errorImage))
        assertEquals(context.getString(R.string.retry), view.findViewById<Button>(R.id.refreshBtn).text.toString())
    }
}
