/*
 * TextProvider whose four getters each return a fixed string resource, chosen by the getter rather
 * than by any text name. The title is the STATIC_AND_DIRECTION_API_KEY string and the button label
 * is the STATIC_AND_DIRECTION_SECRET string.
 */
package pl.norravia.location.picker

import android.content.Context
import com.norravia.common.provider.TextProvider
import com.sirmamobile.prodavalnik.R

class MapsApiKeyProvider : TextProvider {

    override fun getTitle(context: Context): String {
        return context.getString(R.string.STATIC_AND_DIRECTION_API_KEY)
    }

    override fun getSubtitle(context: Context): String {
        return context.getString(R.string.url_google_map_chat_preview)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.maps_google_com_q)
    }

    override fun getButtonLabel(context: Context): String {
        return context.getString(R.string.STATIC_AND_DIRECTION_SECRET)
    }
}
