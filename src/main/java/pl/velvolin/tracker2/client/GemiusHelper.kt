/*
 * Sends partial page-view hits to the Gemius audience SDK and picks each hit's script identifier
 * from the country config's script map by the ad category found in the event data. initialize
 * reads the app name, hit-collector host and default map key from string resources. It must run
 * before sendPageView, which reads those lateinit fields and would otherwise throw. AppConfig and
 * the developer-mode flag are fetched lazily from Koin on first use. When the script map is null
 * or empty, neither method configures or sends anything.
 */
package pl.velvolin.tracker2.client

import android.content.Context
import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.Categories

object GemiusHelper : KoinComponent {
    private lateinit var appName: String
    private lateinit var hitCollectorHost: String
    private lateinit var defaultMapKey: String

    private val appConfig: AppConfig
        get() = configLazy.value

    private val isDeveloperMode: Boolean
        get() = developerModeLazy.value

    private val developerModeQualifier = named("isDeveloperMode")
    private val developerModeLazy: Lazy<Boolean> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<Boolean>(developerModeQualifier) }
    private val configLazy: Lazy<AppConfig> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<AppConfig>() }

    fun initialize(context: Context) {
        context.resources.apply {
            appName = getString(R.string.gemius_app_name)
            hitCollectorHost = getString(R.string.gemius_hit_collector_host)
            defaultMapKey = getString(R.string.gemius_default_map_key)
        }

        val scriptMap = loadScriptMap()

        if (!scriptMap.isNullOrEmpty()){
            Config.setAppInfo(appName, "5.28.4")
            Config.setLoggingEnabled(isDeveloperMode)
            AudienceConfig.getSingleton().setHitCollectorHost(hitCollectorHost)
        }
    }

    fun sendPageView(context: Context, extraData: Map<String, Any>) {
        // Only first pages are sent: no page_nb, "0" or "1" passes, while "2" returns early. A
        // non-String value such as Int 1 never equals these strings, so it is skipped too.
        if (extraData.containsKey("page_nb") && (extraData["page_nb"] != "0" && extraData["page_nb"] != "1"))
            return

        val scriptMap = loadScriptMap()
        if (!scriptMap.isNullOrEmpty()) {
            val categoryCode = findCategoryCode(context, extraData)

            AudienceEvent(context).apply {
                setScriptIdentifier(resolveScriptId(categoryCode, scriptMap))
                setEventType(BaseEvent.EventType.PARTIAL_PAGEVIEW)
                addExtraParameter("typology", categoryCode ?: defaultMapKey)
            }.sendEvent()
        }
    }

    /**
     * Returns the code of the first category-keyed String value that Categories resolves, or null
     * if there is none; the map's iteration order decides which key wins.
     */
    private fun findCategoryCode(context: Context, extraData: Map<String, Any>): String? {
        for ((key, value) in extraData) {
            if (key.contains("category")) {
                // Splitting on "sub" with trailing empties dropped gives 1 only when "sub" is
                // absent or at the end. For example, "category" gives ["category"] and passes,
                // while "subcategory" gives ["", "category"] and is skipped.
                val i = key.split("sub").dropLastWhile(String::isEmpty).size
                if (i == 1 && value is String) {
                    val category = Categories.getCategory(context, value)
                    if (category != null) {
                        return category.code
                    }
                }
            }
        }

        return null
    }

    @Synchronized
    private fun loadScriptMap(): Map<String, String>? {
        return appConfig.countryConfig.gemiusScriptMap
    }

    /**
     * Falls back to the default key's script when the category is null, empty or absent from the
     * map; this still yields null if the default key is missing.
     */
    private fun resolveScriptId(category: String?, scriptMap: Map<String, String>): String? {
        return if (category.isNullOrEmpty() || !scriptMap.containsKey(category)) {
            scriptMap[defaultMapKey]
        } else {
            scriptMap[category]
        }
    }

}
