package pl.velvolin.fragments.dialogs.progress

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.settings.api.SettingsApiService

// Looks the service up in Koin's root scope each time it is invoked
class SettingsApiServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> SettingsApiService {
    override fun invoke(): SettingsApiService {
        // No instance is kept in this object, so each call does a fresh lookup with the same
        // qualifier and parameters.
        return callbacks.getKoin().get(SettingsApiService::class, qualifier, parameters)
    }
}
