/*
 * Holds a process-wide count of observed searches and writes every change to SharedPreferences
 * under observedSearches. init must run first: it opens the preferences file named by AppConfig
 * and loads the saved count, which defaults to 0. Calling setSearchCount before init fails on the
 * uninitialised settings.
 */
package pl.velvolin.helpers.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig

object ObservedSearchesManager : KoinComponent {
    private var searchCount = 0
    private val configLazy: Lazy<AppConfig> = inject()

    private val config: AppConfig
        get() = configLazy.value

    private lateinit var settings: SharedPreferences

    @JvmStatic
    fun getSearchCount() = searchCount

    @JvmStatic
    @Synchronized
    fun setSearchCount(searchCount: Int) {
        this.searchCount = searchCount
        settings.edit {
            putInt("observedSearches", this@ObservedSearchesManager.searchCount)
        }
    }

    @Synchronized
    fun decrementCount() {
        // There is no lower bound, so decrementing at 0 stores -1.
        setSearchCount(searchCount - 1)
    }

    @Synchronized
    fun incrementCount() {
        setSearchCount(searchCount + 1)
    }

    fun init(context: Context) {
        settings = context.getSharedPreferences(config.preferenceName, Context.MODE_PRIVATE)
        searchCount = settings.getInt("observedSearches", 0)
    }
}
