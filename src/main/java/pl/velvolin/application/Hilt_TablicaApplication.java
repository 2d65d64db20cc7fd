/*
 * Base Application that owns the app-wide component and fills the application's fields before
 * normal startup. The component is built from an ApplicationContextModule wrapping this instance.
 */
package pl.velvolin.application;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TablicaApplication extends Application implements GeneratedComponentManager {
  /**
   * The supplier builds the component when the manager asks for it, after this Application object
   * exists.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponentImpl.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_TablicaApplication.this))
              .build();
        }
      }
      ); 

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // The cast relies on the built component implementing ApplicationInjector. Injection runs
    // before super.onCreate, so the fields are set before Application startup continues.
    ApplicationInjector injector = (ApplicationInjector) generatedComponent();
    injector.inject(UnsafeCasts.<TablicaApplication>unsafeCast(this));
    super.onCreate();
  }
}
