/*
 * Tells which chapter playback is in: a head or tail chapter with its Chapter data, or none.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter

sealed interface CurrentChapter {

    data class Tail(val chapter: Chapter) : CurrentChapter

    data class Head(val chapter: Chapter) : CurrentChapter

    object Absent : CurrentChapter
}
