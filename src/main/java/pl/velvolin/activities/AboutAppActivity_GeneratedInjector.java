/*
 * Hilt_AboutAppActivity casts its generated component to this interface to inject
 * AboutAppActivity.
 */
package pl.velvolin.activities;

public interface AboutAppActivity_GeneratedInjector {
  void injectAboutAppActivity(AboutAppActivity activity);
}
