package ru.elsavo.huawei_api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.HuaweiProfilesSource

/** Whether profile data comes from the network (online) or from the local copy (DVB offline mode). */
class IsOnlineUseCaseImpl(val huaweiProfilesSource: HuaweiProfilesSource) {
    operator fun invoke(): Boolean = huaweiProfilesSource.isOnline()
}
