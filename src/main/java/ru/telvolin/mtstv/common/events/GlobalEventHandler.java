/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package ru.telvolin.mtstv.common.events;

public interface GlobalEventHandler {
}
