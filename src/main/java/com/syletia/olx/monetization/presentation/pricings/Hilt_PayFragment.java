/*
 * Sets up Hilt injection for PayFragment. On the first attach, the host context is wrapped and
 * inject() fills the fragment through PayFragmentInjector. The component comes from a
 * FragmentComponentManager that is built lazily under a lock. Afterwards getContext() returns the
 * wrapper, and layout inflaters are rebuilt from a wrapped context. Both onAttach overloads lead
 * to the same one-time setup. The Activity overload also fails if a later attach brings a
 * different activity.
 */
package com.syletia.olx.monetization.presentation.pricings;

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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

@Instrumented
public abstract class Hilt_PayFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Stays null until the first attach, and is then reused for the fragment's lifetime.
   */
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManagerInstance= null ;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * The layout id goes to Fragment, which inflates it as the fragment's view.
   */
  Hilt_PayFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // Because of this check, only the first attach wraps and injects, and later calls change
    // nothing.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Runs after the wrapper is assigned, so injection happens with the wrapped context in
      // place.
      inject();
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // The check is repeated under the lock so two threads cannot each create a manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager() ;
        }
      }
    }
    return componentManagerInstance ;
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
    // Returns null while the fragment is detached, and the wrapper rather than the host context
    // otherwise.
    return super.getContext() == null ? null : componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement PayFragmentInjector.
      PayFragmentInjector injector = (PayFragmentInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);

      injector.inject((PayFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Either onAttach overload may arrive first, and the null check keeps the setup to a single
    // run.
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is rebuilt from the context that createContextWrapper returns for this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before setup, so it holds the wrapper from an earlier attach, if there was one.
    ContextWrapper wrappedContext = componentContext;
    // The condition holds on the first attach, when there is no wrapper yet, or when findActivity of the
    // wrapper is this same activity.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null
                    || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void _nr_setTrace(Trace nr_trace) {
  }

  @Override
  public void onStart() {
    // Both lifecycle overrides only defer to Fragment.
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
