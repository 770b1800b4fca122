package ru.telvolin.epg_domain.usecase

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions

/** The server's guide versions: for each channel id, the version of each day's programmes. */
abstract class GetProgramsVersionUseCase :
    BaseCoroutineUseCase<Unit, Map<String, List<ChannelPlaybillVersions.DayPlaybillVersion>>>()
