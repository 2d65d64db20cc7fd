/*
 * Takes no link data and always starts the wallet activity from the given activity.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.velvolin.settings.wallet.OLXWalletActivity

class WalletRedirection : DeepLinkingRedirection {

    override fun redirect(activity: Activity) {
        OLXWalletActivity.start(activity)
    }
}
