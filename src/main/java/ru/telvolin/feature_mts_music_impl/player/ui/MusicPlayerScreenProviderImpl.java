package ru.telvolin.feature_mts_music_impl.player.ui;

import ru.telvolin.feature.music.api.MusicPlayerScreenProvider;

/**
 * It declares no members of its own and only implements MusicPlayerScreenProvider.
 */
public final class MusicPlayerScreenProviderImpl implements MusicPlayerScreenProvider {
}
