/*
 * Base fragment that gives AdsFilteringFragment its Hilt dependency injection and a New Relic
 * tracing hook. On attach, initializeComponentContext wraps the host context once and calls
 * inject, which casts the lazily built component to AdsFilteringFragmentInjector and injects the
 * concrete fragment. getContext and the layout inflater both expose that wrapped context, so
 * callers only see it after attachment.
 */
package pl.velvolin.filtering;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class Hilt_AdsFilteringFragment extends Fragment implements GeneratedComponentManager<Object>, TraceFieldInterface {
   private ContextWrapper componentContext;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   Hilt_AdsFilteringFragment() {
   }

   /**
    * Only the first call does work; later attaches reuse the wrapper, and inject is itself
    * guarded, so injection happens once per instance.
    */
   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.inject();
      }

   }

   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   /**
    * Returns null while detached; during super.onAttach on the first attach it also returns null,
    * since componentContext is only set afterwards.
    */
   @Override
   public Context getContext() {
      return super.getContext() == null ? null : this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * The generated component must implement AdsFilteringFragmentInjector, and this object must be
    * an AdsFilteringFragment, or the casts throw ClassCastException.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         AdsFilteringFragmentInjector injector = (AdsFilteringFragmentInjector)this.generatedComponent();
         UnsafeCasts.unsafeCast(this);
         injector.injectFragment((AdsFilteringFragment)this);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      // Layouts inflated for this fragment are built from the context that FragmentComponentManager.createContextWrapper returns,
      // not from the plain inflater.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
   }

   /**
    * androidx Fragment.onAttach(Context) forwards here when the host is an activity, so this check
    * may run before the other overload finishes; on a re-attach the wrapper's activity must match
    * the new one or checkState fails.
    */
   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
   }

   /**
    * Accepts the trace from the New Relic agent without storing it.
    */
   @Override
   public void _nr_setTrace(Trace trace) {
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }
}
