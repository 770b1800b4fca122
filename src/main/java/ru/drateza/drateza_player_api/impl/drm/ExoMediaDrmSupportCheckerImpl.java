/*
 * An empty final class; creating one does nothing beyond Object construction.
 */
package ru.drateza.drateza_player_api.impl.drm;

public final class ExoMediaDrmSupportCheckerImpl {}
