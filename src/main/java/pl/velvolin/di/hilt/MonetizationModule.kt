/*
 * Provides singleton-component bindings for payment setup, event tracking and categories. The
 * tracker and categories are bound to Kotlin objects, so every injection gets the same instance.
 */
package pl.velvolin.di.hilt

import android.content.Context
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.BundleTracker
import com.syletia.olx.monetization.payment.TransactionParameterProvider
import com.sirmamobile.prodavalnik.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import pl.velvolin.logic.Categories
import pl.velvolin.tracker2.TrackerEvents

@Module
@InstallIn(SingletonComponent::class)
interface MonetizationModule {

    companion object {
        @Provides
        fun provideTracker(): BundleTracker = TrackerEvents

        @Provides
        fun createMonetizationConfig(
            context: Context,
            host: String
        ): TransactionParameterProvider {
            // host is the unqualified String binding, which is the delivery API URL from
            // ConfigModule. The callback and schema come from string resources, and the package
            // name identifies this app.
            return TransactionParameterProvider(
                host,
                context.getString(R.string.monetization_callback),
                context.packageName,
                context.getString(R.string.payment_schema)
            )
        }

        @Provides
        fun provideCategories(): EntityProvider = Categories
    }
}
