/*
 * Declares the entry point Hilt_SingleVariantFragment.inject calls to inject the fragment.
 */
package com.syletia.olx.monetization.presentation.variants;

public interface SingleVariantFragmentComponent {
  void injectFragment(SingleVariantFragment fragment);
}
