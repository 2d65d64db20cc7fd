/*
 * Injection entry point that AdPreviewBaseFragment.inject() calls on its fragment component.
 */
package pl.velvolin.fragments.advert;

public interface AdPreviewFragmentComponent {
    void injectAdPreviewFragment(AdPreviewFragment adPreviewFragment);
}
