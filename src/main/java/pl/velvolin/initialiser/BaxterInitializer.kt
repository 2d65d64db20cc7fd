/*
 * Starts the Baxter advertising library, naming the site after the brand string resource and
 * choosing the CDN base address from the debug flag and a developer setting. The work is launched
 * on the main thread through MainScope, so it runs after initialize returns, and
 * Baxter.isInitialized() can be false until then.
 */
package pl.velvolin.initialiser

import android.app.Application
import com.solrarel.advertising.baxterandroid.Baxter
import com.solrarel.advertising.baxterandroid.data.entities.ClientConfig
import com.sirmamobile.prodavalnik.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pl.velvolin.helpers.AppSettings

class BaxterInitializer(
    private val debug: Boolean,
    private val devUtils: AppSettings,
) : Initializer {

    override fun initialize(application: Application) {
        MainScope().launch {

            // Release builds always use production; in debug builds the developer setting picks
            // staging, otherwise dev.
            val cdnUrl = if (!debug) {
                "https://baxter-cdn.production.app.example"
            } else {
                if (devUtils.isBaxterStaging) {
                    "https://baxter-cdn.staging.app.example"
                } else {
                    "https://baxter-cdn.dev.app.example"
                }
            }

            Baxter.init(
                application,
                ClientConfig(
                    siteCode = application.getString(R.string.brand_name),
                    baseUrl = "$cdnUrl/",
                    logging = debug
                )
            )
        }
    }
}
