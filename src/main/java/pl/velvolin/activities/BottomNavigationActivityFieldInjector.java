/*
 * Static setter that stores a MenuTracker in a BottomNavigationActivity's bottomNavTracker field.
 */
package pl.velvolin.activities;

import menu.tracking.MenuTracker;

public final class BottomNavigationActivityFieldInjector {
    public static void injectField(BottomNavigationActivity instance,
        final MenuTracker menuTracker) {
        instance.bottomNavTracker = menuTracker;
    }
}
