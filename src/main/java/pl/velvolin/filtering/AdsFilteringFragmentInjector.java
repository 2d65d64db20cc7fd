/*
 * Hook that Hilt_AdsFilteringFragment casts its generated component to for field injection.
 */
package pl.velvolin.filtering;

public interface AdsFilteringFragmentInjector {
   void injectFragment(AdsFilteringFragment fragment);
}
