/*
 * Picks the category API domain at read time. The staging domain is returned only when the
 * injected developer-mode flag is true and the app settings enable both dev mode and category
 * staging.
 */
package pl.velvolin.data.category.cmt.config

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.helpers.AppSettings

object CMTConfig : KoinComponent {

    private const val API_CMT_STG_DOMAIN = "https://categories-stg.olxcdn.com"
    private const val API_CMT_DOMAIN = "https://categories.olxcdn.com"

    /**
     * Evaluated on each read and never cached, so a change in the settings switches the domain on
     * the next access.
     */
    val apiDomain: String
        get() = if (isStagingEnabled) API_CMT_STG_DOMAIN else API_CMT_DOMAIN

    private val devUtils: AppSettings by inject()

    private val isDeveloperMode: Boolean by inject(named("isDeveloperMode"))

    private val isStagingEnabled: Boolean
        get() {
            // Because && short-circuits, the later settings are not read once a flag is false.
            var settings = isDeveloperMode
            settings = settings && devUtils.isDevMode
            settings = settings && devUtils.isCmtStaging
            return settings
        }
}
