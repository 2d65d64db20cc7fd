/*
 * Koin module of qualified values: a brand name string read once from resources, and two staging
 * flags taken from AppSettings.
 */
package pl.velvolin.di

import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.helpers.AppSettings

private val utilModule = module(override = true) {
    single(named("brand_name")) {
        androidContext().getString(R.string.brand_name)
    }

    // These are factories, so each lookup reads the current setting.
    factory(named("chat_staging")) {
        get<AppSettings>().useStagingUrls
    }

    factory(named("candidate_profile_staging")) {
        get<AppSettings>().useStagingUrls
    }
}

fun getUtilModule() = utilModule
