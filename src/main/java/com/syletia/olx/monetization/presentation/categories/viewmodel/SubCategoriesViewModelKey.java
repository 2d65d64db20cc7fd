/*
 * Provides the SubCategoriesViewModel class name as a Dagger string factory; get and the static
 * getMapKey both return the null-checked name from SubCategoriesViewModelClassName.
 */
package com.syletia.olx.monetization.presentation.categories.viewmodel;

import dagger.internal.Preconditions;

public final class SubCategoriesViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getMapKey();
  }

  public static String getMapKey() {
    String className = SubCategoriesViewModelClassName.getClassName();
    Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
