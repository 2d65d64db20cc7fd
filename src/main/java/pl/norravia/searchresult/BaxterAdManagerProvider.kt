/*
 * Reads the BaxterAdManager from the scope provider's fragment through peekBaxterAdManager only
 * when invoked, not when constructed.
 */
package pl.norravia.searchresult

import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager

class BaxterAdManagerProvider(private val provider: BaxterAdManagerScopeProvider) : () -> BaxterAdManager {
    override fun invoke(): BaxterAdManager {
        return provider.fragment.peekBaxterAdManager()
    }
}
