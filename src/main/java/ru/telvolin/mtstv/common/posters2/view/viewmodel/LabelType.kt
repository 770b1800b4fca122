/*
 * Pairs each label kind with a fixed text string.
 */
package ru.telvolin.mtstv.common.posters2.view.viewmodel

enum class LabelType(val labelText: String) {
    FREE("Бесплатно"),
    PURCHASE("Покупка"),
    SUBSCRIPTION("Подписка"),
    PREORDER("Предзаказ"),
    PLAY("Play")
}
