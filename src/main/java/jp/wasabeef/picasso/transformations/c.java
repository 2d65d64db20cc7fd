/*
 * Creates a view model through a saved-state path when its class name is among the registered
 * keys, and through the fallback factory otherwise. For a registered class the inner
 * AbstractSavedStateViewModelFactory passes the SavedStateHandle to the builder and builds a
 * component. It then looks up the class name in the map that the component exposes through
 * interface b and calls the provider found there.
 */
package jp.wasabeef.picasso.transformations;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Set;

import app.viewmodel.handle.d;

/** A {@link ViewModelProvider.Factory} for constructing ViewModels using Hilt. */
public final class c implements ViewModelProvider.Factory {

    /**
     * Class names that take the saved-state path; any other class goes to b.
     */
    private final Set<String> a_4;
    private final ViewModelProvider.Factory b;
    private final AbstractSavedStateViewModelFactory c;

    public c(
            SavedStateRegistryOwner owner,
            Bundle defaultArgs,
            Set<String> viewModelKeys,
            ViewModelProvider.Factory fallbackFactory,
            d savedStateComponentBuilder) {
        this.a_4 = viewModelKeys;
        this.b = fallbackFactory;
        // Created once per factory; each create call hands its own handle to the builder and
        // builds a new component from it.
        this.c =
                new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
                    @Override
                    protected <T extends ViewModel> T create(
                            String key, Class<T> modelClass, SavedStateHandle handle) {
                        savedStateComponentBuilder.a(handle);
                        Object component = savedStateComponentBuilder.build();
                        // The lookup key is modelClass.getName(), the same string checked against
                        // a_4 in create.
                        l.a.a<ViewModel> viewModelProvider =
                                k.a.a.a(component, b.class)
                                        .a()
                                        .get(modelClass.getName());
                        // A registered key with no map entry fails with IllegalStateException
                        // instead of falling back.
                        if (viewModelProvider == null) {
                            throw new IllegalStateException(
                                    "Expected the @HiltViewModel-annotated class '"
                                            + modelClass.getName()
                                            + "' to be available in the multi-binding of "
                                            + "@HiltViewModelMap but none was found.");
                        }
                        // ViewModel's create method ensures its type T extends ViewModel.
                        @SuppressWarnings("unchecked")
                        T viewModel = (T) viewModelProvider.get();
                        return viewModel;
                    }
                };
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Membership is tested by getName, so a class must be listed under its binary name to use
        // the saved-state path.
        if (a_4.contains(modelClass.getName())) {
            // Registered view models are created through the saved-state factory.
            return c.create(modelClass);
        }
        return b.create(modelClass);
    }

    /**
     * An interface for getting the multi binding of the {@code @HiltViewModelMap} from the
     * component built by {@link d}.
     */
    public interface b {
        Map<String, l.a.a<ViewModel>> a();
    }

}
