/*
 * Lets the host react once the owner actions of an ad have loaded.
 */
package com.syletia.olx.jobs.details

interface MyAdActionsCallback {
    fun onActionsCompleted()

    fun onRefresh()
}
