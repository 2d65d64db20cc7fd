package app.loader.api

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

/**
 *  [apiLoader] is used when set, otherwise [apiLoaderProvider] creates the loader. One of them is always given by the constructor.*/
class ApiLoaderCallbacks<T : Validatable<*>> : LoaderManager.LoaderCallbacks<T> {

    private val loaderManager: LoaderManager

    private val apiLoader: Loader<T>?

    private val callback: Callback<T>?

    private val apiLoaderProvider: ApiLoaderProvider<T>?

    constructor(loaderManager: LoaderManager, apiLoader: Loader<T>, callback: Callback<T>?) {
        this.loaderManager = loaderManager
        this.apiLoader = apiLoader
        this.callback = callback
        this.apiLoaderProvider = null
    }

    constructor(loaderManager: LoaderManager, apiLoaderProvider: ApiLoaderProvider<T>, callback: Callback<T>?) {
        this.loaderManager = loaderManager
        this.apiLoaderProvider = apiLoaderProvider
        this.callback = callback
        this.apiLoader = null
    }

    /**
     * Success needs both isValid and isDataValid. If isValid is false, onInvalid gets the data; if
     * only isDataValid is false, onDataInvalid gets nothing.
     */
    override fun onLoadFinished(loader: Loader<T>, data: T) {
        if (callback != null)
            if (data.isValid())
                if (data.isDataValid())
                    callback.onSuccess(data)
                else
                    callback.onDataInvalid()
            else
                callback.onInvalid(data)
        // This runs even when callback is null, so the loader id is passed on after every finished
        // load.
        loaderManager.destroyLoader(loader.id)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<T> {
        // A fixed apiLoader takes priority. Args reach only the provider, so the first constructor
        // ignores them.
        return apiLoader
                ?: apiLoaderProvider?.createLoader(args)
                ?: throw IllegalStateException("ApiLoader or ApiLoaderProvider cannot be null")
    }

    /**
     * The loader manager calls this while it destroys the loader (after [onLoadFinished] or when its host goes), so the
     * loader is not destroyed a second time here.
     */
    override fun onLoaderReset(loader: Loader<T>) {
    }

    interface Callback<T> {
        fun onSuccess(data: T)

        fun onDataInvalid()

        fun onInvalid(data: T)
    }
}
