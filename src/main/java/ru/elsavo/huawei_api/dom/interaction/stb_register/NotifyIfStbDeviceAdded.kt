/*
 * Checks a stored added-device flag when subscribed, then either sends the legacy notify request
 * or does nothing, and finally clears the flag. The flag is read inside Single.create, so its
 * value is taken at subscription time, not when the use case is built.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Completable
import io.reactivex.Single

import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.elsavo.common_api.dom.CompletableUseCase
import ru.elsavo.huawei_api.data.api.entity.stb.StbLegacyNotifyRequest
import ru.elsavo.huawei_api.dom.repository.TvHouseRegisterRepo

/**
 * The reset is attached through doOnComplete, so an error from the notify call leaves the flag
 * set. When the flag was already false, the reset still runs.
 */
class NotifyIfStbDeviceAdded(
    private val tvHouseTokenRepo: TvHouseTokenRepo,
    private val stbRepo: TvHouseRegisterRepo,
) : CompletableUseCase<StbLegacyNotifyRequest>() {

    /**
     * Notifies the repo only when the token repo reports an added device, otherwise completes. The
     * added flag is reset on completion.
     */
    override fun buildUseCaseObservable(params: StbLegacyNotifyRequest): Completable =
        Single.create<Boolean> { emitter ->
            emitter.onSuccess(tvHouseTokenRepo.isStbDeviceAdded())
        }
            .flatMapCompletable { isAdded ->
                if (isAdded) stbRepo.notifyStbDeviceAdded(params) else Completable.complete()
            }
            .doOnComplete { tvHouseTokenRepo.resetStbDeviceAdded() }
            .compose(applySchedulersIoToMainForCompletable())
}
