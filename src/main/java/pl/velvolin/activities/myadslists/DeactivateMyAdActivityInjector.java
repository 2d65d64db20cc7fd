/*
 * Declares the one hook a component uses to inject a DeactivateMyAdActivity.
 */
package pl.velvolin.activities.myadslists;

public interface DeactivateMyAdActivityInjector {
    void inject(DeactivateMyAdActivity DeactivateMyAdActivity);
}
