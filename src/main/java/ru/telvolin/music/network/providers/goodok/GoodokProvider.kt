/*
 * Declares an asynchronous request pairing a phone number with a melody code.
 */
package ru.telvolin.music.network.providers.goodok

import io.reactivex.Single
import ru.telvolin.music.network.response.GoodokResponse

interface GoodokProvider {

    fun setOnGoodok(phoneNumber: String, melodyCode: String): Single<GoodokResponse>

}
