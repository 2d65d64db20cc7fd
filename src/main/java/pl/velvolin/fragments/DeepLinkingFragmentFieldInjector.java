/*
 * Static setters that assign injected dependencies straight to DeepLinkingFragment fields, which
 * therefore cannot be private.
 */
package pl.velvolin.fragments;

import com.norravia.common.coroutines.DispatcherProvider;

import pl.velvolin.config.AppConfig;
import pl.velvolin.data.deeplinking.tracking.DeepLinkTracker;

public final class DeepLinkingFragmentFieldInjector {
   public static void injectConfig(DeepLinkingFragment fragment, AppConfig config) {
      fragment.config = config;
   }

   public static void injectDeepLinkTracker(DeepLinkingFragment fragment, DeepLinkTracker deepLinkTracker) {
      fragment.deepLinkTracker = deepLinkTracker;
   }

   /**
    * Stores the DispatcherProvider argument in the fragment's dispatchers field.
    */
   public static void injectAnalytics(DeepLinkingFragment fragment, DispatcherProvider dispatchers) {
      fragment.dispatchers = dispatchers;
   }
}
