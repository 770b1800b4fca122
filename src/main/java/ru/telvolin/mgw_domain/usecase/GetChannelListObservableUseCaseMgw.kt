/*
 * Bridges the local channel repository's coroutine Flow to an RxJava Observable, converting every
 * element of each emitted list to Channel.
 */
package ru.telvolin.mgw_domain.usecase

import io.reactivex.Observable

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable

import ru.telvolin.epg_domain.model.mgw_channel.Channel
import ru.telvolin.epg_domain.usecase.GetChannelListObservableUseCase
import ru.telvolin.mgw_domain.repository.LocalChannelsRepository
import ru.telvolin.mtstv.toChannel

class GetChannelListObservableUseCaseMgw(
    private val localChannelsRepository: LocalChannelsRepository,
) : GetChannelListObservableUseCase {

    override fun invoke(): Observable<List<Channel>> {
        // The outer map is the Flow operator and the inner one is List.map, so each emission is
        // converted whole before asFlowable().toObservable() hands it to RxJava.
        return localChannelsRepository.getChannelsAsFlow().map { list ->
            list.map {
                it.toChannel()
            }
        }.asFlowable().toObservable()
    }
}
