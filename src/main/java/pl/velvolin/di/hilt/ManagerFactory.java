package pl.velvolin.di.hilt;

import pl.velvolin.helpers.managers.UserSession;

import dagger.internal.Preconditions;

public final class ManagerFactory {

    /**
     * Takes no inputs and returns ConfigModule's UserSession. It throws NullPointerException on
     * null.
     */
    public static UserSession provideManager() {
        UserSession userSession = ConfigModule.Companion.provideUserNameManager();
        Preconditions.checkNotNullFromProvides(userSession);
        return userSession;
    }
}
