/*
 * Declares the injection entry point that fills a PaidCategoriesActivity's fields.
 */
package com.syletia.olx.monetization.presentation.categories;

public interface PaidCategoriesActivityComponent {
  void injectPaidCategoriesActivity(PaidCategoriesActivity paidCategoriesActivity);
}
