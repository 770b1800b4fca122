/*
 * Serves as the navigation destination content for the PIN screen. It collects the view model's
 * state and passes each value to PinMainScreen, and the help button navigates to the help PIN
 * route through navController.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.asStateFlow
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

class PinMainScreenNavContent(
    val vm: PinCodeViewModel,
    val snackState: SnackbarHostState,
    val navController: NavHostController
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int
    ) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each
        // new value recomposes PinMainScreen through the delegated state.
        val state by vm.mutableState.asStateFlow().collectAsStateWithLifecycle()
        PinMainScreen(
            state = state,
            vm = vm,
            snackState = snackState,
            onHelpClick = { navController.navigate(Screen.HelpPinScreen.route) }
        )
    }
}
