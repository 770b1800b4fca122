package ru.drateza.drateza_player.extensions

/**
 * Оборачивает строковое представление исключения в кавычки
 */
val QuotedThrowableString: (Throwable) -> String = {
    "\"$it\""
}
