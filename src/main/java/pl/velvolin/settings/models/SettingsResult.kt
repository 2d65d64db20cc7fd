package pl.velvolin.settings.models

// error and extra are accepted but not kept
class SettingsResult(
        val success: Boolean,
        val message: String? = null,
        error: String? = null,
        extra: String? = null,
        val params: Map<String, String>? = null)
