package pl.norravia.data.myads.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R

/**
 * What the owner can do with an ad; the server sends the lower-cased names. A labelRes of -1 means
 * the name itself is shown; an iconRes of 0 means no icon. Labels take the action's detail (for
 * example a price) as their one argument.
 */
enum class ActionType(@StringRes val labelRes: Int, @DrawableRes val iconRes: Int = 0) {
    REFRESH(R.string.myads_action_refresh),
    REFRESH_FOR_FREE(R.string.myads_action_refresh_for_free),
    ACTIVATE(R.string.myads_action_activate),
    PROMOTE(R.string.myads_action_promote),
    EDIT(R.string.myads_action_edit),
    REEDIT(R.string.myads_action_reedit),
    DEACTIVATE(R.string.myads_action_deactivate),
    REMOVE(R.string.myads_action_remove),
    GO_TO_STATS(R.string.myads_action_go_to_stats),
    EXTEND(R.string.myads_action_extend),
    ADD_DELIVERY(R.string.myads_action_add_delivery),
    EDIT_DELIVERY(R.string.myads_action_edit_delivery),
    PREVIEW(-1),
    ANSWER(-1),
}
