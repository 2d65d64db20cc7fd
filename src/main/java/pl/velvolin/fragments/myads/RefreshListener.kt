package pl.velvolin.fragments.myads

import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdListType

/**
 * Callbacks that ask a list to refresh after an ad action or on demand.
 */
interface RefreshListener {
    fun onActionDone(actionType: ActionType, myAdListType: MyAdListType)
    fun onRefreshAll()
    fun onRefresh()
}
