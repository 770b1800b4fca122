/*
 * Declares an empty final class with no fields, methods or state.
 */
package ru.telvolin.mtstv.core.data.ktor;

public final class HttpEngineFactory {
}
