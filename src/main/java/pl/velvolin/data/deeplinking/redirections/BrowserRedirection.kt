/*
 * Parses the stored URL string with Uri.parse and hands it to NavigateUtils.openBrowser. It uses
 * no deep-link payload.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity
import android.net.Uri

import com.norravia.common.util.NavigateUtils

class BrowserRedirection(private val url: String) : DeepLinkingRedirection {

    override fun redirect(activity: Activity) {
        NavigateUtils.openBrowser(activity, Uri.parse(url))
    }
}
