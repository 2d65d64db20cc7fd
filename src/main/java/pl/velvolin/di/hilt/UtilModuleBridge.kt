/*
 * Hands the EntityProvider held by Hilt, which MonetizationModule binds to Categories, over to
 * Koin. The entry point reads it from the singleton component, and getModule wraps it in a Koin
 * definition.
 */
package pl.velvolin.di.hilt

import android.content.Context
import com.norravia.common.provider.EntityProvider
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.koin.core.module.Module
import org.koin.dsl.module

@Suppress("unused")
object UtilModuleBridge {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ProviderEntryPoint {
        fun getProvider(): EntityProvider
    }

    fun getModule(context: Context): Module {
        val bridge = EntryPoints.get(
            context,
            ProviderEntryPoint::class.java
        )

        return module {
            // Koin runs this lambda on the first request and reuses the result afterwards.
            single<EntityProvider> { bridge.getProvider() }
        }
    }
}
