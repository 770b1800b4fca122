package ru.telvolin.ds_components.compose.buttons.cellbutton

/** What every cell button model has: its focus key and selection, focus and enabled states. */
internal interface CellButtonCommonModel {
    val focusKey: Any
    val selected: Boolean
    var focused: Boolean
    var mimicFocus: Boolean
    val disabled: Boolean
}
