package pl.velvolin.app.devsettings.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import pl.norravia.base.activity.BaseBackActivity;

public abstract class Hilt_DevSettingsActivity extends BaseBackActivity implements k.a.c.b {
  private volatile k.a.b.c.d.a activityComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Creates the component manager scoped to this activity
   */
  protected k.a.b.c.d.a createComponentManager() {
    return new k.a.b.c.d.a(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The volatile read plus the lock guarantee a single manager even if two threads race here.
   */
  public final k.a.b.c.d.a componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  Hilt_DevSettingsActivity() {
    super();
    init();
  }

  private void init() {
    // Defers injection until a context exists. The injected flag turns later calls into no-ops.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first so a re-entrant call skips injection.
      injected = true;
      DevSettingsActivityInjector injector = (DevSettingsActivityInjector) generatedComponent();
      k.a.c.d.a(this);
      // Only a DevSettingsActivity subclass can be injected. Any other subclass fails the cast.
      injector.injectDevSettingsActivity((DevSettingsActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k.a.b.c.c.a.a(this);
  }
}
