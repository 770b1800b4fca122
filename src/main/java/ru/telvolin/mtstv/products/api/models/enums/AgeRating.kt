/*
 * Declares age ratings in ascending age order, with UNKNOWN first.
 */
package ru.telvolin.mtstv.products.api.models.enums

enum class AgeRating {
    UNKNOWN,
    AGE_0,
    AGE_6,
    AGE_12,
    AGE_16,
    AGE_18,
    AGE_21
}
