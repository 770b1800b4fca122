package ru.telvolin.ds_components.compose.buttons.cellbutton

/**
 * Данные для отображения одной ячейки списка с текстом.
 *
 * @property title Основной текст.
 * @property description Дополнительный текст под основным.
 * @property focusKey Специальное значение для различия объектов, если текст в title и description одинаковый.
 * @property selected Указывает, выбрана цель или нет.
 * @property focused Задаётся извне и указываюет, что элементу присвоен фокус DPAD.
 * @property mimicFocus Задаётся извне и показывает, что мимикрирующий фокус установлен перед этим элементом.
 * @property disabled Задаёт неактивное состояние.
 */
internal data class CellButtonSmallModel(
    val title: String,
    val description: String? = null,
    val focusKey: Any = Unit,
    val selected: Boolean = false,
    var focused: Boolean = false,
    var mimicFocus: Boolean = false,
    val disabled: Boolean = false,
)
