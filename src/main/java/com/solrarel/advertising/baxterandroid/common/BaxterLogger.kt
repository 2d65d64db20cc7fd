/*
 * Routes every untagged call to its tagged variant with the fixed tag "Baxter"; the four tagged
 * variants have empty bodies.
 */
package com.solrarel.advertising.baxterandroid.common

/**
 * Log calls only consult [isEnabled]; no output is written.
 */
object BaxterLogger {
    var isEnabled: Boolean = true

    fun logMessage(message: String) {
        logMessageWithTag("Baxter", message)
    }

    fun logWarning(message: String) {
        logWarningWithTag("Baxter", message)
    }

    fun logError(message: String) {
        logErrorWithTag("Baxter", message)
    }

    fun logInfo(message: String) {
        logInfoWithTag("Baxter", message)
    }

    fun logMessageWithTag(tag: String, message: String) {
    }

    fun logWarningWithTag(tag: String, message: String) {
    }

    fun logErrorWithTag(tag: String, message: String) {
    }

    fun logInfoWithTag(tag: String, message: String) {
    }
}
