package ru.telvolin.music.network.response

/** The subscriber's profile: the mobile operator the number belongs to (after number porting). */
data class ProfileResponse(
    val mnpOperator: String = ""
) {
    companion object {
        /** Stands for "no profile": the user keeps the operator known before. */
        val NULL_PROFILE_RESPONSE = ProfileResponse()
    }
}
