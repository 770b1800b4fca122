package ru.telvolin.mtstv.common.player.exo;

/**
 * Gives the Widevine licence server URL the DRM session uses; callers invoke it as a function.
 */
public interface DrmLicenseUrlProvider {
    String invoke();
}
