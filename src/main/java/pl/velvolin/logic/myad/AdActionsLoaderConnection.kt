/*
 * Refreshes an ad with a RefreshAdLoader run by the given LoaderManager and turns the outcome into
 * AdActionsCallback calls. It also checks an ad's verification status in a coroutine. startLoader
 * packs the ad id into a Bundle that createLoader reads back. With a null loaderManager,
 * startLoader does nothing.
 */
package pl.velvolin.logic.myad

import android.content.Context
import android.os.Bundle
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import com.norravia.common.coroutines.DispatcherProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import pl.norravia.data.myads.domain.GetAdVerificationStatusUseCase
import pl.norravia.data.myads.domain.ResultException
import pl.velvolin.logic.loaders.myolx.ads.RefreshAdLoader

class AdActionsLoaderConnection(
    private val context: Context,
    private val loaderManager: androidx.loader.app.LoaderManager?,
    private val mConnectionCallback: AdActionsCallback
) : AdActionsConnection {

    private var loaderCallbacks: ResultLoaderCallbacks<Any> = object : ResultLoaderCallbacks<Any>() {
        // The delivered value is not inspected; any success reports onAdRefreshed.
        override fun onValue(data: Any) {
            mConnectionCallback.onAdRefreshed()
        }

        override fun onFailure(e: java.lang.Exception) {
            // A ResultException with at least one error requests the action at the first error's
            // link and returns early, so onAdActionCompleted is skipped. Any other failure, or a
            // null or empty error list, ends with onAdActionCompleted.
            if (e is ResultException) {
                val errors = e.value.errors
                errors?.let {
                    if (it.isNotEmpty()) {
                        val action = it[0]
                        val link = action.link
                        mConnectionCallback.onAdActionRequired(link)
                        return
                    }
                }
            }
            mConnectionCallback.onAdActionCompleted()
        }

        override fun onDataDelivered(data: LoadResult<Any>) {
            // The base class dispatches first, then the loader is destroyed, so a finished refresh
            // is not delivered again when callbacks are reattached.
            super.onDataDelivered(data)
            // 302 is the id of the refresh-ad loader
            loaderManager?.destroyLoader(302)
        }

        override fun createLoader(id: Int, args: Bundle?): androidx.loader.content.Loader<LoadResult<Any>> =
            RefreshAdLoader(context, args.getAdId())
    }

    override fun startLoader(adId: Int) {
        // restartLoader replaces any refresh still running under the same id, so only the latest
        // request's result arrives.
        loaderManager?.restartLoader(302, buildAdIdBundle(adId),
                loaderCallbacks)
    }

    override fun checkVerificationStatus(adId: Int, onVerificationEnd: (Boolean) -> Unit) {
        // Koin lookups here are lazy; both objects are resolved at their first .value inside the
        // coroutine.
        val dispatcherProvider: Lazy<DispatcherProvider> = KoinJavaComponent.inject(DispatcherProvider::class.java)
        val verificationStatusUseCase: Lazy<GetAdVerificationStatusUseCase> = KoinJavaComponent.inject(
            GetAdVerificationStatusUseCase::class.java)

        // The launch sits in GlobalScope, so it outlives the caller. The check runs on the
        // background() dispatcher and onVerificationEnd on the main thread, where the loaders and
        // dialogs it starts belong.
        GlobalScope.launch(dispatcherProvider.value.main()) {
            val required = withContext(dispatcherProvider.value.background()) { verificationStatusUseCase.value.invoke(adId) }
            onVerificationEnd(required)
        }
    }

    private fun Bundle?.getAdId(): Int {
        // A null Bundle throws; a Bundle without the key yields 0 from getInt.
        return this?.getInt(ARG_AD_ID) ?: throw IllegalStateException("adId could not be null")
    }

    private fun buildAdIdBundle(adId: Int): Bundle {
        val data = Bundle()
        data.putInt(ARG_AD_ID, adId)
        return data
    }

    companion object {
        private const val ARG_AD_ID = "adId"
    }
}
