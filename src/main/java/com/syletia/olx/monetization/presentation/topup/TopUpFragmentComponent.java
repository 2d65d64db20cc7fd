/*
 * Declares the entry point Hilt_TopUpFragment.inject calls to inject the fragment.
 */
package com.syletia.olx.monetization.presentation.topup;

public interface TopUpFragmentComponent {
  void injectFragment(TopUpFragment fragment);
}
