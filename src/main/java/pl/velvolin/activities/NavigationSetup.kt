package pl.velvolin.activities

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.l.ParametersControllerProvider
import pl.velvolin.routing.Routing

/**
 * Joins the bottom navigation bar to one [NavHostFragment] per tab. Each graph's id is the id of
 * its menu item; every tab keeps its own back stack, and the first graph is the bottom of the
 * fragment back stack, so Back from another tab returns to it.
 */
object NavigationSetup {

    private fun tagFor(index: Int) = "bottomNavigation#$index"

    fun setup(
        bottomNavigationView: BottomNavigationView,
        navGraphIds: List<Int>,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent,
        activity: BottomNavigationActivity,
        navControllerProvider: ParametersControllerProvider
    ): LiveData<NavController> {
        val tagsByItemId = SparseArray<String>()
        val selectedNavController = MutableLiveData<NavController>()
        var firstItemId = 0

        navGraphIds.forEachIndexed { index, navGraphId ->
            val tag = tagFor(index)
            val navHostFragment = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
            val graphId = navHostFragment.navController.graph.id
            if (index == 0) {
                firstItemId = graphId
            }
            tagsByItemId.put(graphId, tag)
            if (bottomNavigationView.selectedItemId == graphId) {
                selectedNavController.value = navHostFragment.navController
                navControllerProvider.setSelectedId(graphId)
                fragmentManager.beginTransaction().attach(navHostFragment).apply {
                    if (index == 0) setPrimaryNavigationFragment(navHostFragment)
                }.commitNow()
            } else {
                fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
            }
        }

        val firstTag = tagsByItemId[firstItemId]
        var selectedTag = tagsByItemId[bottomNavigationView.selectedItemId]
        var isOnFirstTab = selectedTag == firstTag

        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            activity.onBottomNavigationItemSelected(item)
            val newTag = tagsByItemId[item.itemId]
            when {
                newTag == null -> {
                    // The posting item has no tab of its own: it opens the posting screen.
                    if (item.itemId == R.id.list_it) {
                        Routing.openPostAd(activity)
                    }
                    false
                }
                fragmentManager.isStateSaved -> false
                selectedTag == newTag -> true
                else -> {
                    fragmentManager.popBackStack(firstTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    val selectedFragment = fragmentManager.findFragmentByTag(newTag) as NavHostFragment
                    if (firstTag != newTag) {
                        fragmentManager.beginTransaction()
                            .attach(selectedFragment)
                            .setPrimaryNavigationFragment(selectedFragment)
                            .apply {
                                // Once the back stack is popped, the first tab is the only other one attached; a
                                // detach of a detached tab would attach it again when this entry is popped.
                                fragmentManager.findFragmentByTag(firstTag)?.let { detach(it) }
                            }
                            .addToBackStack(firstTag)
                            .setReorderingAllowed(true)
                            .commit()
                    }
                    selectedTag = newTag
                    isOnFirstTab = selectedTag == firstTag
                    navControllerProvider.setSelectedId(item.itemId)
                    selectedNavController.value = selectedFragment.navController
                    true
                }
            }
        }

        // A second tap on the selected tab goes back to the start of its graph.
        bottomNavigationView.setOnNavigationItemReselectedListener { item ->
            val tag = tagsByItemId[item.itemId] ?: return@setOnNavigationItemReselectedListener
            val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
            navController.popBackStack(navController.graph.startDestination, false)
        }

        // Back from another tab pops the fragment back stack down to the first tab.
        fragmentManager.addOnBackStackChangedListener {
            if (!isOnFirstTab && !fragmentManager.isOnBackStack(firstTag)) {
                bottomNavigationView.selectedItemId = firstItemId
            }
        }

        // An intent built by NavDeepLinkBuilder opens the tab whose graph handles it.
        navGraphIds.forEachIndexed { index, _ ->
            val navHostFragment = fragmentManager.findFragmentByTag(tagFor(index)) as NavHostFragment
            if (navHostFragment.navController.handleDeepLink(intent) &&
                bottomNavigationView.selectedItemId != navHostFragment.navController.graph.id
            ) {
                bottomNavigationView.selectedItemId = navHostFragment.navController.graph.id
            }
        }
        return selectedNavController
    }

    private fun FragmentManager.isOnBackStack(backStackName: String?): Boolean {
        for (index in 0 until backStackEntryCount) {
            if (getBackStackEntryAt(index).name == backStackName) {
                return true
            }
        }
        return false
    }

    private fun obtainNavHostFragment(
        fragmentManager: FragmentManager,
        tag: String,
        navGraphId: Int,
        containerId: Int
    ): NavHostFragment {
        (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
        val navHostFragment = NavHostFragment.create(navGraphId)
        fragmentManager.beginTransaction()
            .add(containerId, navHostFragment, tag)
            .commitNow()
        return navHostFragment
    }
}
