package pl.velvolin.activities.myadslists;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import k.a.c.b;

import pl.velvolin.activities.BaseActivity;

public abstract class Hilt_DeactivateMyAdActivity extends BaseActivity implements b {
  private volatile k.a.b.c.d.a componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Injection waits for the context callback, since the activity has no context while being
   * constructed.
   */
  Hilt_DeactivateMyAdActivity() {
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

  /**
   * Double-checked lock on a volatile field gives at most one component manager per activity.
   */
  public final k.a.b.c.d.a componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected k.a.b.c.d.a createComponentManager() {
    return new k.a.b.c.d.a(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first, so inject runs once per instance however often it is called.
      injected = true;
      DeactivateMyAdActivityInjector injector = (DeactivateMyAdActivityInjector) generatedComponent();
      k.a.c.d.a(this);
      injector.inject((DeactivateMyAdActivity) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k.a.b.c.c.a.a(this);
  }
}
