/*
 * Base activity that passes itself to its Hilt component for field injection at most once, and
 * reports its start and stop to ApplicationStateMonitor. The constructor registers a
 * context-available listener whose callback runs inject. inject reads generatedComponent, which
 * goes through componentManager, so the ActivityComponentManager is built lazily and exists by the
 * first injection at the latest. Neither the injected flag nor the manager is ever cleared. The
 * default ViewModel factory is Hilt's activity factory wrapped around the one AppCompatActivity
 * supplies.
 */
package pl.velvolin.app.appupdate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_AppUpdateActivity extends AppCompatActivity
  implements GeneratedComponentManager<Object>, TraceFieldInterface {
  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager when
   * another thread published it.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Creates the component manager scoped to this activity
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      // This second check, made under the lock, stops two threads that both saw null from each
      // creating a manager.
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public void _nr_setTrace(Trace trace){
  }

  Hilt_AppUpdateActivity() {
    super();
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

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a repeated context callback does nothing,
      // even if that first call threw.
      injected = true;
      AppUpdateActivityInjector injector = (AppUpdateActivityInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectAppUpdateActivity((AppUpdateActivity) this);
    }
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
