/*
 * Declares the one hook a component uses to inject a PostAdActivity.
 */
package pl.velvolin.activities;

public interface PostAdActivityInjector {
    void inject(PostAdActivity PostAdActivity);
}
