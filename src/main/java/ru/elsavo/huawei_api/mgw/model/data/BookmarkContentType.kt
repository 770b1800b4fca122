/*
 * Three kinds of bookmarked content; @Keep keeps their names through code shrinking.
 */
package ru.elsavo.huawei_api.mgw.model.data

import androidx.annotation.Keep

@Keep
enum class BookmarkContentType {
    EPISODE,
    MOVIE,
    PROGRAM
}
