/*
 * Holds one menu entry: id, text, a mutable selection flag and an optional payload.
 */
package ru.telvolin.mtstv.common.models

data class MenuItemModel(
    val id: Int,
    val text: String,
    var isSelected: Boolean = false,
    val payload: Any? = null
)
