/*
 * Bodies the money adapter returns: a new session's id and a transition link.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.responses

data class CreateSessionResponse(val sessionId: String)

data class SeamlessTransitionResponse(val uri: String)
