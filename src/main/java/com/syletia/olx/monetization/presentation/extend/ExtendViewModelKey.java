package com.syletia.olx.monetization.presentation.extend;

// Supplies the view model's class name, checked for null, as its key.
public final class ExtendViewModelKey implements l.a.a {
    /**
     * Returns the same string as ExtendViewModelName.getName, so name and key always agree.
     */
    public static String getKey() {
        String name = ExtendViewModelName.getName();
        dagger.internal.Preconditions.d(name);
        return name;
    }
}
