package ru.drateza.drateza_player.base

/**
Текущий приоритет отображения контроллеров
 */
enum class DisplayOrder {
    /**
     * Отображать поверх всех контроллеров, которые могут быть отображены на вью
     */
    TOP,

    /**
     * Counterpart to TOP: no demand to appear above other controllers.
     */
    ANY
}
