package ru.telvolin.mtstv.huawei.api.data.entity

/**
 * One page of a paged list: [offset] of the first item, [limit] requested items, [total] items on
 * the server (-1 when unknown).
 */
data class Paginator<T>(
    val total: Int,
    val offset: Int,
    val limit: Int,
    val items: List<T>,
) {
    /** Page size used to compute the next offset. */
    val count: Int get() = limit
}

/** Items gathered over several pages with the server total. */
data class ListWithTotal<T>(val items: List<T>, val total: Int)

typealias IndexAsPageProvider<T> = (Int?) -> io.reactivex.Single<Paginator<T>>
