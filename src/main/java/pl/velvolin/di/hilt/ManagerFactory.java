package pl.velvolin.di.hilt;

import pl.velvolin.helpers.managers.UserSession;

import dagger.internal.Preconditions;
import inject.api.DependencySource;

public final class ManagerFactory implements DependencySource {

    /**
     * Takes no inputs and returns ConfigModule's UserSession. It throws NullPointerException on
     * null.
     */
    public static UserSession provideManager() {
        UserSession userSession = ConfigModule.Companion.provideUserSession();
        Preconditions.checkNotNullFromProvides(userSession);
        return userSession;
    }
}
