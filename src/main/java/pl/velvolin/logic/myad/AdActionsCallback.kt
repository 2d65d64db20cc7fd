/*
 * Callbacks that report the outcome of ad refresh and verification actions.
 */
package pl.velvolin.logic.myad

interface AdActionsCallback {
    fun onAdActionRequired(action: String)
    fun onAdActionCompleted()
    fun onAdStatusVerificationFail(link: String? = null)
    fun onAdRefreshed()
}
