package pl.velvolin.logic.loaders.base

import android.content.Context
import app.result.loader.ResultLoader

/**
 * Base loader that tells whether its result is served from cache
 */
abstract class BaseLoader<T>(context: Context) : ResultLoader<T>(context) {

    /**
     * BaseLoaderCallbacks reads this on each finished load and passes it to deliverResult or
     * deliverError.
     */
    abstract fun isFromCache() : Boolean
}
