package pl.velvolin.app.feedthedog;

public final class FeedTheDogFragmentFieldInjector {
  /**
   * Writes configurationPreference directly, so that field must stay non-private.
   */
  public static void injectDependencies(FeedTheDogFragment fragment, n.b.b.d.a.a fastBuildPreferences) {
    fragment.configurationPreference = fastBuildPreferences;
  }
}
