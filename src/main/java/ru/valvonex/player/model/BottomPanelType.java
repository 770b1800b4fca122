package ru.valvonex.player.model;

/**
 * The bottom panel of the player that was closed (IPlayerController.onBottomPanelClosed).
 */
public enum BottomPanelType {
}
