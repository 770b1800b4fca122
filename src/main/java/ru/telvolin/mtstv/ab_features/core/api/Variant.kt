/*
 * Lists a default option plus three lettered alternatives, one constant per option.
 */
package ru.telvolin.mtstv.ab_features.core.api

enum class Variant {
    DEFAULT,
    VARIANT_A,
    VARIANT_B,
    VARIANT_C
}
