package ru.telvolin.music.userscontentstorage.di.modules

import android.content.Context
import androidx.room.migration.Migration
import ru.telvolin.music.users_content_storage_api.SetDatabase
import ru.telvolin.music.userscontentstorage.factory.FactoryDBImpl
import ru.telvolin.music.userscontentstorage.factory.GetDatabase

/** One per-user database factory serves both the reading side (GetDatabase) and the user switch (SetDatabase). */
class FactoryModule {

    fun provideFactoryDatabase(context: Context, migrations: Set<Migration>): FactoryDBImpl =
        FactoryDBImpl(context, migrations)

    fun provideGetDataBase(factoryDBImpl: FactoryDBImpl): GetDatabase = factoryDBImpl

    fun provideSetDataBase(factoryDBImpl: FactoryDBImpl): SetDatabase = factoryDBImpl
}
