/*
 * Adds Hilt field injection to AdPreviewActivity. A listener registered at construction calls
 * inject when a context becomes available. inject pulls the component from a lazily created
 * ActivityComponentManager and hands the activity to AdPreviewActivityInjector. The default
 * ViewModel factory is wrapped so Hilt can supply view models.
 */
package pl.velvolin.activities.postad;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import pl.velvolin.activities.BaseActivity;

public abstract class Hilt_AdPreviewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile plus the componentLock double check: only one manager is ever stored, and other
   * threads see it fully built.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_AdPreviewActivity() {
    // Hooks injection to context availability, so it happens during lifecycle start rather than in
    // the constructor.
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
      // Flipped before the cast and inject call, so later callbacks, or a retry after an
      // exception, do nothing.
      injected = true;
      AdPreviewActivityInjector injector = (AdPreviewActivityInjector) generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject((AdPreviewActivity) this);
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
