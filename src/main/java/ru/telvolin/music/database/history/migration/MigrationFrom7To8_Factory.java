/*
 * Builds MigrationFrom7To8 objects for Dagger, a fresh one on every get call. Create always hands
 * out the single factory instance that InstanceHolder creates on first use.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom7To8_Factory implements Factory<MigrationFrom7To8> {
    @Override
    public MigrationFrom7To8 get() {
        return newInstance();
    }

    public static MigrationFrom7To8_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom7To8 newInstance() {
        return new MigrationFrom7To8();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom7To8_Factory INSTANCE = new MigrationFrom7To8_Factory();
    }
}
