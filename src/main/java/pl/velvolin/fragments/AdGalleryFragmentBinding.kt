package pl.velvolin.fragments

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import pl.norravia.cee.databinding.FragmentGalleryBinding

/**
 * A single shared reference to FragmentGalleryBinding.bind. The arity 1 and signature string must
 * match that method.
 */
internal object AdGalleryFragmentBinding :
    FunctionReferenceImpl(
        1, FragmentGalleryBinding::class.java,
        "bind", "bind(Landroid/view/View;)Lpl/norravia/cee/databinding/FragmentGalleryBinding;", 0
    ), Function1<View, FragmentGalleryBinding> {

    /**
     * Binds a view that is already inflated. It does not inflate a layout.
     */
    override fun invoke(p1: View): FragmentGalleryBinding {
        return FragmentGalleryBinding.bind(p1)
    }
}
