/*
 * Declares the one hook a component uses to inject an AdFragment.
 */
package pl.velvolin.app.ad.fragment;

public interface AdFragmentInjector {
    void inject(AdFragment AdFragment);
}
