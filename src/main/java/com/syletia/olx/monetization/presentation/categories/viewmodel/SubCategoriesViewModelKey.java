package com.syletia.olx.monetization.presentation.categories.viewmodel;

import dagger.internal.e;

public final class SubCategoriesViewModelKey implements l.a.a {
  /**
   * Returns the same string SubCategoriesViewModelClassName gives, after passing it to e.d.
   */
  public static String getMapKey() {
    String className = SubCategoriesViewModelClassName.getClassName();
    e.d(className);
    return className;
  }
}
