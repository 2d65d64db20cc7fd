package pl.velvolin.activities.web;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import pl.velvolin.activities.BaseActivity;

public abstract class Hilt_WebViewActivity extends BaseActivity implements k.a.c.b {
  private volatile k.a.b.c.d.a componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_WebViewActivity() {
    init();
  }

  private void init() {
    // Injection is deferred to the context callback, because the constructor runs before a context
    // is attached.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The first caller builds the manager under the lock. Later callers read the volatile cache
   * without locking.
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
      injected = true;
      // Throws ClassCastException if the component does not implement WebViewActivityInjector.
      WebViewActivityInjector injector = (WebViewActivityInjector) generatedComponent();
      k.a.c.d.a(this);
      injector.inject((WebViewActivity) this);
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
