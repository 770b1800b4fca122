package ru.telvolin.mtstv.common.player.exo;

/**
 * Declares no members, so implementations need supply nothing.
 */
public interface DrmLicenseUrlProvider {
}
