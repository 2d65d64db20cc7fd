/*
 * Base fragment that injects ActivateFragment's dependencies through Hilt. On attach,
 * initializeComponentContext wraps the host context once with FragmentComponentManager and then
 * calls inject. inject casts the lazily created component to ActivateFragmentComponent and fills
 * the fragment's fields, and the injected flag keeps this to one run. getContext and the layout
 * inflater both hand out wrapped contexts instead of the raw host context. View model requests go
 * through Hilt's fragment factory.
 */
package com.syletia.olx.monetization.presentation.activate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_ActivateFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Stays null until the first attach and is never cleared afterwards. Its null check is what
   * makes initializeComponentContext run only once.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private final Object componentLock = new Object();

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  Hilt_ActivateFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the attached context once and injects on first attach
  private void initializeComponentContext() {
    // Because both onAttach overloads call this, the null check turns the second call into a
    // no-op.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking on a volatile field: the manager is built once on first use and
      // read without locking afterwards.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns the wrapper only while the superclass has a context. Before attach, or after detach,
    // the superclass context is null, so this returns null too.
    return super.getContext() == null ? null : contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ActivateFragmentComponent activateFragmentComponent = ((ActivateFragmentComponent) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      activateFragmentComponent.injectActivateFragment(((ActivateFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Each call wraps the superclass inflater's context, so views inflated by this fragment get a
    // context tied to the fragment rather than to the bare activity.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException when a wrapper already exists but resolves to a different
    // activity than the one now attaching. Reattaching to the same activity passes, and
    // initializeComponentContext then does nothing.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void _nr_setTrace(Trace trace) {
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
