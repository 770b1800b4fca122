/*
 * Restarts one of two screens with saved arguments. The public constructors pack either
 * SetPinMainScreen's or ConvergentOnboardingScreen's parameters, plus a classId, into the same
 * three untyped slots, and invoke unpacks them with casts. What each slot holds depends on
 * classId, so the constructors and the casts must change together. A mismatch throws
 * ClassCastException.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavBackStackEntry
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.feature_onboarding.ui.convergent.ConvergentOnboardingScreen

// Recomposition restart for either SetPinMainScreen (classId 0) or ConvergentOnboardingScreen (classId 1).
class PinMainScreenSetContent private constructor(
    val classId: Int,
    val title: String,
    val description: String,

    val pinFlowType: Any?,
    val snackState: Any?,
    val scope: Any?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * In the onboarding form (classId 1), text goes into pinFlowType, onSkip into snackState and
     * onAccept into scope.
     */
    constructor(
        title: String,
        description: String,
        text: List<String>,
        onSkip: () -> Unit,
        onAccept: () -> Unit,
        changed: Int,
    ) : this(1, title, description, text, onSkip, onAccept, changed)

    /**
     * In the set-PIN form (classId 0), each slot holds the value its name suggests.
     */
    constructor(
        pinFlowType: PinFlowType,
        title: String,
        description: String,
        snackState: SnackbarHostState,
        scope: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        changed: Int,
    ) : this(0, title, description, pinFlowType, snackState, scope, changed)


    override fun invoke(p1: Composer, p2: Int) {
        when (classId) {
            // The call sets bit 1 of the saved flags before updateChangedFlags, so a changed value
            // of 6 is passed on as 7.
            0 -> SetPinMainScreen(
                pinFlowType = pinFlowType as PinFlowType,
                title = title,
                description = description,
                snackState = snackState as SnackbarHostState,
                scope = scope as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit),
                p1,
                updateChangedFlags(changed or 1)
            )

            else -> ConvergentOnboardingScreen(
                title = title,
                description = description,
                termsTitles = pinFlowType as List<String>,
                onSkip = snackState as () -> Unit,
                onAccept = scope as () -> Unit,
                p1,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
