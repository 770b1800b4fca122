package ru.telvolin.music.network.providers.profile

import io.reactivex.Single
import ru.telvolin.music.api.ProfileApi
import ru.telvolin.music.network.response.ProfileResponse
import timber.log.Timber

/** The profile from the operator's profile API; when it can't be had, NULL_PROFILE_RESPONSE (the operator known before stays). */
class ProfileProviderImpl(private val profileApi: ProfileApi) : ProfileProvider {
    override val profile: Single<ProfileResponse>
        get() = profileApi.profile()
            .doOnError { Timber.w(it, "profile not received") }
            .onErrorReturnItem(ProfileResponse.NULL_PROFILE_RESPONSE)
}
