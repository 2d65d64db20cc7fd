/*
 * Supplies SimpleAdsListActivity with its Hilt activity component. The component manager is built
 * lazily on first request and shared by later calls. The activity's fields are injected once, as
 * soon as its context becomes available. View models are created through Hilt's default factory,
 * which wraps the inherited one.
 */
package pl.velvolin.app.adslist.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


public abstract class Hilt_SimpleAdsListActivity extends BaseList2Activity implements GeneratedComponentManager<Object> {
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
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check inside the lock stops two racing threads from each creating a manager.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  Hilt_SimpleAdsListActivity() {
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
    // The flag makes injection run a single time even when inject is called again.
    if (!injected) {
      injected = true;
      SimpleAdsListActivityInjector injector = (SimpleAdsListActivityInjector) generatedComponent();
      UnsafeCasts.unsafeCast(this);
      // Only a SimpleAdsListActivity subclass can be injected. Any other subclass fails the cast.
      injector.injectSimpleAdsListActivity((SimpleAdsListActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are built through the activity's component, and all others fall back to the
    // inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
