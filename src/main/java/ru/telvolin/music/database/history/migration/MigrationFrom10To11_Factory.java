/*
 * Builds MigrationFrom10To11 objects for Dagger, a new one on every get call. Because the factory
 * holds no state, create always returns the one shared instance that InstanceHolder creates
 * lazily.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom10To11_Factory implements Factory<MigrationFrom10To11> {
    @Override
    public MigrationFrom10To11 get() {
        return newInstance();
    }

    public static MigrationFrom10To11_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom10To11 newInstance() {
        return new MigrationFrom10To11();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom10To11_Factory INSTANCE = new MigrationFrom10To11_Factory();
    }
}
