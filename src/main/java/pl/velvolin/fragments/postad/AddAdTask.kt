package pl.velvolin.fragments.postad

import pl.velvolin.data.adding.Adding
import pl.velvolin.logic.auth.ServiceLocator

class AddAdTask(
    listener: n.a.a.d.c.a<Adding?, Exception?>?,
    private val adId: String,
    private val promoCode: String?
) : n.a.a.d.b.a<String?, Void?, Adding?>(listener) {
    /**
     * Passes adId and the optional promoCode straight to the posting manager, and promoCode may be
     * null.
     */
    override fun c(): Adding? {
        val response =
            ServiceLocator.getPostingManager().getAdding(adId, promoCode)
        return n.a.d.d.a(response)
    }
}
