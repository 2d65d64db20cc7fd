package pl.velvolin.features.safedeal.ui.card

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

// The hosting activity owns the shared view model.
private class ViewModelHolderProvider(private val fragment: Fragment) : () -> ViewModelOwner {
  /**
   * requireActivity throws if the fragment is not attached, so invoke only after attach.
   */
  override fun invoke(): ViewModelOwner =
    ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
}
