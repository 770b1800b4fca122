/*
 * Builds MigrationFrom6To7 objects for Dagger, a new one each time get is called. Create always
 * returns one shared, stateless factory held in InstanceHolder.
 */
package ru.telvolin.music.database.history.migration;

import dagger.internal.Factory;

public final class MigrationFrom6To7_Factory implements Factory<MigrationFrom6To7> {
    @Override
    public MigrationFrom6To7 get() {
        return newInstance();
    }

    public static MigrationFrom6To7_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MigrationFrom6To7 newInstance() {
        return new MigrationFrom6To7();
    }

    private static final class InstanceHolder {
        private static final MigrationFrom6To7_Factory INSTANCE = new MigrationFrom6To7_Factory();
    }
}
