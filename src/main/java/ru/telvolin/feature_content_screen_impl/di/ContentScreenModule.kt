/*
 * Wires the content screen into Koin: the provider and the trailer-URL use case are built fresh on
 * each request, while the feature stores live in the ContentScreenFragment scope. Each store
 * factory builds its store once per scope, taking its coroutine dispatchers from the
 * DispatcherMain and DispatcherIo wrappers.
 */
package ru.telvolin.feature_content_screen_impl.di

import com.arkivanov.mvikotlin.core.store.Store
import org.koin.dsl.module
import ru.telvolin.feature_content_screen_api.ContentScreenProvider
import ru.telvolin.feature_content_screen_impl.ContentScreenProviderImpl
import ru.telvolin.feature_content_screen_impl.domain.GetTrailerUrlUseCase
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactory
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStoreFactory
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenStoreFactory
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingStoreFactory
import ru.telvolin.feature_content_screen_impl.features.seemore.SeeMoreStoreFactory
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStoreFactory
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStoreFactory
import ru.telvolin.feature_content_screen_impl.ui.ContentScreenFragment
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain

val contentScreenModule = module {

    // A new ContentScreenProviderImpl is made on every resolution, so callers share no state
    // through it.
    factory<ContentScreenProvider> { ContentScreenProviderImpl() }

    factory {
        GetTrailerUrlUseCase(
            huaweiVodRepo = get(),
            huaweiPlayVodUseCase = get(),
        )
    }

    // Definitions in this block resolve only through a scope created for a ContentScreenFragment,
    // and live as long as that scope.
    scope<ContentScreenFragment> {
        // Untyped get() arguments are matched to the constructor parameter types by Koin, so their
        // order must follow the constructor.
        scoped {
            FavoritesStoreFactory(
                get(), get(), get(), get<DispatcherMain>().dispatcher, get(), get()
            ).createStore()
        }

        scoped {
            DescriptionStoreFactory(
                get<DispatcherMain>().dispatcher, get(), get()
            ).createStore()
        }

        scoped {
            UserRatingStoreFactory(
                get(), get<DispatcherMain>().dispatcher, get<DispatcherIo>().dispatcher, get(), get()
            ).createStore()
        }

        scoped {
            SeeMoreStoreFactory(
                get(), get(), get<DispatcherIo>().dispatcher, get(), get()
            ).createStore()
        }

        scoped {
            SeriesDetailsStoreFactory(
                get(), get(), get<DispatcherMain>().dispatcher, get<DispatcherIo>().dispatcher, get(), get()
            ).createStore()
        }

        scoped {
            TrailerStoreFactory(
                get(), get<DispatcherMain>().dispatcher, get<DispatcherIo>().dispatcher, get()
            ).createStore()
        }

        // Bound as Store<*, *, *> and fed by parameters passed at lookup in the order gid,
        // contentType, forcePlay, searchQuery. Because the store is scoped, only the first
        // lookup's parameters take effect.
        scoped<Store<*, *, *>> {
            ContentScreenStoreFactory(
                gid = it[0],
                contentType = it[1],
                forcePlay = it[2],
                searchQuery = it[3],
                storeFactory = get()
            ).create()
        }
    }
}
