/*
 * Registers a Koin module that wires the recommendations feature: domain use cases, the
 * repository, two network clients, and the Room database with its DAO. Koin fills each get() from
 * the type the constructor expects. Definitions are resolved only when first requested, so their
 * order here does not matter. Most bindings are singletons shared by all consumers, while the
 * repository is built fresh on each request.
 */
package android.selfharmony.recm_api

import android.selfharmony.recm_api.data.BigDataRecmRepo
import android.selfharmony.recm_api.data.api.BigDataNetworkClient
import android.selfharmony.recm_api.data.api.RealBigDataNetworkClient
import android.selfharmony.recm_api.data.api.context.ContextRecommendationClient
import android.selfharmony.recm_api.data.api.context.ContextRecommendationClientImpl
import android.selfharmony.recm_api.data.local.RecmDatabase
import android.selfharmony.recm_api.data.local.dao.RecommendationContentDao
import android.selfharmony.recm_api.dom.RealClearRecommendations
import android.selfharmony.recm_api.dom.RealGetContextRecommendations
import android.selfharmony.recm_api.dom.RealGetRecommendations

import androidx.room.Room

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

import ru.telvolin.mtstv.huawei.api.domain.model.ClearRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.GetContextRecommendations
import ru.telvolin.mtstv.huawei.api.domain.model.GetRecommendations
import ru.elsavo.huawei_api.data.repo.RecommendationsRepo

val recmModule: Module = module {
    // Each get() must match a binding in a loaded module; if one is missing, resolution fails the
    // first time this use case is requested.
    single<GetContextRecommendations> {
        RealGetContextRecommendations(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    single<GetRecommendations> {
        RealGetRecommendations(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    single<ClearRecommendations> {
        RealClearRecommendations(get())
    }

    // Declared as a factory, so each request yields a new BigDataRecmRepo rather than a shared
    // instance.
    factory<RecommendationsRepo> {
        BigDataRecmRepo(get(), get(), get(), get())
    }

    single<BigDataNetworkClient> {
        RealBigDataNetworkClient(
            get(),
            get(),
            get(),
            get(),
        )
    }

    // Cached data only; the schema is rebuilt on version changes instead of migrated.
    single<RecmDatabase> {
        // androidApplication() needs Koin to have been started with an Android context. The file
        // name fixes where data lives on disk, so renaming it starts from an empty database.
        Room.databaseBuilder(androidApplication(), RecmDatabase::class.java, "recommendations_database")
            .fallbackToDestructiveMigration()
            .build()
    }

    single<RecommendationContentDao> {
        // Taken from the singleton database, so all consumers share the DAO of the single open
        // database.
        get<RecmDatabase>().getRecmDao()
    }

    single<ContextRecommendationClient> {
        ContextRecommendationClientImpl(
            get(),
            get(),
            get(),
            get(),
        )
    }
}
