/*
 * Exposes the local channel list as an RxJava Observable, converting each emitted list of
 * repository channels into domain Channel objects with toChannel.
 */
package ru.telvolin.mgw_domain.usecase

import io.reactivex.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable
import ru.telvolin.epg_domain.usecase.GetPlatformChannelsChangedUseCase
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mtstv.toChannel
import ru.elsavo.common_api.entity.channel.ChannelForUi
import timber.log.Timber

class GetPlatformChannelsChangedUseCaseMgw(
    private val localChannelsRepository: LocalChannelsRepository
) : GetPlatformChannelsChangedUseCase {

    /**
     * Bridges the Kotlin Flow to RxJava through asFlowable then toObservable; each emission of
     * getChannelsAsFlow yields one mapped list, while the log line runs once per invoke call, not
     * per emission.
     */
    override operator fun invoke(): Observable<List<ru.telvolin.epg_domain.model.mgw_channel.Channel>> {
        Timber.i("invoke")
        return localChannelsRepository.getChannelsAsFlow()
            .map { list ->
                list.map { mgwChannel ->
                    mgwChannel.toChannel()
                }
            }
            .asFlowable()
            .toObservable()
    }
}
