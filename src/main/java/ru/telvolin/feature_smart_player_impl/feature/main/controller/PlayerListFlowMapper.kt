/*
 * Turns a list into a cold flow that emits its elements in list order; an empty list gives an
 * empty flow.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.controller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal class PlayerListFlowMapper {

    suspend operator fun invoke(list: List<Any>): Flow<Any> {
        return list.asFlow()
    }
}
