/*
 * Holds one layout registry for the factory's whole life, returned by every getRegistry call, and
 * builds a new NotificationBuilder for the given application on each createRenderer call.
 */
package app.component;

import android.app.Application;

import app.push.NotificationBuilder;
import app.push.PushLayoutRegistry;

public class ComponentFactoryImpl implements ComponentFactory {

    private final PushLayoutRegistry registry = new PushLayoutRegistry();

    @Override
    public PushLayoutRegistry getRegistry() {
        return registry;
    }

    @Override
    public NotificationBuilder createRenderer(Application application) {
        return new NotificationBuilder(application);
    }
}
