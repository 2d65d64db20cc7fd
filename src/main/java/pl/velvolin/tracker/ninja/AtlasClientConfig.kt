/*
 * Supplies Ninja with a new map of client parameters on each getInternalParams call. The map holds
 * a fixed platform, the selected country and lowercased language from AppConfig, and the app's
 * package name and version.
 */
package pl.velvolin.tracker.ninja

import android.content.Context
import com.solrarel.clm.clm_android_ninja_base.Ninja
import org.koin.core.component.KoinComponent
import pl.velvolin.config.AppConfig

/**
 * The client values Ninja adds to every event: the country site, its language, the app's
 * package and version.
 */
class AtlasClientConfig : Ninja.ClientConfig, KoinComponent {

    private val appConfig: AppConfig by lazy(AtlasClientConfigAppConfigLambda(this, null, null))
    private val context: Context by lazy(AtlasClientConfigContextLambda(this, null, null))

    override fun getInternalParams(): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["platform"] = "android"
        params["country"] = appConfig.selectedCountry
        params["language"] = appConfig.language.name.lowercase()
        params["appPackage"] = context.packageName
        // A failed package lookup or a null versionName leaves appVersion out of the map.
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull()?.let { params["appVersion"] = it }
        return params
    }
}
