/*
 * Declares no methods, so any class can implement it freely.
 */
package ru.telvolin.feature.music.domain;

public interface MtsMusicClientIdentity {
}
