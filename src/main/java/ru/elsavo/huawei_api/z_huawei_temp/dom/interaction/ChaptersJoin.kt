package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter

/**
 * Chapters in time order, with consecutive parts of one kind (a head or tail split in pieces)
 * joined into one chapter that spans them.
 */
fun List<Chapter>.join(): List<Chapter> =
    sortedBy { it.startTime ?: 0 }.fold(mutableListOf()) { joined, chapter ->
        val last = joined.lastOrNull()
        if (last != null && last.chapterType == chapter.chapterType &&
            (chapter.startTime ?: 0) <= (last.endTime ?: 0) + 1
        ) {
            joined[joined.lastIndex] = last.copy(endTime = maxOf(last.endTime ?: 0, chapter.endTime ?: 0))
        } else {
            joined.add(chapter)
        }
        joined
    }
