/*
 * Wires Hilt dependency injection into a jobs fragment. On attach it wraps the host context with a
 * component-aware ContextWrapper and injects the fragment once through JobsAdFragmentComponent.
 * getContext, the layout inflater and the default ViewModel factory all route through that
 * component. The component manager is built lazily and shared by every caller.
 */
package com.syletia.olx.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import pl.norravia.base.fragment.BaseFragment;

public abstract class JobsAdBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Built on the first attach and kept after that; getContext returns it while the fragment is
     * attached.
     */
    private ContextWrapper contextWrapper;

    /**
     * The volatile field and componentLock form double-checked locking, so concurrent callers all
     * receive one fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject, since both onAttach overloads can run for one attach and must not inject
     * twice.
     */
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper and injects; later calls find a wrapper and do
     * nothing.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Called at most once, under componentLock; a subclass may override it to supply another
     * manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null while not attached, before the first attach and after a detach, so callers get null
        // rather than a stale context.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory with Hilt's, so ViewModels requested from this
        // fragment can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;

            // The casts require the concrete subclass to be JobsAdFragment; any other subclass
            // fails with ClassCastException on first attach.
            JobsAdFragmentComponent component = (JobsAdFragmentComponent) generatedComponent();
            UnsafeCasts.<JobsAdBaseFragment>unsafeCast(this);
            component.injectFragment((JobsAdFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs after super.onAttach, so super.getContext() is non-null when the wrapper is
        // created.
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context lets views inflated for this fragment reach the fragment
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // Fails fast when the fragment is reattached to a different activity while still holding
        // the wrapper built for the first one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
    }
}
