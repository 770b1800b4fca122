/*
 * Builds MigrationFrom1To2 objects for Dagger, one new object per get call. Since the factory
 * keeps no state, create always returns one shared instance held in InstanceHolder.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom1To2_Factory implements Factory<MigrationFrom1To2> {
    @Override
    public MigrationFrom1To2 get() {
        return newInstance();
    }

    public static MigrationFrom1To2_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom1To2 newInstance() {
        return new MigrationFrom1To2();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom1To2_Factory INSTANCE = new MigrationFrom1To2_Factory();
    }
}
