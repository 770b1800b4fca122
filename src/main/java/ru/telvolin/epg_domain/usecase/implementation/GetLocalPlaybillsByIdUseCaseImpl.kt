package ru.telvolin.epg_domain.usecase.implementation

import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.usecase.GetLocalPlaybillsByIdUseCase

/** The cache-backed [GetLocalPlaybillsByIdUseCase] the app modules bind. */
class GetLocalPlaybillsByIdUseCaseImpl(
    programsCacheRepo: ProgramsCacheRepository,
) : GetLocalPlaybillsByIdUseCase(programsCacheRepo)
