/*
 * Loads the user's deliveries: loadWithArgument fetches the page at a given next URL, and
 * loadDefault fetches the initial list, both through ServiceLocator's i2ApiService.
 */
package pl.velvolin.logic.loaders.myolx.deliveries

import android.content.Context
import pl.velvolin.data.delivery.MyDeliveries
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.loaders.base.OptionalArgLoader

class DeliveriesLoader(
    context: Context,
    optionalArg: String? = null
) : OptionalArgLoader<MyDeliveries>(context, optionalArg) {

    override fun loadWithArgument(nextUrl: String): MyDeliveries =
        ServiceLocator.i2ApiService.getNextDeliveries(nextUrl)

    override fun loadDefault(): MyDeliveries =
        ServiceLocator.i2ApiService.getDeliveries()
}
