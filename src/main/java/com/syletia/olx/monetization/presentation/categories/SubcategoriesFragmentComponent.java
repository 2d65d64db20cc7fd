/*
 * Declares the injection entry point that fills a SubcategoriesFragment's fields.
 */
package com.syletia.olx.monetization.presentation.categories;

public interface SubcategoriesFragmentComponent {
  void injectSubcategoriesFragment(SubcategoriesFragment subcategoriesFragment);
}
