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
public abstract class Hilt_SingleVariantFragment extends Fragment implements k.a.c.b, TraceFieldInterface {
  /**
   * Null until the first attach, and getContext returns it, so callers get null before attach.
   */
  private ContextWrapper fragmentContext;

  private volatile k.a.b.c.d.f componentManager;

  private final Object componentLock = new Object();

  /**
   * Never cleared, so re-attaching the same instance does not inject a second time.
   */
  private boolean injected = false;

  Hilt_SingleVariantFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Every attach calls this, but only the first builds the context and injects, since the field
   * then stays set.
   */
  private void initializeComponentContext() {
    if (fragmentContext == null) {
      fragmentContext = k.a.b.c.d.f.b(super.getContext(), this);
      inject();
    }
  }

  // Injects the fragment's members only once; later calls do nothing.
  protected void inject() {
    if (!injected) {
      injected = true;
      SingleVariantFragmentComponent component = (SingleVariantFragmentComponent) generatedComponent();
      k.a.c.d.a(this);
      component.injectFragment((SingleVariantFragment) this);
    }
  }

  /**
   * Double-checked locking: at most one manager is created. The volatile field makes it visible to
   * other threads.
   */
  public final k.a.b.c.d.f componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected k.a.b.c.d.f createComponentManager() {
    return new k.a.b.c.d.f(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns the stored context instead of the host's, so the result is null before onAttach.
    return fragmentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k.a.b.c.c.a.b(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(k.a.b.c.d.f.c(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = fragmentContext;
    // A repeat attach must be to the same activity that k.a.b.c.d.f.d yields for the stored
    // context. Otherwise the check fails with this message.
    k.a.c.c.c(
        wrappedContext == null || k.a.b.c.d.f.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
