package pl.velvolin.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import pl.norravia.location.map.ui.activity.MapActivity;

/**
 * Base for MapLocationChooserActivity. inject() casts this instance to that type, so other
 * subclasses fail with ClassCastException.
 */
public abstract class Hilt_MapLocationChooserActivity extends MapActivity implements
    GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MapLocationChooserActivity() {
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
  public final ActivityComponentManager componentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Inject the Activity when it is created. This method is a no-op if it is called more than
   * once.
   */
  protected void inject() {
    if (!injected) {
      // Set first, so re-entrant or repeated calls return early and a failed injection is not
      // retried.
      injected = true;
      MapLocationChooserActivityInjector injector = ((MapLocationChooserActivityInjector) generatedComponent());
      UnsafeCasts.unsafeCast(this);
      injector.inject((MapLocationChooserActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
