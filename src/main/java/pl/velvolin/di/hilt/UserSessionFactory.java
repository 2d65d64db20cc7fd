/*
 * Returns the UserSession that ConfigModule's companion gives from provideUserNameManager, taking
 * no inputs; a null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import pl.velvolin.helpers.managers.UserSession;

import dagger.internal.Preconditions;

public final class UserSessionFactory {

    public static UserSession provideUserSession() {
        UserSession userSession = ConfigModule.Companion.provideUserNameManager();
        Preconditions.checkNotNullFromProvides(userSession);
        return userSession;
    }
}
