/*
 * Base class for ConfirmationExtendFragment that connects it to Hilt dependency injection. On the
 * first onAttach, it wraps the host context with FragmentComponentManager and runs inject once.
 * That call casts the generated component to ConfirmationExtendFragmentInjector so the subclass's
 * fields get filled. The component manager is created lazily with double-checked locking.
 * getContext and the layout inflater both hand out Hilt-wrapped contexts, and the default
 * ViewModel factory comes from Hilt's fragment factory. It also implements the New Relic trace
 * interface with an empty setter.
 */
package com.syletia.olx.monetization.presentation.confirmation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_ConfirmationExtendFragment extends Fragment implements GeneratedComponentManager,TraceFieldInterface {
    /**
     * Hilt-wrapped host context: null until the first attach and kept afterwards, which is why
     * initializeComponentContext runs its body only once.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built instance
     * created on another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so any later inject call does nothing.
     */
    private boolean injected = false;

    Hilt_ConfirmationExtendFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached: before the first attach and after a detach.
        return super.getContext() == null ? null : componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ConfirmationExtendFragmentInjector) this.generatedComponent()).injectConfirmationExtendFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Also wraps the inflater in a Hilt context, so views inflated for this fragment resolve
        // through the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // Once componentContext exists, the activity behind it must be the one now passed in;
        // attaching to a different activity makes checkState throw.
        Preconditions.checkState(wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
    }

    @Override
    public void _nr_setTrace(Trace nrTrace) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
