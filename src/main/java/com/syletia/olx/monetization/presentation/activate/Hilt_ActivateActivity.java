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
public abstract class Hilt_ActivateActivity extends AppCompatActivity implements k.a.c.b, TraceFieldInterface {
  private final Object componentLock = new Object();

  private volatile k.a.b.c.d.a componentManager;

  private boolean injected = false;

  /**
   * The listener is registered in the constructor, so injection is queued before any lifecycle
   * callback runs.
   */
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

  public final k.a.b.c.d.a getComponentManager() {
    // This is double-checked locking. The volatile field lets later calls skip the lock, and the
    // inner check stops two racing threads from each creating a manager.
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
    // The flag keeps injection to a single run even if the context callback fires again.
    if (!injected) {
      injected = true;
      // The cast works only if the component from generatedComponent() implements
      // ActivateActivityComponent; otherwise it throws ClassCastException.
      ActivateActivityComponent activateActivityComponent = ((ActivateActivityComponent) generatedComponent());
      k.a.c.d.a(this);
      activateActivityComponent.injectActivateActivity(((ActivateActivity) this));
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
    // The monitor is told only after the framework's onStart has finished.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The stop is reported after super.onStop, which mirrors the order in onStart.
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
