/*
 * Declares an empty interface with no methods to implement.
 */
package ru.telvolin.mtstv.checking.impl.data.api;

public interface BoughtStatusApi {
}
