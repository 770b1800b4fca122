/*
 * Forwards each partner cinema auth-params request straight to the TV house client and returns
 * that client's Single unchanged. It keeps no state and adds no mapping, retry or caching, so
 * errors, threading and timing all come from TvHouseNetworkClient.
 */
package ru.elsavo.huawei_api.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvhCinemaRepo
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.AmediatekaAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.IviAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.MegogoAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.StartAuthParams
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient

/** Partner cinema sign-ins, asked of the TV house for the signed-in subscriber or a guest. */
class TvhCinemaRepoImpl(
    private val api: TvHouseNetworkClient,
) : TvhCinemaRepo {

    override fun getAmediatekaAuthParams(): Single<AmediatekaAuthParams> = api.getAmediatekaAuthParams()

    override fun getAmediatekaGuestAuthParams(): Single<AmediatekaAuthParams> = api.getAmediatekaGuestAuthParams()

    override fun getStartAuthParams(): Single<StartAuthParams> = api.getStartAuthParams()

    /**
     * clientTerminalId is passed through as given; this layer does no blank or format check.
     */
    override fun getMegogoAuthParams(clientTerminalId: String): Single<MegogoAuthParams> =
        api.getMegogoAuthParams(clientTerminalId)

    override fun getIviAuthParams(clientTerminalId: String): Single<IviAuthParams> =
        api.getIviAuthParams(clientTerminalId)

    /**
     * terminalType and deviceModel go to the client unchecked; any range the server expects is not
     * enforced here.
     */
    override fun getIviGuestAuthParams(terminalType: Int, deviceModel: String): Single<IviAuthParams> =
        api.getIviGuestAuthParams(terminalType, deviceModel)
}
