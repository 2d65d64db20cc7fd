/*
 * Resolves a CommonService from Koin through the given component's container, so the lookup can
 * wait until the service is first needed.
 */
package pl.norravia.myolx.ui

import android.content.ComponentCallbacks
import com.norravia.common.data.service.CommonService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CommonServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> CommonService) {
    /**
     * Each call asks Koin again. A null qualifier selects the unqualified definition, and a
     * missing definition makes Koin throw.
     */
    override fun invoke(): CommonService {
        return callbacks.getKoin().get<CommonService>(
            qualifier, parameters)
    }
}
