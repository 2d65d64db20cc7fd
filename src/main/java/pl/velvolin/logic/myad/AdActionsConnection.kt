/*
 * Starts an ad's refresh loader and checks the ad's verification status.
 */
package pl.velvolin.logic.myad

interface AdActionsConnection {
    fun startLoader(adId: Int)

    fun checkVerificationStatus(adId: Int, onVerificationEnd: (isVerified: Boolean) -> Unit)
}
