package ru.telvolin.mtstv.ivi_api

import io.reactivex.Single

class IviRepository(
    private val iviApi: IviApi
) {

    /** A guest session for [appVersion]; an empty string when the answer holds none. */
    fun getSessionForGuest(appVersion: String): Single<String> {
        return iviApi.getSessionForGuest(appVersion).map(iviSessionToString)
    }
}
