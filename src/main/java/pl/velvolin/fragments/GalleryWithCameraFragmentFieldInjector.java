/*
 * Static setter storing a CrashLogger in the fragment's bugTracker field, which cannot be private.
 */
package pl.velvolin.fragments;

import com.norravia.common.util.CrashLogger;

public final class GalleryWithCameraFragmentFieldInjector {
   public static void injectUtil(GalleryWithCameraFragment fragment, CrashLogger bugTracker) {
      fragment.bugTracker = bugTracker;
   }
}
