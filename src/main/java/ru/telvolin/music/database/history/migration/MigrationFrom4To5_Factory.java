/*
 * Builds MigrationFrom4To5 objects for Dagger, creating a fresh one on each get call. The factory
 * has no fields, so create always returns one instance held in InstanceHolder.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom4To5_Factory implements Factory<MigrationFrom4To5> {
    @Override
    public MigrationFrom4To5 get() {
        return newInstance();
    }

    public static MigrationFrom4To5_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom4To5 newInstance() {
        return new MigrationFrom4To5();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom4To5_Factory INSTANCE = new MigrationFrom4To5_Factory();
    }
}
