/*
 * Hook that Hilt_GalleryWithCameraFragment casts its generated component to for injection.
 */
package pl.velvolin.fragments;

public interface GalleryWithCameraFragmentInjector {
   void injectGalleryWithCameraFragment(GalleryWithCameraFragment fragment);
}
