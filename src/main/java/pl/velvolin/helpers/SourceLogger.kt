/*
 * Routes log messages by source tag. Six tags log message and details together at info level,
 * "ERROR" logs them separately at error level, and any other tag is dropped.
 */
package pl.velvolin.helpers

object SourceLogger {

    fun log(source: String, message: String?, details: String? = "") {
        if (source == "PROFILER" || source == "API" || source == "IMAGES" || source == "CACHE" || source == "CONNECTION" || source == "WEBVIEW") {
            Log.info("Bazaar $source", "$message $details")
        }
        if (source == "ERROR") {
            Log.error("Bazaar $source", message)
            if (details != null && details.isNotEmpty()) {
                Log.error("Bazaar $source", details)
            }
        }
    }

}
