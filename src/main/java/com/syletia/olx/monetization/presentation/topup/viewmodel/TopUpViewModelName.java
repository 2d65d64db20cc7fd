package com.syletia.olx.monetization.presentation.topup.viewmodel;

/**
 * Holds the fully qualified class name of the top-up view model.
 */
public final class TopUpViewModelName {
  /**
   * A plain string, so renaming or moving the view model needs a manual edit here.
   */
  public static String getViewModelClassName() {
    return "com.syletia.olx.monetization.presentation.topup.viewmodel.TopUpViewModel";
  }
}
