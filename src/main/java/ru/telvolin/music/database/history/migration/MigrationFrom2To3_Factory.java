/*
 * Builds MigrationFrom2To3 objects for Dagger, creating a new one on each get call. Create always
 * returns the single stateless factory held in InstanceHolder.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom2To3_Factory implements Factory<MigrationFrom2To3> {
    @Override
    public MigrationFrom2To3 get() {
        return newInstance();
    }

    public static MigrationFrom2To3_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom2To3 newInstance() {
        return new MigrationFrom2To3();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom2To3_Factory INSTANCE = new MigrationFrom2To3_Factory();
    }
}
