/*
 * Supplies DeliveriesLoader instances to the URL-paged base flow: no URL for the first page, the
 * next-data URL for later ones. The default loader ids 0 and 1 are kept.
 */
package pl.velvolin.fragments.recycler.loader

import android.content.Context
import pl.velvolin.data.delivery.MyDeliveries
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.logic.loaders.base.BaseLoader
import pl.velvolin.logic.loaders.myolx.deliveries.DeliveriesLoader

class MyDeliveriesRecyclerFragment(
    context: Context,
    provider: TabStateProvider,
    callback: LoadCallback<MyDeliveries>
) : BaseRecyclerFragment<MyDeliveries>(context, provider, callback) {

    override fun createLoader(context: Context): BaseLoader<MyDeliveries> {
        return DeliveriesLoader(context)
    }

    override fun createNextLoader(context: Context, nextDataUrl: String?): BaseLoader<MyDeliveries> {
        return DeliveriesLoader(context, nextDataUrl)
    }
}
