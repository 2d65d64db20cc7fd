/*
 * Base for ObservedAdsListFragment that ties it to a Hilt fragment component and fills its fields
 * when it attaches. On first attach the host context is wrapped once, and that wrap calls
 * inject(), which builds the FragmentComponentManager lazily, casts its component to
 * ObservedAdsListFragmentInjector and passes the fragment in. getContext and onGetLayoutInflater
 * hand out wrapped contexts, so lookups made through them can reach the component. The wrapper
 * stays bound to the first host activity, and attaching to a different one throws.
 */
package pl.velvolin.app.observed.fragment;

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

import pl.velvolin.app.adslist.fragment.BaseAdsListFragment;

public abstract class HiltObservedAdsListFragment extends BaseAdsListFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on first attach and kept for the fragment's lifetime; getContext returns it in place
     * of the raw host context.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read outside the lock in componentManager, so it is volatile: a thread that sees it non-null
     * also sees a fully built manager.
     */
    private volatile FragmentComponentManager componentHolder;
    private final Object componentLock = new Object();

    /**
     * Set before the component lookup, so any later or re-entrant call to inject() does nothing.
     */
    private boolean injected = false;

    /**
     * The null check makes every call after the first a no-op, so calling this from both onAttach
     * overloads wraps the context and injects only once.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = createComponentManager();
                }
            }
        }
        return componentHolder;
    }

    /**
     * Overridable hook; componentManager calls it at most once per instance, under componentLock.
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
        // Null while detached; once attached, this is the wrapper made on the first attach, not
        // the current host context.
        return super.getContext() == null ? null : contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the fragment's own default factory as the fallback for view models that the Hilt
        // factory does not handle.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement this injector
            // interface.
            ObservedAdsListFragmentInjector iface = (ObservedAdsListFragmentInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            iface.injectObservedAdsList((ObservedAdsListFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the base inflater on every call, so views inflated through it see a context that
        // can reach this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The component context must stay bound to the activity it was first attached to
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the state check, so a fragment whose activity has changed fails before its
        // context or fields are touched.
        initializeComponentContext();
    }
}
