/*
 * Maps the link's type string to a MyAdListType and opens that list of the user's ads.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import pl.norravia.data.myads.model.MyAdListType
import pl.velvolin.data.deeplinking.data.DeepLinkingTypeData
import pl.velvolin.routing.Routing

class MyAccountRedirection(data: DeepLinkingTypeData) : DeepLinkingBase<DeepLinkingTypeData>(data) {

    override fun redirect(activity: Activity) {
        val type = MyAdListType.fromType(data.type)
        // When fromType finds no matching type and returns null, the link falls back to
        // Routing.openMyOlx instead of a typed list.
        if (type == null) {
            Routing.openMyOlx(activity)
        } else {
            Routing.openMyAdsListOfType(activity, type)
        }
    }
}
