/*
 * Exposes PhotoGalleryBinding.bind as a View-to-binding function, for binding an already inflated
 * photo gallery view.
 */
package pl.velvolin.fragments

import android.view.View
import pl.norravia.cee.databinding.PhotoGalleryBinding

/**
 * A single shared reference to PhotoGalleryBinding.bind.
 */
internal object AdGalleryFragmentBinding : Function1<View, PhotoGalleryBinding> {

    override fun invoke(p1: View): PhotoGalleryBinding {
        return PhotoGalleryBinding.bind(p1)
    }
}
