/*
 * Builds MigrationFrom9To10 objects for Dagger, a new one for each get call. Create always returns
 * the single stateless factory that InstanceHolder creates on first use.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom9To10_Factory implements Factory<MigrationFrom9To10> {
    @Override
    public MigrationFrom9To10 get() {
        return newInstance();
    }

    public static MigrationFrom9To10_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom9To10 newInstance() {
        return new MigrationFrom9To10();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom9To10_Factory INSTANCE = new MigrationFrom9To10_Factory();
    }
}
