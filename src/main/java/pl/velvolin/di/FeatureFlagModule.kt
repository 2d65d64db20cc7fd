/*
 * Registers one shared CashOnDeliveryFeatureFlag in a Koin module that may override existing
 * definitions.
 */
package pl.velvolin.di

import org.koin.dsl.module
import pl.velvolin.features.safedeal.ui.transaction.CashOnDeliveryFeatureFlag

private val featureFlagModule = module(override = true) {
    single {
        CashOnDeliveryFeatureFlag()
    }
}

fun getFeatureFlagModule() = featureFlagModule
