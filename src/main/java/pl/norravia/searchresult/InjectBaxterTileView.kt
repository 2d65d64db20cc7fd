/*
 * Looks up a BaxterTileView from Koin through the given ComponentCallbacks every time it is
 * invoked. It passes the optional qualifier and parameters; a missing definition makes Koin throw.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.baxterads.BaxterTileView

class InjectBaxterTileView(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> BaxterTileView {
    override fun invoke(): BaxterTileView {
        return callbacks.getKoin().get<BaxterTileView>(qualifier, parameters)
    }
}
