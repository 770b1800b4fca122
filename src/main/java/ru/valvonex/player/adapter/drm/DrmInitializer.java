package ru.valvonex.player.adapter.drm;

import ru.valvonex.player.error.PlayerError;

/** Prepares DRM for a content URL before playback; returns the error, or PlayerError.NONE. */
public interface DrmInitializer {

    PlayerError initDrm(String url);

    /** The outcome of a DRM initialisation run by DrmInitializerTask. */
    interface DrmListener {
        void onDrmInited();

        void onDrmInitFailed(PlayerError error);
    }
}
