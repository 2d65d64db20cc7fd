/*
 * Hook that Hilt_DeepLinkingFragment casts its generated component to for injection.
 */
package pl.velvolin.fragments;

public interface DeepLinkingFragmentInjector {
   void injectDeepLinkingFragment(DeepLinkingFragment fragment);
}
