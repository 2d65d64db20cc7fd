/*
 * Returns the EntityProvider that MonetizationModule's companion gives from provideCategories,
 * with no inputs; a null result throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import com.norravia.common.provider.EntityProvider;

import dagger.internal.Preconditions;

public final class EntityProviderFactory {

    public static EntityProvider provideEntityProvider() {
        EntityProvider entityProvider = MonetizationModule.Companion.provideCategories();
        Preconditions.checkNotNullFromProvides(entityProvider);
        return entityProvider;
    }
}
