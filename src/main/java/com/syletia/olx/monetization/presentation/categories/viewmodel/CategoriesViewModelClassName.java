/*
 * Supplies the fully qualified CategoriesViewModel class name as a constant string, which
 * CategoriesViewModelKey hands out as a map key.
 */
package com.syletia.olx.monetization.presentation.categories.viewmodel;

public final class CategoriesViewModelClassName {
  public static String getClassName() {
    return "com.syletia.olx.monetization.presentation.categories.viewmodel.CategoriesViewModel";
  }
}
