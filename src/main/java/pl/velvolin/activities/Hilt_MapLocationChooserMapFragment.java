/*
 * Adds Hilt field injection to a map fragment. On first attach it builds a context wrapper bound
 * to the fragment. It then asks the lazily created FragmentComponentManager for its component and
 * passes the fragment to MapLocationChooserMapFragmentInjector. The wrapper is state shared by
 * onAttach, getContext and initializeComponentContext. The injected flag limits injection to once
 * per instance. Layout inflation and the default ViewModel factory also go through Hilt.
 */
package pl.velvolin.activities;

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

public abstract class Hilt_MapLocationChooserMapFragment extends pl.norravia.location.map.ui.fragment.CustomMapFragment implements GeneratedComponentManager<Object> {
  /**
   * Double-checked cache: volatile, so a thread that reads it as non-null also sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach passes only if the earlier wrapper belongs to this same activity; attaching
    // to a different activity throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater so views inflated for this fragment resolve injection against the
    // fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initializeComponentContext() {
    // The null check makes a repeat call a no-op, for example when both onAttach overloads run, so
    // the wrapper is built once.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so re-entry or a failed injection never triggers a second attempt.
      injected = true;
      // Throws ClassCastException unless the component implements this injector interface.
      MapLocationChooserMapFragmentInjector injector = (MapLocationChooserMapFragmentInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.inject((MapLocationChooserMapFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null while not attached. While attached it is the wrapper, not the host context.
    return super.getContext() == null ? null : contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
