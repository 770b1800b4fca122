/*
 * Final class with no members beyond its implicit default constructor.
 */
package ru.telvolin.feature.music.data.ktor;

public final class HttpEngineFactory {
}
