/*
 * Declares an empty interface type with no methods to implement.
 */
package ru.telvolin.mtstv.products.impl.domain.repositories;

public interface ProductsRepository {
}
