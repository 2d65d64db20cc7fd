/*
 * Gives the fragment a wrapped context and injects its members once it is attached. On the first
 * onAttach, either overload, initializeComponentContext wraps the host context and calls inject,
 * which gets the component from the lazily created component manager, casts it to
 * ZonesFragmentComponent and passes this fragment cast to ZonesFragment. getContext and the layout
 * inflater hand out the wrapped context, and view models come from a factory built around the
 * default one.
 */
package com.syletia.olx.monetization.presentation.zones;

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

/**
 * Base fragment that injects {@link ZonesFragment} through its generated component.
 */
@Instrumented
public abstract class HiltZonesFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>,
        TraceFieldInterface {
  /**
   * Null until the first attach; its presence marks initialization as done and the Activity
   * overload of onAttach checks new activities against it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject from setting members more than once on the same instance.
   */
  private boolean injected;

  /**
   * The layout id goes to the Fragment constructor as the content layout it inflates.
   */
  HiltZonesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Creates the context wrapper on first use and injects the fragment.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      // super.getContext() bypasses this class's override, which would return the still-null
      // wrapper.
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/this);
      inject();
    }
  }

  /**
   * Gives the component manager for the fragment, creating it once under a lock.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock so two threads that both saw null create only one manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the component manager used by {@link #componentManager()}.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null while detached; between super.onAttach and building the wrapper it also returns null,
    // since the wrapper is not set yet.
    return super.getContext() == null ? null : contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Goes through componentManager, so this may be where the manager is first created.
      ZonesFragmentComponent component = (ZonesFragmentComponent) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Throws ClassCastException unless this instance is a ZonesFragment.
      component.injectZones((ZonesFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so super.getContext() already returns the host when the wrapper is
    // built.
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rebuilds the inflater on a context wrapped for this fragment, so inflated views see a
    // wrapped context too.
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Checks that the fragment is not attached again to a different activity, then injects it.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Passes on first attach, when no wrapper exists; later the activity behind the existing
    // wrapper must be the same one or checkState throws.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    // Does nothing after the first attach because the wrapper already exists.
    initializeComponentContext();
  }

  @Override
  public void _nr_setTrace(Trace newTrace) {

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
