/*
 * Hilt base for InvoiceFragment. Attaching wraps the host context with this fragment and, on the
 * first attach only, injects the fragment through the component held by a lazily created
 * FragmentComponentManager. The wrapped context is returned by getContext while the fragment is
 * attached, and it also wraps the layout inflater. Unlike the other fragment bases shown, this one
 * offers a no-argument constructor and keeps the trace that New Relic passes in.
 */
package com.syletia.olx.monetization.presentation.invoice;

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
public abstract class BaseInvoiceFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {

  /**
   * Holds the last trace passed to _nr_setTrace; null until then.
   */
  public Trace _nr_trace;

  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;


  /**
   * Leaves Fragment's content layout unset; the int constructor below instead has Fragment inflate
   * the given layout as the view.
   */
  BaseInvoiceFragment() {
    super();
  }

  BaseInvoiceFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  /**
   * Returns the same manager as fragmentComponentManager, typed only as GeneratedComponentManager.
   */
  public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
    return fragmentComponentManager();
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    return super.getContext() == null ? null : componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the component is fetched, so re-attaching never injects twice.
      injected = true;
      // Throws ClassCastException unless the component implements InvoiceFragmentComponent and this
      // is an InvoiceFragment.
      InvoiceFragmentComponent injector = (InvoiceFragmentComponent) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectFragment((InvoiceFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the fragment-wrapped context, so they can reach the
    // fragment's component.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager() {
    // Double-checked: the volatile read avoids locking after creation, and the second check under
    // componentManagerLock keeps creation to one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A fragment re-attached to a new activity would still hold the old wrapper; checkState
    // rejects that with IllegalStateException, while a first attach, with a null wrapper, always
    // passes.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void _nr_setTrace(Trace trace) {
      try {
          _nr_trace = trace;
      } catch (Exception e) {
      }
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
