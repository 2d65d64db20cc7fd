/*
 * Chooses the load path from the constructor argument: a non-null argument goes to
 * loadWithArgument and null goes to loadDefault, and only the null case reports isFromCache as
 * true.
 */
package pl.velvolin.logic.loaders.base

import android.content.Context

abstract class OptionalArgLoader<T: Any>(context: Context, private val optionalArg: String?) : BaseLoader<T>(context) {

    abstract fun loadWithArgument(arg: String) : T

    abstract fun loadDefault() : T

    override fun loadValue(): T {
        return optionalArg?.let { loadWithArgument(it) } ?: loadDefault()
    }

    override fun isFromCache(): Boolean {
        return optionalArg == null
    }
}
