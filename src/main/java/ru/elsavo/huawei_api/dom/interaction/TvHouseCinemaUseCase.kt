package ru.elsavo.huawei_api.dom.interaction

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvhCinemaRepo
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.AmediatekaAuthParams
import ru.telvolin.mtstv.huawei.api.data.entity.cinema.StartAuthParams

/** The sign-ins to the partner cinemas the TV house issues for the subscriber, or for a guest. */
class TvHouseCinemaUseCase(
    private val repo: TvhCinemaRepo,
) {
    fun getAmediatekaAuthParams(isGuest: Boolean): Single<AmediatekaAuthParams> =
        if (isGuest) repo.getAmediatekaGuestAuthParams() else repo.getAmediatekaAuthParams()

    fun getStartAuthParams(): Single<StartAuthParams> = repo.getStartAuthParams()
}
