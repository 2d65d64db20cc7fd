/*
 * Base activity that injects ActivateActivity's dependencies through Hilt and reports start and
 * stop to ApplicationStateMonitor. The constructor registers a listener whose callback calls
 * inject. inject takes the component from a lazily built ActivityComponentManager and hands this
 * activity to ActivateActivityComponent. The manager is created at most once under componentLock,
 * and the injected flag limits injection to one run per instance. View models requested without an
 * explicit factory go through Hilt's activity factory.
 */
package com.syletia.olx.monetization.presentation.activate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_ActivateActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  private final Object componentLock = new Object();

  /**
   * Volatile, so a thread that reads a non-null manager also sees it fully built. It is written
   * only inside getComponentManager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private boolean injected = false;

  Hilt_ActivateActivity() {
    init();
  }

  private void init() {
    // Injection happens as soon as the activity has a context
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking: the outer check skips the lock after the first call, and the inner
   * check stops two threads from both creating a manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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

  protected void inject() {
    if (!injected) {
      // Set before the component is used, so any later call, such as another context-available
      // event, does nothing.
      injected = true;
      ActivateActivityComponent activateActivityComponent = ((ActivateActivityComponent) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      activateActivityComponent.injectActivateActivity(((ActivateActivity) this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory with Hilt's activity factory, which takes over creating
    // the view models Hilt provides.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void _nr_setTrace(Trace trace) {
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each start and stop is reported after the superclass handles it, keeping the monitor's count
    // in step with the activity lifecycle.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
