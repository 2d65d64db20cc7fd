package pl.velvolin.fragments.myads

import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdListType

/**
 * Told by MyAdActionsController when an owner action has finished, and around the background
 * check that runs before each action.
 */
interface RefreshListener {
    fun onActionFinished(actionType: ActionType, listType: MyAdListType?)
    fun onRefreshStarted() {}
    fun onRefreshFinished() {}
}
