package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase

/**
 * Holds a scope and the use case and declares no members.
 */
internal class InternetCheckIntentExecutor(
    private val scope: CoroutineScope,
    private val internetCheckerUseCase: InternetCheckerUseCase
){

}
