/*
 * Creates a Retrofit converter that reads and writes JSON bodies with kotlinx.serialization, set
 * up to tolerate loose server responses.
 */
package com.syletia.chat

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.scope.Scope
import retrofit2.Converter

internal object ConverterFactoryProvider : Function2<Scope, org.koin.core.parameter.ParametersHolder, Converter.Factory> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): Converter.Factory {
        val json = Json {
            // Keys with no matching property are skipped instead of failing decoding, for example
            // a field added on the server.
            ignoreUnknownKeys = true
            // Accepts relaxed syntax such as unquoted strings.
            isLenient = true
            // Properties still equal to their defaults are left out of encoded request bodies.
            encodeDefaults = false
            // Polymorphic values are told apart by their "type" field.
            classDiscriminator = "type"
        }
        return json.asConverterFactory(
            contentType = "application/json".toMediaType(),
        )
    }
}
