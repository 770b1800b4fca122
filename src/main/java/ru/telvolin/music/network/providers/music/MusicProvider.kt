package ru.telvolin.music.network.providers.music

/**
 * The music service as the attractive entities (AttractiveAlbum, AttractiveArtist, AttractivePlaylist) are handed
 * it. No file calls a member of it, so it has none.
 */
interface MusicProvider
