/*
 * Age ratings with their numeric values; DISABLED uses 21 and UNDEFINED uses -1.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

enum class ParentControlRating(val value: Int) {
    _0(0),
    _6(6),
    _12(12),
    _14(14),
    _16(16),
    _18(18),
    DISABLED(21),
    UNDEFINED(-1);

    companion object {
        /**
         * Null or unmatched input gives UNDEFINED: 16 gives _16, 15 gives UNDEFINED.
         */
        fun fromInt(integer: Int?) = values().firstOrNull { integer?.let { i ->
            it.value == i
        } ?: false } ?: UNDEFINED

        /**
         * A non-numeric string such as "abc" parses to null, matches nothing and gives UNDEFINED.
         */
        fun fromString(string: String?) = values().firstOrNull { string?.let { s ->
            it.value == s.toIntOrNull()
        } ?: false } ?: UNDEFINED
    }
}
