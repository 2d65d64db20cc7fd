/*
 * Injection hook that the generated component must implement for AdsFilteringActivity.
 */
package pl.velvolin.filtering;

public interface AdsFilteringActivityInjector {
   void injectActivity(AdsFilteringActivity activity);
}
