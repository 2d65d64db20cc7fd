/*
 * Adds Hilt dependency injection on top of PhotoPickerFragment for GalleryWithCameraFragment.
 * Attaching wraps the host context once and runs inject, which casts the lazily created component
 * to GalleryWithCameraFragmentInjector and passes the concrete fragment for field injection. After
 * that, getContext and the layout inflater expose the wrapped context instead of the host's own.
 */
package pl.velvolin.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import pl.velvolin.fragments.gallery.picker.PhotoPickerFragment;

public abstract class Hilt_GalleryWithCameraFragment extends PhotoPickerFragment implements GeneratedComponentManager<Object> {
   private ContextWrapper componentContext;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Set before the injector is called, so a repeat inject call skips injection even if the first
    * one threw.
    */
   private boolean injected = false;

   /**
    * Must run after super.onAttach, since it wraps super.getContext, which is only non-null once
    * the fragment has a host.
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

   @Override
   public Context getContext() {
      // Hands out the wrapper instead of the host context; null when detached.
      return super.getContext() == null ? null : this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         // ClassCastException here means the component lacks GalleryWithCameraFragmentInjector or
         // this object is not a GalleryWithCameraFragment.
         GalleryWithCameraFragmentInjector injector = (GalleryWithCameraFragmentInjector)this.generatedComponent();
         UnsafeCasts.unsafeCast(this);
         injector.injectGalleryWithCameraFragment((GalleryWithCameraFragment)this);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
   }
}
