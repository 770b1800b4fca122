/*
 * Exposes screen name parameters as a raw, untyped Map to callers.
 */
package ru.telvolin.feature_navigation_api;

import java.util.Map;

public interface GaScreenNameOwner {
    Map getScreenNameParams();
}
