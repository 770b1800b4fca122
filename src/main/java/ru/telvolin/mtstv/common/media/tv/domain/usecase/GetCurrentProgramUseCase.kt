package ru.telvolin.mtstv.common.media.tv.domain.usecase

import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/** The program on air now on a channel, from the guide (cache first, then the network); null if none or on failure. */
class GetCurrentProgramUseCase(private val getProgramsForUseCase: GetProgramsForUseCase) {

    suspend operator fun invoke(channel: ChannelForUi): PlaybillDetailsForUI? {
        val now = System.currentTimeMillis()
        return try {
            getProgramsForUseCase.run(GetProgramsForUseCase.Params(channel, null))
                .firstOrNull { now >= it.startTime && now < it.endTime }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            null
        }
    }
}
