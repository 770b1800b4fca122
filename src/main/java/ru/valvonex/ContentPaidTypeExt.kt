/*
 * Null-tolerant checks on a paid-type array; a null array answers false to every check instead of
 * throwing.
 */
package ru.valvonex

import ru.valvonex.models.content.ContentPaidType

fun Array<ContentPaidType>?.hasAvod(): Boolean =
    this?.contains(ContentPaidType.AVOD) == true

fun Array<ContentPaidType>?.hasSvod(): Boolean =
    this?.contains(ContentPaidType.SVOD) == true

fun Array<ContentPaidType>?.hasTvodOrEst() : Boolean =
    this?.any { it == ContentPaidType.TVOD || it == ContentPaidType.EST } ?: false
