package pl.norravia.searchresult

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Injection parameters for the BaxterTileView: the fragment's lifecycle and a lazy BaxterAdManager lookup.
class BaxterAdManagerScopeProvider(val fragment: SearchResultFragment) : () -> ParametersHolder {
    /**
     * The lifecycle is captured when the parameters are built. The manager is read later, only
     * when it is invoked.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(fragment.lifecycle, BaxterAdManagerProvider(this))
    }
}
