/*
 * Base fragment that injects SubcategoriesFragment's dependencies via Hilt. The first onAttach
 * wraps the host context using FragmentComponentManager and runs inject. inject casts the lazily
 * created component to SubcategoriesFragmentComponent and fills the fragment's fields, with the
 * injected flag preventing a second run. From then on, getContext returns the wrapper and each
 * layout inflater gets its own wrapped context. View model requests without an explicit factory
 * use Hilt's fragment factory.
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
public abstract class Hilt_SubcategoriesFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Set once on the first attach and kept for the fragment's life. A non-null value means
   * injection has already happened.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private final Object componentLock = new Object();

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  Hilt_SubcategoriesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the attached context once and injects on first attach
  private void initializeComponentContext() {
    // Called from both onAttach overloads, and the null check makes every call after the first do
    // nothing.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // Creates the manager lazily and only once. The synchronized inner check covers two threads
    // that both see null at the same time.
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
    // Returns the wrapper only while attached. A null superclass context, before attach or after
    // detach, gives null.
    return super.getContext() == null ? null : contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first, so a second inject call leaves the fields untouched.
      injected = true;
      SubcategoriesFragmentComponent subcategoriesFragmentComponent = ((SubcategoriesFragmentComponent) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      subcategoriesFragmentComponent.injectSubcategoriesFragment(((SubcategoriesFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Every inflater handed out wraps the superclass inflater's context, tying inflated views to
    // this fragment.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException when the existing wrapper belongs to a different activity than
    // the one attaching. A first attach or a repeat attach to the same activity passes.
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
