/*
 * Wraps a list of products; equality compares the list contents element by element.
 */
package ru.telvolin.mtstv.products.api.models

data class ContentProducts(
    val products: List<Product>
)
