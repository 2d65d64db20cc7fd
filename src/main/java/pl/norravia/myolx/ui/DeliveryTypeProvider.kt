/*
 * Looks up a DeliveryType in Koin through the component's container, when invoked.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import com.norravia.common.enums.DeliveryType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DeliveryTypeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> DeliveryType) {
    /**
     * The value is not stored, so every call repeats the lookup. Whether the same instance comes
     * back depends on how Koin registers the definition.
     */
    override fun invoke(): DeliveryType {
        return callbacks.getKoin().get<DeliveryType>(
            qualifier, parameters)
    }
}
