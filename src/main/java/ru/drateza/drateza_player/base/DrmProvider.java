package ru.drateza.drateza_player.base;

/**
 * Gives the player the Widevine license server URL of encrypted content.
 */
public interface DrmProvider {
    String getLicenseUrl();
}
