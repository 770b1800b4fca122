/*
 * Builds the rating store by delegating every Store member to an instance from the factory's
 * storeFactory.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import com.arkivanov.mvikotlin.core.store.Store

/**
 * Each store gets a fresh ExecutorImpl from the factory and starts from the default State().
 */
class UserRatingStoreImpl(factory: UserRatingStoreFactory) : Store<UserRatingStore.Intent, UserRatingStore.State, Nothing> by factory.storeFactory.create(
    name = "UserRatingStore",
    initialState = UserRatingStore.State(),
    executorFactory = { factory.ExecutorImpl() },
    reducer = UserRatingStore.State::reduce
)
