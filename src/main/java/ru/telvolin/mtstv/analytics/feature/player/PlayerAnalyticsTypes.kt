package ru.telvolin.mtstv.analytics.feature.player

/** What is playing, as the player events name it. */
enum class PlayerContentType(val value: String) {
    MOVIE("movie"),
    SERIES("series"),
    TRAILER("trailer"),
    KINOSTORIES("kinostories"),
}

/** Whose content is playing, as the player events name it. */
enum class PlayerContentProvider(val value: String) {
    MTS("mts"),
    AMEDIATEKA("amediateka"),
    MEGOGO("megogo"),
    IVI("ivi"),
    START("start"),
}

/** The kind of a movie story (short clips of a film or a series). */
enum class AnalyticMovieStoryType {
    FILM,
    SERIAL,
}

/** How the actors-on-screen recognition ended; [code] is what the event carries. */
enum class ActorsRecognitionStatus(val code: String) {
    SUCCESS("success"),
    FAILURE("failure"),
}

/** A button of the VOD player; [buttonName] is its label in the events, [id] its key. */
enum class PlayerButton(val buttonName: String, val id: String) {
    SKIP_INTRO("Пропустить заставку", "skip_intro"),
    WATCH_TITLES("Смотреть титры", "watch_titles"),
    NEXT_SERIES("Следующая серия", "next_series"),
    NEXT_MOVIE("Следующий фильм", "next_movie"),
    CLOSE_AUTOPLAY("Закрыть", "close_autoplay"),
    CONTINUE_EXIT("Продолжить просмотр", "continue_exit"),
    SETTINGS("Настройки", "settings"),
    LIKE_FILM("Нравится фильм", "like_film"),
    LIKE_SERIES("Нравится сериал", "like_series"),
}
