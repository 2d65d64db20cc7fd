/*
 * Loads the owner's actions for an ad through the loader manager from the tab state provider, and
 * hands the result or failure to the listener. loadOwnerActions puts the ad id in a bundle and
 * starts the fixed-id loader. The callbacks build the loader from that id. Once a result is
 * delivered, they destroy the loader, so a later call starts a fresh load instead of reusing the
 * old one.
 */
package pl.velvolin.fragments.advert

import android.content.Context
import android.os.Bundle
import androidx.loader.content.Loader
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import pl.norravia.data.myads.model.MyAdModel
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.logic.loaders.myolx.OwnerActionsLoader

class OwnerActionsLoaderHelper(
        private val context: Context,
        loaderProvider: TabStateProvider,
        private val listener: OwnerActionsCallbacks
) {

    interface OwnerActionsCallbacks {
        fun onActionsLoaded(model: MyAdModel)
        fun onActionsFailed(e: java.lang.Exception?)
    }

    companion object {
        const val OWNER_ACTIONS_LOADER = 2325
    }

    /**
     * When this is null, loadOwnerActions does nothing and no callback fires.
     */
    private val loaderManager = loaderProvider.tabState

    private val callbacks = object : ResultLoaderCallbacks<MyAdModel>() {
        // Recorded in createLoader so onDataDelivered destroys the same loader it created.
        private var loaderId = 0
        override fun onValue(data: MyAdModel) {
            listener.onActionsLoaded(data)
        }
        override fun onFailure(e: Exception) {
            listener.onActionsFailed(e)
        }
        override fun onDataDelivered(data: LoadResult<MyAdModel>) {
            super.onDataDelivered(data)
            loaderManager?.destroyLoader(loaderId)
        }
        override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<MyAdModel>> {
            loaderId = id
            // A missing argument falls back to ad id 0.
            return OwnerActionsLoader(context, args?.getInt("adId") ?: 0)
        }
    }

    fun loadOwnerActions(adId: Int) {
        val bundle = Bundle().apply {
            putInt("adId", adId)
        }
        loaderManager?.initLoader(OWNER_ACTIONS_LOADER, bundle, callbacks)
    }
}
