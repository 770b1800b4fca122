/*
 * Refreshes and stores a device-management token, but skips this for OTT and TV-set device types.
 * The device type Single chooses the branch. Both branches produce a value that ignoreElement
 * drops, so callers see only completion or an error.
 */
package ru.elsavo.huawei_api.dom.interaction.stb_register

import io.reactivex.Completable
import io.reactivex.Single

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.huawei.api.data.DeviceManagementTokenRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.elsavo.common_api.dom.CompletableUseCase
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class RefreshDmsTokenUseCase(
    private val authRepo: TvHouseAuthRepo,
    private val getDeviceType: GetDeviceType,
) : CompletableUseCase<Void?>(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the lookup happens only on the refresh branch.
     */
    private val deviceManagerTokenRepo: DeviceManagementTokenRepo by inject()

    override fun buildUseCaseObservable(params: Void?): Completable =
        getDeviceType()
            .flatMap { deviceType ->
                if (deviceType in listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET)) {
                    // Unit gives both branches the same Single shape without any network call.
                    Single.just(Unit)
                } else {
                    authRepo.refreshDmsToken().map {
                        // The token is saved inside map, so an exception from the save becomes the
                        // Completable's error.
                        deviceManagerTokenRepo.saveDmsToken(it)
                    }
                }
            }
            .ignoreElement()
}
