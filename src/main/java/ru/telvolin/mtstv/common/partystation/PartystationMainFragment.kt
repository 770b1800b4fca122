/*
 * Shows the Party Station main tab, reporting the "/games" screen on resume; its button logs a
 * click and then navigates to the Party Station screen. Focus comes from the "focused" argument or
 * the focusedState flow.
 */
package ru.telvolin.mtstv.common.partystation

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.PartystationScreen
import ru.telvolin.mtstv.common.compose.ComposeFragment

class PartystationMainFragment : ComposeFragment() {
    private val analyticService by inject<AnalyticService>()

    /**
     * False when arguments are absent or lack the key; read once, on first use.
     */
    private val isFocused by lazy(LazyThreadSafetyMode.NONE) { arguments?.getBoolean("focused") ?: false }

    @Composable
    override fun SetContent() {
        val state = focusedState.collectAsStateWithLifecycle()
        // Focused if either source is true, e.g. argument false with state true gives true.
        PartystationMain(isFocused = isFocused || state.value, onClick = {
            analyticService.sendButtonClick("/games", "go", "Поехали")
            router.navigateTo(PartystationScreen(""))
        })
    }

    override fun onResume() {
        super.onResume()
        analyticService.onScreenOpened(mapOf("screen" to "/games"))
        // Stores "/games" as the main tab screen in the analytics repository.
        analyticService.googleAnalyticsLocalInfoRepo.mainTabScreen = "/games"
    }

    companion object
}
