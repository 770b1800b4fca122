package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope

import android.content.Context
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.MediaScopeLocalRepoImpl
import ru.telvolin.mtstv.huawei.api.domain.usecase.MediaScopeRepo

/** The measurement of the experiment's variant B. */
class MediaScopeVariantBUseCaseImpl(
    localRepo: MediaScopeLocalRepoImpl,
    repo: MediaScopeRepo,
    uuidProvider: VitrinaTvUuidProviderUseCase,
    context: Context,
) : MediaScopeUseCaseImpl(localRepo, repo, uuidProvider, context)
