/*
 * Declares the entry point Hilt_TopUpActivity.inject calls to inject the activity.
 */
package com.syletia.olx.monetization.presentation.topup;

public interface TopUpActivityComponent {
  void injectActivity(TopUpActivity activity);
}
