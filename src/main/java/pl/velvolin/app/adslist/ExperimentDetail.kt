/*
 * An enum with no constants, so it can have no instances.
 */
package pl.velvolin.app.adslist

enum class ExperimentDetail {
    ;

    private var jiraId: String? = null
}
