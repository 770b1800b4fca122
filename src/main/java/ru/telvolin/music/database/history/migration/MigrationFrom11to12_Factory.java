/*
 * Builds MigrationFrom11to12 objects for Dagger, a fresh one on each get call. The factory is
 * stateless, so create always hands back the single instance kept in InstanceHolder.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom11to12_Factory implements Factory<MigrationFrom11to12> {
    @Override
    public MigrationFrom11to12 get() {
        return newInstance();
    }

    public static MigrationFrom11to12_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom11to12 newInstance() {
        return new MigrationFrom11to12();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom11to12_Factory INSTANCE = new MigrationFrom11to12_Factory();
    }
}
