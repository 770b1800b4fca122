package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesSource

/** Switches profile data between the network and the local copy (DVB offline mode). */
class SetOnlineUseCaseImpl(val huaweiProfilesSource: HuaweiProfilesSource) {
    operator fun invoke(isOnline: Boolean) = huaweiProfilesSource.setOnline(isOnline)
}
