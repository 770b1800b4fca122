/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package ru.telvolin.feature.music.api;

public interface MusicContent {
}
