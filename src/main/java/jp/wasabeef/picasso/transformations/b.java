package jp.wasabeef.picasso.transformations;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import app.viewmodel.handle.d;

/** Creates {@link a.c} instances. */
public final class b implements l.a.a {

    /**
     * Passes everything through. The first factory set becomes the activity default and the second
     * the fragment default.
     */
    public static a.c a(
            Application application,
            Set<String> stringSet,
            d savedStateComponentBuilder,
            Set<ViewModelProvider.Factory> viewModelProviderFactories,
            Set<ViewModelProvider.Factory> viewModelProviderFactories2) {
        return new a.c(application,
                stringSet,
                savedStateComponentBuilder,
                viewModelProviderFactories,
                viewModelProviderFactories2);
    }
}
