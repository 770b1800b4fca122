package ru.telvolin.music.data

/**
 * Статус абонента
 */
enum class AbonentStatus {

    /** Неизвестно */
    UNKNOWN,

    /** Абонент МТС */
    ABONENT_MTS,

    /** Абонент НЕ МТС */
    NOT_ABONENT_MTS
}
