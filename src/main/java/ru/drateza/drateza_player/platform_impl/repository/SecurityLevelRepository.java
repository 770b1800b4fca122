package ru.drateza.drateza_player.platform_impl.repository;

/**
 * Chooses the Widevine security level (L1/L3) the player requests.
 */
public interface SecurityLevelRepository {
    String getSecurityLevel(String defaultSecurityLevel);
}
