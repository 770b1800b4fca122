package ru.telvolin.mtstv.common.posters2

import kotlinx.coroutines.delay

// Shows the banners row, four placeholder VOD rows and the fill row after a 7 s delay.
suspend fun BaseBannersFragment.loadRowsAfterDelay() {
    // The 7 s wait holds the coroutine without blocking a thread, so cancelling the scope skips
    // the row update.
    delay(7000)
    val vodRows = (1..4).map {
        // Ids run "101" to "104": indexes 1..4 offset by 100.
        getOrCreateVodsListRow((it + 100).toString())
    }
    buildList {
        add(bannersListRow)
        addAll(vodRows)
        add(fillRow)
    }.also {
        rowsAdapter.setItems(it, BaseBannersFragment.DIFF_CALLBACK)
    }
}
