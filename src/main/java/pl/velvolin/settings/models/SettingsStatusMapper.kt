/*
 * Builds a SettingsResult from two status response types, where success comes from matching a
 * status string.
 */
package pl.velvolin.settings.models

import pl.velvolin.settings.responses.I2SettingsStatusResponse
import pl.velvolin.settings.responses.SettingsStatusResponse

/**
 * True for "success" or "ok" in any letter case, such as "OK"; null or any other text gives false.
 */
private fun String?.isSuccessStatus(): Boolean {
    return (this != null && equals("success", ignoreCase = true)) || (this != null && equals("ok", ignoreCase = true))
}

fun I2SettingsStatusResponse.mapToModel(): SettingsResult {
    return SettingsResult(
            success = status.isSuccessStatus(),
            message = message,
            error = error,
            extra = extra,
            params = params?.mapValues { it.value.toString() }
    )
}

/**
 * Reads the status from data, and passes only the error's status, as text.
 */
fun SettingsStatusResponse.mapToModel(): SettingsResult {
    return SettingsResult(
            success = data?.status.isSuccessStatus(),
            error = error?.status?.toString()
    )
}
