/*
 * Parser contract that currently declares no methods to implement.
 */
package ru.telvolin.feature.music.domain.config;

public interface MusicConfigParser {
}
