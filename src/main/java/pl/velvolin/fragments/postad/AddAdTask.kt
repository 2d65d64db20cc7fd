package pl.velvolin.fragments.postad

import app.mapping.mapToModel
import app.result.callback.async.task.ResultTask
import app.result.callback.listener.ResultListener
import pl.velvolin.data.adding.Adding
import pl.velvolin.logic.auth.ServiceLocator

class AddAdTask(
    listener: ResultListener<Adding?, Exception?>?,
    private val adId: String,
    private val promoCode: String?
) : ResultTask<String?, Void?, Adding?>(listener) {
    /**
     * Passes adId and the optional promoCode (empty when absent) straight to the posting manager.
     */
    override fun performTask(): Adding? {
        val response =
            ServiceLocator.getPostingManager().createAdding(adId, promoCode.orEmpty())
        return response.mapToModel()
    }
}
