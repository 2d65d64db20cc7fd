/*
 * Creates PlushConfig from the Application, not a plain Context, through ConfigModule's companion;
 * a null result throws NullPointerException from the Preconditions check.
 */
package pl.velvolin.di.hilt;

import android.app.Application;

import app.plush.PlushConfig;

import dagger.internal.Preconditions;

public final class PlushConfigFactory {

    public static PlushConfig providePlushConfig(Application application) {
        PlushConfig plushConfig = ConfigModule.Companion.createPlushConfig(application);
        Preconditions.checkNotNullFromProvides(plushConfig);
        return plushConfig;
    }
}
