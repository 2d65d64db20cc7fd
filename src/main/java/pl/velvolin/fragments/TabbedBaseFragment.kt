/*
 * Base fragment for tabbed screens that, once the activity is created, either loads content fresh,
 * restores saved tabs, or rebuilds tabs from existing content, with subclasses supplying loading
 * and tab setup.
 */
package pl.velvolin.fragments

import android.os.Bundle

abstract class TabbedBaseFragment : BaseFragment() {
    open fun onRestoreState(savedInstanceState: Bundle?) {
    }

    abstract fun loadContent()
    abstract fun setupTabsContent()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun reloadData() {
        clearError()
        hideProgress()
        loadContent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        onRestoreState(savedInstanceState)

        // Because && binds tighter, content loads fresh on a first creation without saved tabs, or
        // whenever isForceReload is set.
        if (savedInstanceState == null && !hasSavedTabs() || isForceReload) {
            showProgress()
            hideProgress()
            clearError()
            loadContent()
        } else if (hasSavedTabs()) {
            showProgress()
            restoreContent()
            updateTabs()
        } else {
            setupTabsContent()
            clearError()
            refreshTabs()
            updateTabs()
        }
    }
}
