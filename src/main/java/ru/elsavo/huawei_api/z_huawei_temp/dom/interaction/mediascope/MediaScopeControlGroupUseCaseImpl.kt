package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope

import android.content.Context
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.MediaScopeLocalRepoImpl
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.domain.usecase.MediaScopeRepo

/** The measurement of the control group (the TV player's VitrinaTV analytics). */
class MediaScopeControlGroupUseCaseImpl(
    localRepo: MediaScopeLocalRepoImpl,
    repo: MediaScopeRepo,
    uuidProvider: VitrinaTvUuidProviderUseCase,
    val configParameterProvider: ConfigParameterProvider,
    context: Context,
) : MediaScopeUseCaseImpl(localRepo, repo, uuidProvider, context)
