/*
 * Connection variant whose loader callbacks extend AuthAwareLoader. Besides the base load stages,
 * it sends unauthorized results to onUnauthorized and other errors to onGenericError on an
 * AuthCallbacks target. The target is the same object given to the constructor, read through
 * getCallbacks.
 */
package pl.velvolin.fragments.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.content.Loader
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.loader.callbacks.AuthCallbacks
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.loaders.base.AuthAwareLoader

abstract class DataLoaderFragment<U>(context: Context, tabStateProvider: TabStateProvider, callbacks: AuthCallbacks<U>) : BaseConnectionFragment<U, AuthCallbacks<U>>(context, tabStateProvider, callbacks) {
    override val loaderCallbacks: ResultLoaderCallbacks<U> = object : AuthAwareLoader<U>() {
            public override fun onValue(value: U) {
                getCallbacks().onLoaded(value)
            }

            public override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<U>> {
                getCallbacks().onLoadStarted()
                return this@DataLoaderFragment.onCreateLoader(context, id, args)
            }

            public override fun onFailure(e: Exception) {
                // AuthAwareLoader's own failure handling runs first, and then onLoadFailed is
                // reported to the target.
                super.onFailure(e)
                getCallbacks().onLoadFailed(e)
            }

            public override fun onUnauthorized(error: AdapterError) {
                getCallbacks().onUnauthorized(error)
            }

            public override fun onError(exception: Exception) {
                getCallbacks().onGenericError(exception)
            }

            public override fun onDataDelivered(data: LoadResult<U>) {
                super.onDataDelivered(data)
                // 888 matches the private loader id that initLoader in BaseConnectionFragment
                // uses. Destroying it lets the next initLoader build a new loader.
                loaderManager?.destroyLoader(888)

                getCallbacks().onLoadFinished()
            }
        }
}
