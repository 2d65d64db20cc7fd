/*
 * Adds Hilt field injection to DeactivateMyAdActivity. The constructor registers a listener that
 * calls inject once a context is available. inject fetches the component from the lazily built
 * ActivityComponentManager and passes the activity to DeactivateMyAdActivityInjector. The default
 * ViewModel factory is wrapped so Hilt can supply view models.
 */
package pl.velvolin.activities.myadslists;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import pl.velvolin.activities.BaseActivity;

public abstract class Hilt_DeactivateMyAdActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Created at most once under componentLock; volatile so readers outside the lock see a complete
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_DeactivateMyAdActivity() {
    // Registering the listener in the constructor means it is in place before the lifecycle
    // dispatches context availability.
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
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first, so a second context callback or a failed injection never injects
      // again.
      injected = true;
      DeactivateMyAdActivityInjector injector = (DeactivateMyAdActivityInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject((DeactivateMyAdActivity) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
