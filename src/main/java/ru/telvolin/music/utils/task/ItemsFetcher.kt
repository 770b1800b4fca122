package ru.telvolin.music.utils.task

import io.reactivex.Single

/** Fetches a list of items (for example the tracks of an artist) when subscribed. */
interface ItemsFetcher<T> {
    fun fetchItems(): Single<List<T>>
}
