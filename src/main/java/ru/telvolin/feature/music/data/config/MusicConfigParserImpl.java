/*
 * Final implementation of MusicConfigParser, which declares no methods to override.
 */
package ru.telvolin.feature.music.data.config;

import ru.telvolin.feature.music.domain.config.MusicConfigParser;

public final class MusicConfigParserImpl implements MusicConfigParser {
}
