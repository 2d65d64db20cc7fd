package pl.velvolin.app.appupdate;

public final class AppUpdateActivityFieldInjector {
  /**
   * Assigns the field directly, so configurationPreference must not become private.
   */
  public static void injectDependencies(AppUpdateActivity activity, n.b.b.d.a.a note) {
    activity.configurationPreference = note;
  }
}
