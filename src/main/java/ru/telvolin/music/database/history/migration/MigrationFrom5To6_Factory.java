/*
 * Builds MigrationFrom5To6 objects for Dagger, one new object per get call. Create always returns
 * the single shared factory from InstanceHolder, which is enough because the factory keeps no
 * state.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom5To6_Factory implements Factory<MigrationFrom5To6> {
    @Override
    public MigrationFrom5To6 get() {
        return newInstance();
    }

    public static MigrationFrom5To6_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom5To6 newInstance() {
        return new MigrationFrom5To6();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom5To6_Factory INSTANCE = new MigrationFrom5To6_Factory();
    }
}
