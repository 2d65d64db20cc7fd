package pl.velvolin.app.ad.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import k.a.b.c.d.f;
import k.a.c.b;
import k.a.c.c;
import k.a.c.d;

import pl.norravia.base.fragment.BaseFragment;

/**
 * A base for ad fragments, but inject casts this to AdFragment, so every concrete subclass must be
 * one.
 */
abstract class Hilt_BaseAdFragment extends BaseFragment implements b {
  private volatile f componentManagerCache;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // With no wrapper yet, on the first attach, the condition holds regardless of the activity.
    c.c(wrapper == null || f.d(wrapper) == activity,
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
    return LayoutInflater.from(f
        .c(inflater, this));
  }

  public final f componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected f createComponentManager() {
    return new f(this);
  }

  /**
   * Only the first attach creates the wrapper and injects. Later attaches keep both unchanged.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = f.b(super.getContext(), this);
      inject();
    }
  }

  protected void inject() {
    if (!injected) {
      // Set before the component is fetched, so a failed injection is not retried on a later call.
      injected = true;
      AdFragmentInjector injector = (AdFragmentInjector) generatedComponent();
      d.a(this);
      injector.inject((AdFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null before the first onAttach, and the wrapper rather than the host context afterwards.
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k.a.b.c.c.a.b(this);
  }
}
