/*
 * Builds ViewModelProvider.Factory objects for an activity or a fragment by pulling a c from the
 * component behind the owner. The static a and b resolve that component through k.a.a.a, cast it
 * to the a_2 or b accessor, and hand the owner to the c it returns. c reduces each set of default
 * factories to at most one and falls back to a SavedStateViewModelFactory when none is given. It
 * then wraps the base factory with the owner, its default arguments, the view model keys and the
 * delegate builder.
 */
package jp.wasabeef.picasso.transformations;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Set;

import app.viewmodel.handle.d;

public final class a {

    /** Returns a {@link ViewModelProvider.Factory} for the passed in {@link ComponentActivity}. */
    public static ViewModelProvider.Factory a(ComponentActivity activity) {
        // The activity is resolved to its component and cast to a_2, whose c then builds the
        // factory from the activity.
        return k.a.a.a(activity, a_2.class)
                .a()
                .a(activity);
    }

    /** Returns a {@link ViewModelProvider.Factory} for the passed in {@link Fragment}. */
    public static ViewModelProvider.Factory b(Fragment fragment) {
        return k.a.a.a(fragment, b.class)
                .a()
                .b(fragment);
    }

    /**
     * Constructs {@link ViewModelProvider.Factory}-s for a given {@link
     * SavedStateRegistryOwner}.
     */
    public static final class c {
        /**
         * The application is used only when a SavedStateViewModelFactory has to be built as the
         * base.
         */
        private final Application a;
        /**
         * Keys are passed unchanged into every wrapping factory.
         */
        private final Set<String> b;
        private final d c;
        /**
         * Default factories for activities (d) and fragments (e), each null when its set was
         * empty.
         */
        private final ViewModelProvider.Factory d;
        private final ViewModelProvider.Factory e;

        c(
                Application application,
                Set<String> viewModelKeys,
                d delegateFactory,
                Set<ViewModelProvider.Factory> defaultFactories,
                Set<ViewModelProvider.Factory> defaultFragmentFactories) {
            this.a = application;
            this.b = viewModelKeys;
            this.c = delegateFactory;
            d = c(defaultFactories);
            e = c(defaultFragmentFactories);
        }

        /**
         * Reduces a set to its single factory: an empty set gives null, while more than one
         * element or a null element throws IllegalStateException, so a bad set fails at
         * construction.
         */
        private static ViewModelProvider.Factory c(
                Set<ViewModelProvider.Factory> viewModelProviderFactories) {
            if (viewModelProviderFactories.isEmpty()) {
                return null;
            }
            if (viewModelProviderFactories.size() > 1) {
                throw new IllegalStateException(
                        "At most one default view model factory is expected. Found "
                                + viewModelProviderFactories);
            }
            ViewModelProvider.Factory factory = viewModelProviderFactories.iterator().next();
            if (factory == null) {
                throw new IllegalStateException("Default view model factory must not be null.");
            }
            return factory;
        }

        /**
         * Uses baseFactory when given, else a SavedStateViewModelFactory over the application,
         * owner and arguments, and wraps it in k.a.b.c.c.c with the keys and the delegate builder;
         * a new factory is built on each call.
         */
        private ViewModelProvider.Factory d(
                SavedStateRegistryOwner savedStateRegistryOwner,
                Bundle defaultArgs,
                ViewModelProvider.Factory baseFactory) {
            ViewModelProvider.Factory actualBaseFactory =
                    baseFactory == null
                            ? new SavedStateViewModelFactory(
                            a, savedStateRegistryOwner, defaultArgs)
                            : baseFactory;
            return new k.a.b.c.c.c(
                    savedStateRegistryOwner,
                    defaultArgs,
                    b,
                    actualBaseFactory,
                    c);
        }

        /**
         * Default arguments come from the launching intent's extras, or are null when the activity
         * has no intent.
         */
        ViewModelProvider.Factory a(ComponentActivity activity) {
            return d(
                    activity,
                    activity.getIntent() != null ? activity.getIntent().getExtras() : null,
                    d);
        }

        /**
         * Fragments pass their arguments bundle and use the fragment default factory.
         */
        ViewModelProvider.Factory b(Fragment fragment) {
            return d(fragment, fragment.getArguments(), e);
        }
    }

    /** Gives access to {@link c} for an activity. */
    public interface a_2 {
        c a();
    }

    /** Gives access to {@link c} for a fragment. */
    public interface b {
        c a();
    }

}
