/*
 * Declares the injection entry point that fills an ActivateActivity's fields.
 */
package com.syletia.olx.monetization.presentation.activate;

public interface ActivateActivityComponent {
  void injectActivateActivity(ActivateActivity activateActivity);
}
