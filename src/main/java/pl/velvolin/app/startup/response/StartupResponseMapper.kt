/*
 * Turns a startup configuration response into app models, one extension function per nested part,
 * with missing values replaced by defaults. The top-level mapToModel delegates to the Versions,
 * Features and User mappers, and the User mapper uses filterNotNullValues to drop null entries
 * from the targeting map.
 */
package pl.velvolin.app.startup.response

import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.startup.data.ConfigurationData
import pl.velvolin.app.startup.data.FeaturesData
import pl.velvolin.app.startup.data.UserData
import pl.velvolin.app.startup.data.VersionsData

/**
 * Drops every entry whose value is null and keeps the rest in their original order, e.g. {a=1,
 * b=null} gives {a=1}.
 */
fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    return this
        .mapNotNull { (key, value) ->
            value?.let { key to it }
        }
        .toMap()
}

/**
 * Each missing part falls back to an empty default. isDataValid is false only when data itself is null,
 * so callers can tell a blank response from one with empty fields.
 */
fun StartupConfigResponse.mapToModel(): ConfigurationData {
    val data = this.data

    return ConfigurationData(
        versionsData = data?.versions?.let { it.mapToModel() } ?: VersionsData(),
        features = data?.features?.map { it.mapToModel() } ?: emptyList(),
        authorizationTypesData = data?.authorizationTypes ?: emptyList(),
        user = data?.user?.let { it.mapToModel() } ?: UserData(),
        appUpdateAvailable = data?.appUpdate,
        isDataValid = this.data != null,
    )
}

fun StartupConfigResponse.Features.mapToModel(): FeaturesData {
    // A null name becomes an empty string; options pass through unchanged.
    return FeaturesData(
        name = this.name.orEmpty(),
        options = this.options
    )
}

fun StartupConfigResponse.User.mapToModel(): UserData {
    // A null targeting object yields an empty map; either way the result is copied into a HashMap.
    return UserData(
        id = this.id,
        badge = this.badge,
        targeting = (this.targeting?.let { AdModelMapper.jsonObjectToMap(it) }?.filterNotNullValues() ?: emptyMap())
            .let { HashMap(it) }
    )
}

fun StartupConfigResponse.Versions.mapToModel(): VersionsData {
    // Null counts become 0, null search parameters become empty and a null location becomes 6.0f.
    return VersionsData(
        categories = this.categories ?: 0,
        postingParameters = this.postingParameters ?: 0,
        searchParameters = this.searchParameters.orEmpty(),
        location = this.location ?: 6.0f,
    )
}
