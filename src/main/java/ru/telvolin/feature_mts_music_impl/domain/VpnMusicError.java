package ru.telvolin.feature_mts_music_impl.domain;

// Error when something wrong with VPN
public final class VpnMusicError extends MusicError {
    /**
     * Wraps the cause. The second super argument is always null here.
     */
    public VpnMusicError(Throwable cause) {
        super(cause, null);
    }
}
