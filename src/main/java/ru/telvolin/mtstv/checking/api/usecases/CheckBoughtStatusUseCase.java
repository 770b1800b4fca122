/*
 * Declares an empty interface, so implementers take on no methods.
 */
package ru.telvolin.mtstv.checking.api.usecases;

public interface CheckBoughtStatusUseCase {
}
