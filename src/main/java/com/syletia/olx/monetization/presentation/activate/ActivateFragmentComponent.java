/*
 * Declares the injection entry point that fills an ActivateFragment's fields.
 */
package com.syletia.olx.monetization.presentation.activate;

public interface ActivateFragmentComponent {
  void injectActivateFragment(ActivateFragment activateFragment);
}
