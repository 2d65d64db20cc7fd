package com.syletia.olx.monetization.presentation.categories;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_PaidCategoriesActivity extends AppCompatActivity implements k.a.c.b, TraceFieldInterface {
  private final Object componentLock = new Object();

  private volatile k.a.b.c.d.a componentManager;

  private boolean injected = false;

  /**
   * Registering here queues injection before any lifecycle callback can read injected fields.
   */
  Hilt_PaidCategoriesActivity() {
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

  public final k.a.b.c.d.a getComponentManager() {
    // This is double-checked locking. The volatile read avoids the lock after the first call, and
    // the inner check stops duplicate managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected k.a.b.c.d.a createComponentManager() {
    return new k.a.b.c.d.a(this);
  }

  protected void inject() {
    // The flag stops a repeated context callback from injecting a second time.
    if (!injected) {
      injected = true;
      // The cast fails with ClassCastException if the component does not implement
      // PaidCategoriesActivityComponent.
      PaidCategoriesActivityComponent paidCategoriesActivityComponent = ((PaidCategoriesActivityComponent) generatedComponent());
      k.a.c.d.a(this);
      paidCategoriesActivityComponent.injectPaidCategoriesActivity(((PaidCategoriesActivity) this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k.a.b.c.c.a.a(this);
  }

  @Override
  public void _nr_setTrace(Trace trace) {
  }

  @Override
  protected void onStart() {
    super.onStart();
    // This runs after super.onStart, and the stop below follows the same order.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
