/*
 * Checked Throwable subclass adding no state; its class alone identifies the failure.
 */
package ru.telvolin.feature.music.data;

public final class NoShelfFound extends Throwable {
}
