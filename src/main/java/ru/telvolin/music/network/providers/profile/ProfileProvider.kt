package ru.telvolin.music.network.providers.profile

import io.reactivex.Single
import ru.telvolin.music.network.response.ProfileResponse

/** The signed-in account's profile, which the user center reads together with the account status. */
interface ProfileProvider {
    val profile: Single<ProfileResponse>
}
