package ru.valvonex.player.service;

/**
 * What the player service hands to a delegate when it is attached (PlayerControllerDelegate.onAttached).
 */
public class PlaybackData {
}
