package pl.norravia.data.myads.model

import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R

/**
 * One list of the user's ads. [value] is the list's name in deep links and the `status` the list
 * asks the server for.
 */
enum class MyAdListType(val value: String, @StringRes val title: Int) {
    Active("active", R.string.myads_list_active),
    Waiting("waiting", R.string.myads_list_waiting),
    Moderated("moderated", R.string.myads_list_moderated),
    Archive("archive", R.string.myads_list_archive);

    companion object {
        fun fromValue(value: String?): MyAdListType? = values().firstOrNull { it.value == value }

        fun fromType(type: String?): MyAdListType? = fromValue(type)
    }
}
