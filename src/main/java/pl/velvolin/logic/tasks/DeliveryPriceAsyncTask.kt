/*
 * Fetches a delivery price definition in the background: the parameter map given at construction
 * goes unchanged to the located API service, and the listener is handed to BaseAsyncTask.
 */
package pl.velvolin.logic.tasks

import app.result.callback.listener.ResultListener
import app.result.async.callback.task.BaseAsyncTask
import pl.velvolin.data.delivery.adding.PriceDefinition
import pl.velvolin.logic.auth.ServiceLocator

class DeliveryPriceAsyncTask(
    private val mParamMap: Map<String, String>,
    listener: ResultListener<PriceDefinition, java.lang.Exception>
) : BaseAsyncTask<Void, Void, PriceDefinition>(listener) {

    override fun workInBackground(): PriceDefinition {
        return ServiceLocator.getI2ApiService().getNewDeliveryPriceDefinition(mParamMap)
    }
}
