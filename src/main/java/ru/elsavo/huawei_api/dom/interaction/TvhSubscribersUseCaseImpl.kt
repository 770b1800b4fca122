package ru.elsavo.huawei_api.dom.interaction

import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.rx2.await
import retrofit2.HttpException
import ru.elsavo.huawei_api.data.repo.TvhSubscribersRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.TvhSubscribersUseCase

/**
 * Binds the installer to the subscriber on TVH. The screen's organisation code is not handed to the
 * use case (it passes the personnel number alone), so the request carries an empty one.
 */
class TvhSubscribersUseCaseImpl(
    val subscribersRepo: TvhSubscribersRepo,
) : TvhSubscribersUseCase {

    override suspend fun addMounter(personnelNumber: String): Result<TvhSubscribersUseCase.Mounter> =
        runCatching {
            subscribersRepo.addMounter(orgCode = "", personnelNumber = personnelNumber).await()
                .let { TvhSubscribersUseCase.Mounter(personnelNumber = it.personnelNumber, date = it.created) }
        }.recoverCatching { error ->
            throw when {
                error is HttpException && error.code() == HttpURLConnection.HTTP_CONFLICT ->
                    TvhSubscribersUseCase.MounterExistsException(error)
                error is IOException -> TvhSubscribersUseCase.NoInternetException(error)
                else -> error
            }
        }
}
