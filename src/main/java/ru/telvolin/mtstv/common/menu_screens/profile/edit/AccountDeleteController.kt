package ru.telvolin.mtstv.common.menu_screens.profile.edit

import ru.telvolin.mtstv.utils.Okio
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.inject

class AccountDeleteController(
    val fragmentActivity: BaseCiceroneActivity,
    val profileVM: EditProfileViewModel,
    val selectProfileVm: SelectProfileViewModel,
    val targetProfile: ProfileForUI? = null
) : KoinComponent {
    internal val analyticService: AnalyticService by inject()

    /**
     * Injected members of this class resolve from the Koin instance returned here.
     */
    override fun getKoin(): Koin = Okio.getKoin()

    companion object
}
