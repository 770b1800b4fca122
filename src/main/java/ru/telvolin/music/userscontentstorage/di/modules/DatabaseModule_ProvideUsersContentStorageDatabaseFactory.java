/*
 * Supplies a UsersContentStorageDatabase to the injection graph. get() takes a GetDatabase from
 * its provider and passes it, with the DatabaseModule instance supplied at construction, to the
 * static provide method. That method asks the module for the database and rejects a null result.
 * Its GetDatabase input comes from FactoryModule_ProvideGetDataBaseFactory, so the chain runs from
 * Context and migrations to FactoryDBImpl, then to GetDatabase and finally to this database.
 */
package ru.telvolin.music.userscontentstorage.di.modules;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.music.userscontentstorage.database.UsersContentStorageDatabase;
import ru.telvolin.music.userscontentstorage.factory.GetDatabase;

public final class DatabaseModule_ProvideUsersContentStorageDatabaseFactory implements Factory<UsersContentStorageDatabase> {
    private final Provider<GetDatabase> getDatabaseProvider;
    private final DatabaseModule module;

    @Override
    public UsersContentStorageDatabase get() {
        // The GetDatabase provider is resolved on every call, and this class caches nothing, so
        // each get() asks the module again.
        return provideUsersContentStorageDatabase(this.module, this.getDatabaseProvider.get());
    }

    public DatabaseModule_ProvideUsersContentStorageDatabaseFactory(DatabaseModule module, Provider<GetDatabase> getDatabaseProvider) {
        this.module = module;
        this.getDatabaseProvider = getDatabaseProvider;
    }

    public static DatabaseModule_ProvideUsersContentStorageDatabaseFactory create(DatabaseModule module, Provider<GetDatabase> getDatabaseProvider) {
        return new DatabaseModule_ProvideUsersContentStorageDatabaseFactory(module, getDatabaseProvider);
    }

    public static UsersContentStorageDatabase provideUsersContentStorageDatabase(DatabaseModule instance, GetDatabase getDatabase) {
        UsersContentStorageDatabase database = instance.provideUsersContentStorageDatabase(getDatabase);
        // If the module method returns null, this throws a NullPointerException instead of letting
        // null into the graph.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
