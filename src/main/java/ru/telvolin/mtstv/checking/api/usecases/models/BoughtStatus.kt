/*
 * Lists the purchase and access states a content item's status can take.
 */
package ru.telvolin.mtstv.checking.api.usecases.models

enum class BoughtStatus {
    PURCHASED,
    UNPURCHASED,
    PARTIALLY_PURCHASED,
    BLOCKED,
    IS_AVOD,
    FREE,
    FVOD
}
