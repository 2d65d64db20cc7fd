/*
 * Builds loaders from arguments; a null return makes ApiLoaderCallbacks throw when creating the
 * loader.
 */
package app.loader.api

import android.os.Bundle
import androidx.loader.content.Loader

interface ApiLoaderProvider<T : Validatable<*>> {
    fun createLoader(args: Bundle?): Loader<T>?
}
