package pl.norravia.data.myads.model

import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R

/**
 * Status of an own ad as the server names it (upper-cased). A labelRes of -1 means no label is shown.
 */
enum class MyAdStatus(@StringRes val labelRes: Int) {
    ACTIVE(-1),
    NEW(R.string.myads_status_new),
    UNPAID(R.string.myads_status_unpaid),
    MODERATED(R.string.myads_status_moderated),
    INACTIVE(R.string.myads_status_inactive),
    OUTDATED(R.string.myads_status_outdated),
    REMOVED_BY_USER(R.string.myads_status_removed_by_user),
    DISABLED(R.string.myads_status_disabled),
}
