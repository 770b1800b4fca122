/*
 * Dagger factory that supplies a UserProfileDataStore by calling provideUserProfileDataStore on
 * the held UserProfileModule each time get runs, with no caching of its own. create builds the
 * factory, and the static provider method lets callers reach the module method directly.
 */
package ru.telvolin.music.statistics.engines.firebase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProvideUserProfileDataStoreFactory implements Factory<UserProfileDataStore> {
    private final UserProfileModule module;

    public UserProfileModule_ProvideUserProfileDataStoreFactory(UserProfileModule module) {
        this.module = module;
    }

    @Override
    public UserProfileDataStore get() {
        return provideUserProfileDataStore(module);
    }

    public static UserProfileModule_ProvideUserProfileDataStoreFactory create(UserProfileModule module) {
        return new UserProfileModule_ProvideUserProfileDataStoreFactory(module);
    }

    public static UserProfileDataStore provideUserProfileDataStore(UserProfileModule instance) {
        // checkNotNullFromProvides throws if the module returns null, so get never hands out null.
        return Preconditions.checkNotNullFromProvides(instance.provideUserProfileDataStore());
    }
}
