package ru.telvolin.mtstv.ivi_api

/**
 * Answer of the guest session request; [result] holds the session, or is null on failure.
 */
data class IviSessionResponse(
    val result: Session?,
)
