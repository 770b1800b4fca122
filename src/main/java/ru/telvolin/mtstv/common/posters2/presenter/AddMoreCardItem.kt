package ru.telvolin.mtstv.common.posters2.presenter

/** The "add more" card at the end of a row; [type] is the model class of the row's items. */
data class AddMoreCardItem(val type: Class<*>)
