/*
 * Declares six size steps; enum comparison follows declaration order, so XXS < XS < ... < XL.
 */
package ru.telvolin.ds_components.properties

public enum class DSSize {
    XXS,
    XS,
    S,
    M,
    L,
    XL
}
