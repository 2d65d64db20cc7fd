/*
 * Declares the injection entry point that fills a CategoriesFragment's fields.
 */
package com.syletia.olx.monetization.presentation.categories;

public interface CategoriesFragmentComponent {
  void injectCategoriesFragment(CategoriesFragment categoriesFragment);
}
