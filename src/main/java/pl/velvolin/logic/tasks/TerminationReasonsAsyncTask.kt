/*
 * Fetches the deactivation definitions for one ad, keyed by its id as a string, from the located
 * API service; any exception from that call leaves workInBackground unchanged.
 */
package pl.velvolin.logic.tasks

import app.result.callback.listener.ResultListener
import app.result.async.callback.task.BaseAsyncTask
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import pl.velvolin.logic.auth.ServiceLocator

class TerminationReasonsAsyncTask(
    listener: ResultListener<TerminationReasonsResponse, java.lang.Exception>,
    private val mAdId: String
) : BaseAsyncTask<Void, Void, TerminationReasonsResponse>(listener) {

    override fun workInBackground(): TerminationReasonsResponse {
        return ServiceLocator.getI2ApiService().getNewDeactivateMyAdDefinitions(mAdId)
    }
}
