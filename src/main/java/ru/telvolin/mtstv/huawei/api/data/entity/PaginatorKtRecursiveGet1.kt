package ru.telvolin.mtstv.huawei.api.data.entity

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Requests pages from dataProvider, passing the number of items collected so far
 * as the next index, until output holds paginator.total items.
 *
 * See also [ListWithTotal].
 */
fun <T : Any> recursiveGet(
    idx: Int? = null,
    output: MutableList<T>,
    dataProvider: IndexAsPageProvider<T>,
): SingleSource<List<T>> = dataProvider(idx).flatMap {
    // output is shared across calls and grows in place; the next index is its size. With pages of
    // 20 and a total of 45, the indexes are null, 20, 40, and paging stops at 45.
    output.addAll(it.items)
    // Paging stops once size reaches or passes total; each page must add items, or the same index
    // is requested again.
    if (output.size < it.total)
        recursiveGet(output.size, output, dataProvider)
    else Single.just(output)
}

fun <T : Any> recursiveGetListWithTotal(
    idx: Int? = null,
    output: MutableList<T>,
    dataProvider: IndexAsPageProvider<T>,
): SingleSource<ListWithTotal<T>> = dataProvider(idx).flatMap {
    output.addAll(it.items)
    // The total reported is the one from the latest page.
    val total = it.total
    if (output.size < total)
        recursiveGetListWithTotal(output.size, output, dataProvider)
    else
        Single.just(ListWithTotal(output, total))
}

// Suspending variant: keeps requesting pages while fewer than paginator.total items are collected.
suspend fun <T : Any> suspendRecursiveGet(
    dataProvider: suspend (Int) -> Paginator<T>,
    output: MutableList<T>,
    idx: Int,
): List<T> {
    val paginator = dataProvider(idx)
    output.addAll(paginator.items)
    return if (output.size < paginator.total)
        suspendRecursiveGet(dataProvider, output, output.size)
    else output
}
