/*
 * Declares the one call through which Hilt_FeedTheDogFragment hands itself to its component.
 */
package pl.velvolin.app.feedthedog;

public interface FeedTheDogFragmentInjector {
  void injectFeedTheDogFragment(FeedTheDogFragment feedTheDogFragment);
}
