/*
 * Wraps a list of LocalDownload entries describing the current downloads.
 */
package ru.drateza.drateza_player.offline.data

/**
 * Cписок активных загрузок
 */
data class ActiveDownloads(
    val downloadsList: List<LocalDownload>
) {
    /**
     * Per-download snapshot: state and progress are plain Ints, and the series and channel fields
     * default to null when not passed.
     */
    data class LocalDownload(
            val state: Int,
            val progress: Int,
            val id: String,
            val name: String,
            val type: DownloadType,
            val ratingId: String,
            val seriesName: String? = null,
            val seriesId: String? = null,
            val channelId: String? = null,
            val channelName: String? = null,
        )
}
