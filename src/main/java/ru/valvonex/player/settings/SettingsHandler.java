package ru.valvonex.player.settings;

/**
 * Handles the content settings (quality, sound, subtitles) chosen in the player; handed to a
 * PlayerControllerDelegate with them.
 */
public interface SettingsHandler {
}
