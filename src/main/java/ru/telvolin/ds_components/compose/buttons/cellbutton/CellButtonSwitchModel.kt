package ru.telvolin.ds_components.compose.buttons.cellbutton

/**
 * Данные для отображения одной ячейки списка с включателем.
 *
 * @property checked указывает, выбрана цель или нет.
 * @property title Основной текст.
 * @property description Дополнительный текст под основным.
 * @property focusKey Специальное значение для различия объектов, если текст в title и description одинаковый.
 * @property selected Указывает, выбрана цель или нет.
 * @property focused Задаётся извне и указываюет, что элементу присвоен фокус DPAD.
 * @property mimicFocus Задаётся извне и показывает, что мимикрирующий фокус установлен перед этим элементом.
 * @property disabled Задаёт неактивное состояние.
 */
internal data class CellButtonSwitchModel(
    val checked: Boolean = false,
    val title: String,
    val description: String? = null,
    override val focusKey: Any = Unit,
    override val selected: Boolean = false,
    override var focused: Boolean = false,
    override var mimicFocus: Boolean = false,
    override val disabled: Boolean = false,
) : CellButtonCommonModel
