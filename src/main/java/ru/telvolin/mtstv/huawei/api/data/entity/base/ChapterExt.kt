package ru.telvolin.mtstv.huawei.api.data.entity.base

/** Whether [positionSeconds] lies within the chapter (both ends included); false when it has no bounds. */
fun Chapter.containsPosition(positionSeconds: Long): Boolean {
    val start = startTime ?: return false
    val end = endTime ?: return false
    return positionSeconds in start..end
}

/** The opening credits ("previously", intro). */
fun Chapter.isHeadChapter(): Boolean = type == ChapterType.HEAD

/** The closing credits. */
fun Chapter.isTailChapter(): Boolean = type == ChapterType.TAIL
