package ru.drateza.drateza_player.offline.data

/**
 * Declaration order sets the ordinals, and reordering entries changes them.
 */
enum class DownloadType {
    /** Фильм */
    MOVIE,
    /** Эпизод сериала */
    EPISODE,
    /** Программа телепередач */
    CATCHUP_TYPE,
    /** Сериал */
    SERIES,
    /** Телеканал */
    CHANNEL,
}
