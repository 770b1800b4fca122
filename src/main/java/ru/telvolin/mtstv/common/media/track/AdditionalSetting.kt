/*
 * Lists extra settings entries, each with the fixed text shown as its title.
 */
package ru.telvolin.mtstv.common.media.track

enum class AdditionalSetting(val title: String) {
    TechnicalSetting("Технические настройки"),
    ScanChannels("Поиск телеканалов")
}
