package ru.telvolin.feature_smart_player_impl.di

import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStore
import ru.telvolin.feature_smart_player_impl.feature.title_block.store.TitleBlockStoreFactory

/** The title block of one player screen. */
internal interface TitleBlockModule {
    val titleBlockStore: TitleBlockStore
}

/** The store is created on first use, at most once. */
internal fun TitleBlockModule(storeFactory: StoreFactory): TitleBlockModule = object : TitleBlockModule {
    override val titleBlockStore by lazy { TitleBlockStoreFactory(storeFactory).create() }
}
