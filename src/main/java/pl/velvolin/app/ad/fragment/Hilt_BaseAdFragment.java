/*
 * Adds Hilt field injection to an ad fragment base class. On first attach,
 * initializeComponentContext wraps the host context with this fragment and calls inject. inject
 * asks the lazily created FragmentComponentManager for its component and passes the instance to
 * AdFragmentInjector. The shared contextWrapper is also returned by getContext. The same wrapping
 * is applied to the layout inflater and the default ViewModel factory.
 */
package pl.velvolin.app.ad.fragment;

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

import pl.norravia.base.fragment.BaseFragment;

public abstract class Hilt_BaseAdFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Double-checked cache: volatile, so a thread that sees it non-null also sees a complete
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
    // A repeat attach passes only when the existing wrapper's activity is this one; a different
    // activity throws IllegalStateException.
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
    // Views inflated for this fragment get a context wrapper tied to the fragment's component.
    return LayoutInflater.from(FragmentComponentManager
        .createContextWrapper(inflater, this));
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
    // Only the first call builds the wrapper and injects; a later call, such as the second
    // onAttach overload, does nothing.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      inject();
    }
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so neither re-entry nor a failed attempt triggers another injection.
      injected = true;
      // Throws ClassCastException unless the component implements AdFragmentInjector.
      AdFragmentInjector injector = (AdFragmentInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      // The instance must be an AdFragment; any other subclass of this base throws
      // ClassCastException on first attach.
      injector.inject((AdFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null while not attached, and the wrapper rather than the host context while attached.
    return super.getContext() == null ? null : contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory uses the superclass factory as its fallback for view models it does not
    // provide.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
