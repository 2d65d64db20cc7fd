/*
 * Loads the owner's actions for an ad and renders them as buttons into a supplied container.
 * loadMyAd starts the loader. On success the actions are rendered, the container's visibility is
 * reapplied, and onActionsCompleted fires at once. onRefresh fires about 50 ms later through the
 * container's message queue. On failure nothing is rendered and neither callback runs.
 */
package com.syletia.olx.jobs.details

import android.content.Context
import android.widget.LinearLayout
import pl.norravia.android.util.ViewUtils
import pl.norravia.data.myads.model.MyAdModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.advert.OwnerActionsLoaderHelper
import pl.velvolin.fragments.advert.OwnerActionsRenderer
import pl.velvolin.logic.myad.MyAdActionsController

class MyAdActionsHelper(
    private val ad: Ad,
    private val loaderManagerProvider: TabStateProvider,
    private val myAdActionsCallback: MyAdActionsCallback,
    val contactBtnsContainer: LinearLayout,
    private val actionsController: MyAdActionsController
) {

    private fun dispatchActions(context: Context,
                                actions: List<MyAdModel.ActionDefinition>) {
        OwnerActionsRenderer.render(ad, context, contactBtnsContainer, actions, actionsController)
    }

    private fun scheduleCallback() {
        // Posting through the view defers onRefresh to the UI thread, so it always runs after
        // onActionsCompleted has returned.
        contactBtnsContainer.postDelayed({
            myAdActionsCallback.onRefresh()
        }, 50)
    }

    fun loadMyAd(context: Context) {
        OwnerActionsLoaderHelper(context, loaderManagerProvider,
            object : OwnerActionsLoaderHelper.OwnerActionsCallbacks {
                override fun onActionsLoaded(response: MyAdModel) {
                    dispatchActions(context, response.actions)
                    ViewUtils.applyVisibility(contactBtnsContainer)

                    scheduleCallback()

                    myAdActionsCallback.onActionsCompleted()
                }

                // Failures are ignored: the container keeps whatever it showed before.
                override fun onActionsFailed(e: java.lang.Exception?) = Unit
            }).loadOwnerActions(ad.id.toInt())
    }

    companion object {

    }
}
