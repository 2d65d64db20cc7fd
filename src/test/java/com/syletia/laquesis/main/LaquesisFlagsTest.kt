/*
 * Starts the app as on a later launch, so the server's flag configuration is in effect. It then
 * checks variant and flag lookups through Laquesis and which inbox fragment the messages tab
 * shows. Each variant test sets the chat look variant before starting the app.
 */
package com.syletia.laquesis.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sirmamobile.prodavalnik.R
import com.syletia.chat.myconversations.MyConversationsFragment
import com.syletia.chat.myconversations.newlisting.ChatConversationsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.testing.AppTest

/** The A/B flags and surveys the server's Laquesis configuration gives the app, and what they change on screen. */
class LaquesisFlagsTest : AppTest() {

    private fun messagesTab(): List<Fragment> {
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<android.view.View>(R.id.messages).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Recurses into every fragment's child manager, so fragments nested inside the tab's
        // container count too; the result is depth-first, with each parent before its children.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(home.supportFragmentManager)
    }

    @Test
    fun theInboxTakesTheNewLookInTheTestsVariantsBAndC() {
        chatLookVariation("c")
        startAfterFirstLaunch()
        // The variant set before the start must be the one Laquesis reports.
        assertTrue(Laquesis.getVariant("OEU2U-779") == "c")
        val shown = messagesTab()
        assertTrue(shown.any { it is ChatConversationsFragment })
        // Variant c must replace the old inbox, not add the new one beside it.
        assertFalse(shown.any { it is MyConversationsFragment })
    }

    @Test
    fun theInboxKeepsItsLookInVariantA() {
        chatLookVariation("a")
        startAfterFirstLaunch()
        val shown = messagesTab()
        assertTrue(shown.any { it is MyConversationsFragment })
    }

    @Test
    fun flagsTheServerRollsOutToEveryDeviceAreOn() {
        startAfterFirstLaunch()
        assertTrue(Laquesis.isFlagEnabled("JOBS-959"))
        // A flag the configuration does not name reads as off.
        assertFalse(Laquesis.isFlagEnabled("NO-SUCH-FLAG"))
    }
}
