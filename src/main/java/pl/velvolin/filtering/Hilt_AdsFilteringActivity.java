package pl.velvolin.filtering;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norravia.common.ui.CollapsingToolbarActivity;

/**
 * Base for AdsFilteringActivity. Field injection runs once, from the context-available callback
 * registered in the constructor.
 */
public abstract class Hilt_AdsFilteringActivity extends CollapsingToolbarActivity implements k.a.c.b {
   private volatile k.a.b.c.d.a componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   Hilt_AdsFilteringActivity() {
      this.init();
   }

   private void init() {
      // Registered in the constructor so injection has run before onCreate of any subclass uses
      // the injected fields.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_AdsFilteringActivity.this.inject();
         }
      });
   }

   public final k.a.b.c.d.a componentManager() {
      // Double-checked locking. The volatile field lets other threads see the published instance
      // without taking the lock.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected k.a.b.c.d.a createComponentManager() {
      return new k.a.b.c.d.a(this);
   }

   protected void inject() {
      // The flag is set before injecting, so later calls do nothing, even if this one throws.
      if (!this.injected) {
         this.injected = true;
         AdsFilteringActivityInjector injector = (AdsFilteringActivityInjector)this.generatedComponent();
         k.a.c.d.a(this);
         injector.injectActivity((AdsFilteringActivity)this);
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return k.a.b.c.c.a.a(this);
   }
}
