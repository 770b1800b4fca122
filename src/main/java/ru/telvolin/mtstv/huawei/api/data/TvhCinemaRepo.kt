/*
 * Each call emits, as an RxJava Single, the sign-in parameters for one partner cinema, either for
 * the subscriber or for a guest. Megogo and Ivi identify the client by a terminal id.
 */
package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.AmediatekaAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.MegogoAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.StartAuthParams

/** Sign-ins to the partner cinemas, issued by the TV house for the subscriber (or a guest). */
interface TvhCinemaRepo {
    fun getAmediatekaAuthParams(): Single<AmediatekaAuthParams>

    fun getAmediatekaGuestAuthParams(): Single<AmediatekaAuthParams>

    fun getStartAuthParams(): Single<StartAuthParams>

    fun getMegogoAuthParams(clientTerminalId: String): Single<MegogoAuthParams>

    fun getIviAuthParams(clientTerminalId: String): Single<IviAuthParams>

    /**
     * Guest sign-in to Ivi identifies the device by its terminal type and model, not by a client
     * terminal id.
     */
    fun getIviGuestAuthParams(terminalType: Int, deviceModel: String): Single<IviAuthParams>
}
