/*
 * Declares an empty interface type with no methods to implement.
 */
package ru.telvolin.mtstv.products.impl.data.api;

public interface ProductsApi {
}
