package pl.velvolin.fragments.myaccount

import android.content.Context
import androidx.loader.app.LoaderManager
import pl.velvolin.fragments.TabStateProvider

abstract class ContextLoaderFragmentBase(protected val context: Context, private val mLoaderProvider: TabStateProvider) {
    // null while the provider cannot hand out a loader manager
    val loaderManager: LoaderManager?
        get() = try {
            mLoaderProvider.tabState
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is turned into null; any other exception from the
            // provider still propagates.
            null
        }
}
