/*
 * Base activity that injects PaidCategoriesActivity through Hilt and reports lifecycle start and
 * stop to ApplicationStateMonitor. Construction registers a context-available listener, and its
 * callback runs inject. inject obtains the component from an ActivityComponentManager created at
 * most once under componentLock, casts it to PaidCategoriesActivityComponent and passes this
 * activity to it. The injected flag keeps later callbacks from injecting again. Default view model
 * creation is routed through Hilt's activity factory.
 */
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
public abstract class Hilt_PaidCategoriesActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object>, TraceFieldInterface {
  private final Object componentLock = new Object();

  /**
   * Volatile so the double-checked read in getComponentManager sees a fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private boolean injected = false;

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

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Unlocked fast path for every call after the first. The inner check under the lock keeps two
    // racing threads from each building a manager.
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
      // Flipped before injection, so repeated context-available callbacks leave the fields as
      // first injected.
      injected = true;
      PaidCategoriesActivityComponent paidCategoriesActivityComponent = ((PaidCategoriesActivityComponent) generatedComponent());
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      paidCategoriesActivityComponent.injectPaidCategoriesActivity(((PaidCategoriesActivity) this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles the view models it provides, and the superclass default factory is
    // passed in for the rest.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void _nr_setTrace(Trace trace) {
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The monitor is told about the start only after the superclass has finished its own onStart.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
