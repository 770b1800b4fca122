package ru.telvolin.mtstv.analytics.feature.cashback

/** Whether cashback could be, or was, spent on a purchase; [value] is what the event carries. */
enum class PurchaseCashbackState(val value: String) {
    USED("used"),
    AVAILABLE("available"),
    NOT_AVAILABLE("not_available"),
}
