/*
 * Builds MigrationFrom3To4 objects for Dagger, a new one for every get call. Create always returns
 * the one shared factory that InstanceHolder creates on first use.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom3To4_Factory implements Factory<MigrationFrom3To4> {
    @Override
    public MigrationFrom3To4 get() {
        return newInstance();
    }

    public static MigrationFrom3To4_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom3To4 newInstance() {
        return new MigrationFrom3To4();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom3To4_Factory INSTANCE = new MigrationFrom3To4_Factory();
    }
}
