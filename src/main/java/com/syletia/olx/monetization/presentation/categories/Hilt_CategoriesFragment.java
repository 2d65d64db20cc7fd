/*
 * Base fragment that wires CategoriesFragment into Hilt. The first attach wraps the host context
 * through FragmentComponentManager and triggers inject. inject casts the lazily built component to
 * CategoriesFragmentComponent and fills the fragment's fields once, guarded by the injected flag.
 * Afterwards getContext returns that wrapper, inflaters use a freshly wrapped context, and default
 * view model creation passes through Hilt's fragment factory.
 */
package com.syletia.olx.monetization.presentation.categories;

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
public abstract class Hilt_CategoriesFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Null until the first onAttach. Once set it is kept, and it serves as the "already initialized"
   * marker.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private final Object componentLock = new Object();

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  Hilt_CategoriesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the attached context once and injects on first attach
  private void initializeComponentContext() {
    // Both onAttach overloads reach here, and only the first call wraps and injects.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The manager is created once under componentLock. The volatile field lets later calls read it
    // without taking the lock.
    if (componentManager == null) {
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
    // While detached the superclass context is null, so this returns null rather than a stale
    // wrapper.
    return super.getContext() == null ? null : contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast relies on the component returned by the manager implementing
      // CategoriesFragmentComponent.
      CategoriesFragmentComponent categoriesFragmentComponent = ((CategoriesFragmentComponent) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      categoriesFragmentComponent.injectCategoriesFragment(((CategoriesFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context on every call, so views inflated by this fragment see a
    // fragment-scoped context.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Rejects a second attach to a different activity with IllegalStateException. A null wrapper,
    // meaning the first attach, or the same activity passes the check.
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
