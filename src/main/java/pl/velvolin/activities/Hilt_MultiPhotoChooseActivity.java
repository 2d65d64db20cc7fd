package pl.velvolin.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_MultiPhotoChooseActivity extends AppCompatActivity implements
    k.a.c.b, TraceFieldInterface {
  private volatile k.a.b.c.d.a componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MultiPhotoChooseActivity() {
    super();
    // Registered from the constructor so the listener exists before the context is first
    // available.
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

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the lazily created component manager for the Hilt Activity.
   */
  public final k.a.b.c.d.a componentManager() {
    // The volatile field lets this unlocked read see a finished manager. The lock keeps creation
    // to one call.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the behavior of how
   * the Hilt Component is created.
   */
  protected k.a.b.c.d.a createComponentManager() {
    return new k.a.b.c.d.a(this);
  }

  /**
   * Inject the Activity when it is created. This method is a no-op if it is called more than
   * once.
   */
  protected void inject() {
    if (!injected) {
      // Set first, so repeated calls return early and a failed injection is not retried.
      injected = true;
      MultiPhotoChooseActivityInjector injector = ((MultiPhotoChooseActivityInjector) generatedComponent());
      k.a.c.d.a(this);
      injector.inject((MultiPhotoChooseActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k.a.b.c.c.a.a(this);
  }

  @Override
  public void _nr_setTrace(Trace nr_trace) {}

  @Override
  protected void onStart() {
    super.onStart();
    // Reported after super.onStart(). It stays paired with activityStopped() in onStop.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
