/*
 * Shared JSON settings that skip unknown keys and accept lenient input.
 */
@file:JvmName("InfrastructureProviderKt")

package com.solrarel.advertising.baxterandroid.di

import kotlinx.serialization.json.Json

internal val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
}
