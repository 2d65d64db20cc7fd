/*
 * Declares the entry point Hilt_VariantsFragment.inject calls to inject the fragment.
 */
package com.syletia.olx.monetization.presentation.variants;

public interface VariantsFragmentComponent {
  void injectFragment(VariantsFragment fragment);
}
