package com.syletia.olx.monetization.presentation.categories.viewmodel;

import dagger.internal.e;

public final class CategoriesViewModelKey implements l.a.a {
  /**
   * Returns the same string CategoriesViewModelClassName gives, after passing it to e.d.
   */
  public static String getMapKey() {
    String className = CategoriesViewModelClassName.getClassName();
    e.d(className);
    return className;
  }
}
