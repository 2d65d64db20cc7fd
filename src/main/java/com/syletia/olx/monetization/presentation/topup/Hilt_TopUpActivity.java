/*
 * Base for TopUpActivity that wires Hilt member injection and New Relic state reporting into the
 * activity lifecycle. The constructor registers a context-available listener that calls inject
 * once the activity gets its context during onCreate. inject fetches the component through
 * componentManager, which is built lazily once under a lock, and hands the activity to
 * TopUpActivityComponent. The view model factory is also routed through Hilt, and onStart and
 * onStop report to ApplicationStateMonitor.
 */
package com.syletia.olx.monetization.presentation.topup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_TopUpActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // Injects the activity's members only once; later calls do nothing.
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so an injection that fails part way is not retried by a
      // later call to inject.
      injected = true;
      TopUpActivityComponent component = (TopUpActivityComponent) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      component.injectActivity((TopUpActivity) this);
    }
  }

  private boolean injected = false;

  Hilt_TopUpActivity() {
    init();
  }

  private void init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked fast path see only a fully
    // built manager, and the second null test under componentLock keeps two threads from each
    // creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void _nr_setTrace(final Trace trace) {
  }

  @Override
  protected void onStart() {
    super.onStart();
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
