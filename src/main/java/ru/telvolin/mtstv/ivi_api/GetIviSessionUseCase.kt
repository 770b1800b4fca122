package ru.telvolin.mtstv.ivi_api

import io.reactivex.Single

interface GetIviSessionUseCase {
    /**
     * Opens a guest session. [sessionToken] is the key that the guest auth params carry and that
     * the session request sends as its app version.
     */
    operator fun invoke(sessionToken: String): Single<String>
}

class GetIviSessionUseCaseImpl(
    private val iviRepository: IviRepository
) : GetIviSessionUseCase {

    override fun invoke(sessionToken: String): Single<String> {
        return iviRepository.getSessionForGuest(sessionToken)
    }
}
