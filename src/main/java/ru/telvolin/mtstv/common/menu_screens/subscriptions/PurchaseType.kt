/*
 * Three purchase kinds, subscribe, rent and buy, as enum constants.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

enum class PurchaseType {
    SUBSCRIBE, RENT, BUY
}
