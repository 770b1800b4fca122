/*
 * Declares an empty interface type with no methods.
 */
package ru.telvolin.mtstv.screensaver.api;

public interface OfflineScreensaverConfig {
}
