/*
 * Resolves NoResultTileTexts from Koin when invoked rather than at construction. Any failure to
 * find a definition therefore surfaces at the first call, and the qualifier and parameters are
 * passed through.
 */
package pl.norravia.searchresult

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.app.adslist.data.NoResultTileTexts

class InjectNoResultTileTexts(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
        () -> NoResultTileTexts {
    override fun invoke(): NoResultTileTexts {
        return callbacks.getKoin().get<NoResultTileTexts>(qualifier, parameters)
    }
}
