/*
 * Supplies the UsersContentStorageApi by handing the provided dependencies to the storage
 * component holder and then reading the api from that holder. Every get call repeats init before
 * the read.
 */
package ru.telvolin.music.sdk.factories

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.music.users_content_storage_api.UsersContentStorageApi
import ru.telvolin.music.userscontentstorage.di.UsersContentStorageComponentHolder
import ru.telvolin.music.userscontentstorage.di.UsersContentStorageDependencies

class UsersContentStorageApiFactory(
    private val module: SdkModule,
    private val dependenciesProvider: Provider<Any>
) : Factory<Any> {

    override fun get(): Any {
        val dependencies = dependenciesProvider.get() as UsersContentStorageDependencies
        UsersContentStorageComponentHolder.init(dependencies)

        val result: UsersContentStorageApi = UsersContentStorageComponentHolder.get()
        // Throws NullPointerException if the holder yields null.
        Preconditions.checkNotNullFromProvides(result)
        return result
    }

}
