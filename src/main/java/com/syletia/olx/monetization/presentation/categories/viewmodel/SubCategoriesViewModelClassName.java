/*
 * Supplies the fully qualified SubCategoriesViewModel class name as a constant string, which
 * SubCategoriesViewModelKey hands out as a map key.
 */
package com.syletia.olx.monetization.presentation.categories.viewmodel;

public final class SubCategoriesViewModelClassName {
  public static String getClassName() {
    return "com.syletia.olx.monetization.presentation.categories.viewmodel.SubCategoriesViewModel";
  }
}
