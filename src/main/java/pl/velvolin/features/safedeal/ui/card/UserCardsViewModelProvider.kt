/*
 * Resolves a UserCardsViewModel from Koin's root scope each time it is called. The stored
 * qualifier, state bundle supplier, owner supplier and parameters are passed to the lookup. The
 * result is typed as ViewModel?.
 */
package pl.velvolin.features.safedeal.ui.card

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pl.velvolin.features.safedeal.ui.buyer.payment.UserCardsViewModel

private class UserCardsViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val state: (() -> Bundle)?,
  private val owner: () -> ViewModelOwner,
  private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel? {
  /**
   * The opt-in is needed for the Koin API marked internal that this call uses.
   */
  @OptIn(KoinInternalApi::class)
  override operator fun invoke(): ViewModel? =
    fragment.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, UserCardsViewModel::class, parameters)
}
