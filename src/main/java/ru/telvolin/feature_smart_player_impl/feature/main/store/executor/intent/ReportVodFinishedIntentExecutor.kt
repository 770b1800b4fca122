/*
 * Sends a finished-playback report for a VOD through the play use case, launched in the scope the
 * caller supplies.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiPlayVodUseCase

internal class ReportVodFinishedIntentExecutor(
    private val playVodUseCase: HuaweiPlayVodUseCase,
    private val scope: CoroutineScope,
) {

    /** Only the embedded SDK's content is reported here; the platform player reports through its core. */
    fun invoke(coreState: PlayerCoreState) {
        (coreState as? PlayerCoreState.Initialized.Ivi)?.let { invoke(it.vodReportEntity) }
    }

    /**
     * Returns at once. The await suspends only the launched coroutine, and any error from the
     * report is thrown there and left to the scope.
     */
    fun invoke(reportVodEntity: VodReport) {
        scope.launch {
            playVodUseCase.reportVodFinish(reportVodEntity).await()
        }
    }
}
