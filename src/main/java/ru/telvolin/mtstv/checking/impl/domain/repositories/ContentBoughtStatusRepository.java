/*
 * Declares an empty interface with no methods to implement.
 */
package ru.telvolin.mtstv.checking.impl.domain.repositories;

public interface ContentBoughtStatusRepository {
}
