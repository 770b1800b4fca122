package ru.elsavo.huawei_api.dom.interaction.edit_phone

import io.reactivex.subjects.PublishSubject
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.common_api.dom.BaseUseCase

internal class UpdateProfileForIptvUseCaseImpl(private val profilesUseCase: HuaweiProfilesUseCase) :
    BaseUseCase(), UpdateProfileForIptvUseCase {

    override suspend fun updateProfile() {
        // Refresh profiles first so the stored user phone is up to date; the result itself is not needed
        profilesUseCase.getProfiles()
        // A null result from formatting is emitted as an empty string.
        updateNumberObservable.onNext(Utils.formatPhoneFromRaw(profilesUseCase.getUserPhone()).orEmpty())
    }

    /**
     * PublishSubject keeps no value: subscribers added after updateProfile miss the emitted
     * number.
     */
    val updateNumberObservable: PublishSubject<String> = PublishSubject.create()
}
