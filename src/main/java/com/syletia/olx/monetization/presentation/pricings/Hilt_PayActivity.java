/*
 * Sets up Hilt dependency injection for PayActivity and reports start and stop to the New Relic
 * state monitor. The constructor registers a listener, so inject() runs once the activity has a
 * context. inject() takes the component from one lazily built ActivityComponentManager and uses it
 * through PayActivityInjector. The view-model factory is wrapped so Hilt can supply view models.
 */
package com.syletia.olx.monetization.presentation.pricings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_PayActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Volatile so the unlocked read in componentManager() sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance= null ;
  private final Object componentManagerLock = new Object();
  /**
   * Set before injecting, so later calls to inject() do nothing.
   */
  private boolean injected = false;

  Hilt_PayActivity() {
    init();
  }

  private void init() {
    // Injection waits until the activity has a context instead of running in the constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two racing threads from each building a manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager() ;
        }
      }
    }
    return componentManagerInstance ;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement PayActivityInjector.
      PayActivityInjector injector = (PayActivityInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);

      injector.inject((PayActivity) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the superclass factory as the fallback for view models that Hilt does not handle.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void _nr_setTrace(Trace nr_trace) {
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reported after the superclass has finished its own start.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
