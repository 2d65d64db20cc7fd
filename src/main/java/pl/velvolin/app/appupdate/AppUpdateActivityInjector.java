/*
 * Declares the one call through which Hilt_AppUpdateActivity hands itself to its component.
 */
package pl.velvolin.app.appupdate;

public interface AppUpdateActivityInjector {
  void injectAppUpdateActivity(AppUpdateActivity appUpdateActivity);
}
