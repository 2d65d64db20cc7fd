/*
 * Base activity that gives AdsFilteringActivity its Hilt dependency injection. A context-available
 * listener registered in the constructor calls inject, which lazily builds the
 * ActivityComponentManager, casts its generated component to AdsFilteringActivityInjector and
 * hands the concrete activity over for field injection. The same component manager serves
 * generatedComponent and the ViewModel factory.
 */
package pl.velvolin.filtering;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norravia.common.ui.CollapsingToolbarActivity;

public abstract class Hilt_AdsFilteringActivity extends CollapsingToolbarActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
   private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   Hilt_AdsFilteringActivity() {
      this.init();
   }

   private void init() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_AdsFilteringActivity.this.inject();
         }
      });
   }

   /**
    * Double-checked locking: the volatile field lets later calls skip the lock, and the recheck
    * inside it keeps two threads from each building a manager.
    */
   public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   /**
    * Runs once per instance because of the injected flag; the cast to AdsFilteringActivity fails
    * unless the object is that subclass.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         AdsFilteringActivityInjector injector = (AdsFilteringActivityInjector)this.generatedComponent();
         dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
         injector.injectActivity((AdsFilteringActivity)this);
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
