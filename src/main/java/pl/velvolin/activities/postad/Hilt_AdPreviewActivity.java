package pl.velvolin.activities.postad;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import k.a.c.b;

import pl.velvolin.activities.BaseActivity;

public abstract class Hilt_AdPreviewActivity extends BaseActivity implements b {
  private volatile k.a.b.c.d.a componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_AdPreviewActivity() {
    init();
  }

  /**
   * Registered in the constructor so the listener is in place before a context becomes available.
   */
  private void init() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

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

  /**
   * Overridable. Whatever it returns is created once and cached by componentManager.
   */
  protected k.a.b.c.d.a createComponentManager() {
    return new k.a.b.c.d.a(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      AdPreviewActivityInjector injector = (AdPreviewActivityInjector) generatedComponent();
      k.a.c.d.a(this);
      // The cast throws ClassCastException unless this is an AdPreviewActivity.
      injector.inject((AdPreviewActivity) this);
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
