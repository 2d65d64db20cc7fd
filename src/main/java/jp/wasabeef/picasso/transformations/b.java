/*
 * Assembles an a.c from five l.a.a sources. Each get() reads every source once and passes the
 * values in order to the static a, which calls the a.c constructor. The static method also lets
 * callers build an a.c directly from values they already hold. The two factory sets become the
 * activity and fragment defaults, and each must hold at most one factory, or a.c throws
 * IllegalStateException.
 */
package jp.wasabeef.picasso.transformations;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import app.viewmodel.handle.d;

/** Creates {@link a.c} instances. */
public final class b implements l.a.a<a.c> {

    /**
     * These sources are read on every get(), so each call builds a fresh a.c from their current
     * values.
     */
    private final l.a.a<Application> applicationProvider;
    private final l.a.a<Set<String>> stringSetProvider;
    private final l.a.a<d> savedStateComponentBuilderProvider;
    private final l.a.a<Set<ViewModelProvider.Factory>> viewModelProviderFactoriesProvider;
    private final l.a.a<Set<ViewModelProvider.Factory>> viewModelProviderFactories2Provider;

    public b(
            l.a.a<Application> applicationProvider,
            l.a.a<Set<String>> stringSetProvider,
            l.a.a<d> savedStateComponentBuilderProvider,
            l.a.a<Set<ViewModelProvider.Factory>> viewModelProviderFactoriesProvider,
            l.a.a<Set<ViewModelProvider.Factory>> viewModelProviderFactories2Provider) {
        this.applicationProvider = applicationProvider;
        this.stringSetProvider = stringSetProvider;
        this.savedStateComponentBuilderProvider = savedStateComponentBuilderProvider;
        this.viewModelProviderFactoriesProvider = viewModelProviderFactoriesProvider;
        this.viewModelProviderFactories2Provider = viewModelProviderFactories2Provider;
    }

    @Override
    public a.c get() {
        return a(applicationProvider.get(),
                stringSetProvider.get(),
                savedStateComponentBuilderProvider.get(),
                viewModelProviderFactoriesProvider.get(),
                viewModelProviderFactories2Provider.get());
    }

    /**
     * Argument order matches the a.c constructor, with the first factory set used for activities
     * and the second for fragments.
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
