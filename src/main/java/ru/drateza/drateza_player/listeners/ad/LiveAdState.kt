/*
 * Lists the lifecycle stages that a live ad can report.
 */
package ru.drateza.drateza_player.listeners.ad

enum class LiveAdState {
    STARTED,
    SKIPPED,
    CLICKED,
    ENDED,
    LOADED,
    CONTENT_RESUME_REQUESTED,
    CONTENT_PAUSE_REQUESTED,
    SLOT_COMPLETED;
}
