/*
 * Resolves CommonService from the Koin instance behind the given ComponentCallbacks when invoked.
 * It forwards the nullable qualifier and parameters unchanged, so null means the default
 * definition with no parameters.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import com.norravia.common.data.service.CommonService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCommonService(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> CommonService {
    override fun invoke(): CommonService {
        return callbacks.getKoin().get<CommonService>(qualifier, parameters)
    }
}
