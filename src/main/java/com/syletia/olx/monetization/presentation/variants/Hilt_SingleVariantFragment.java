/*
 * Base for SingleVariantFragment that ties Hilt member injection to fragment attachment. Both
 * onAttach overloads call initializeComponentContext. The first call stores a Hilt context wrapper
 * around the host context and runs inject; afterwards the null check makes it do nothing.
 * getContext and onGetLayoutInflater give out Hilt-wrapped contexts, componentManager builds the
 * component manager lazily once under componentLock, and the default view model factory is passed
 * through Hilt.
 */
package com.syletia.olx.monetization.presentation.variants;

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
public abstract class Hilt_SingleVariantFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Null until initializeComponentContext first runs and never reset, so repeat attaches are
   * compared against the first host.
   */
  private ContextWrapper fragmentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Hands the layout id to Fragment, which inflates that layout as the fragment's view.
   */
  Hilt_SingleVariantFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (fragmentContext == null) {
      fragmentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  // Injects the fragment's members only once; later calls do nothing.
  protected void inject() {
    if (!injected) {
      // Set before the injection call, so if injecting throws, a later inject does not try again.
      injected = true;
      SingleVariantFragmentComponent component = (SingleVariantFragmentComponent) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      component.injectFragment((SingleVariantFragment) this);
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The volatile read keeps the fast path from seeing a half-built manager, and the re-check
    // inside the lock stops two threads from both creating one.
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
    // While detached this returns null; while attached it returns the stored wrapper, which is
    // still null between super.onAttach and initializeComponentContext.
    return super.getContext() == null ? null : fragmentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper around the superclass inflater is made on each call, so inflated views get the
    // Hilt context.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initializeComponentContext runs, so on a first attach it is null and the
    // check is passed.
    ContextWrapper wrappedContext = fragmentContext;
    // A repeat attach must be to the same activity that dagger.hilt.android.internal.managers.FragmentComponentManager.d yields for the stored
    // context. Otherwise the check fails with this message.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void _nr_setTrace(final Trace trace) {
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
