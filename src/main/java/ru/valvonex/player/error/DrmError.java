package ru.valvonex.player.error;

/** Marks the player errors that come from DRM (licence, session, unsupported scheme). */
public interface DrmError {
}
