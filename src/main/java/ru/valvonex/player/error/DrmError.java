package ru.valvonex.player.error;

/** Marks the player errors that come from DRM (licence, session, unsupported scheme). */
public interface DrmError {
    /** Paths of log files to attach to a report of this error; null when there are none. */
    String[] getLogFiles();
}
