/*
 * Builds MigrationFrom8To9 objects for Dagger, one new object per get call. The factory holds no
 * state, so create always returns one instance kept in InstanceHolder.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom8To9_Factory implements Factory<MigrationFrom8To9> {
    @Override
    public MigrationFrom8To9 get() {
        return newInstance();
    }

    public static MigrationFrom8To9_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom8To9 newInstance() {
        return new MigrationFrom8To9();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom8To9_Factory INSTANCE = new MigrationFrom8To9_Factory();
    }
}
