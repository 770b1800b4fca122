/*
 * Lays out the whole PIN screen inside a ConstraintLayoutScope from one UiPinState snapshot. Every
 * user action becomes a PinCodeStore intent on the view model's store, or a call to onHelpClick.
 * The header, title, number pad, main button column, three animated blocks, loader and toast are
 * each tied to their own reference. The three animated blocks are drawn by PinMainScreenContent
 * with classId 0, 1 and 2.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.tv.material3.Text
import atv.version.mts.R
import ru.telvolin.ds_components.compose.buttons.CloseBlueButton
import ru.telvolin.ds_components.compose.buttons.QuestionBlueButton
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.mtstv.TvToastCompose
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

/**
 * The changed argument is neither stored nor read.
 */
class PinMainScreenLayout(
    val scope: ConstraintLayoutScope,
    changed: Int,
    val onHelpersChanged: () -> Unit,
    val state: UiPinState,
    val vm: PinCodeViewModel?,
    val snackState: SnackbarHostState?,
    val onHelpClick: () -> Unit,

    ) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // (p2 and 11) is compared with 2. For p2 = 6 the result is 2, so the body is skipped if
        // the composer reports skipping. For p2 = 7 the result is 3, so the body always runs.
        if ((p2 and 11 != 2 || !p1.skipping)) {
            // Clearing the scope before createRefs lets each recomposition get fresh references
            // instead of piling up constraints from earlier passes.
            scope.reset()
            with(scope) {
                // There are eight references. The names are used as they stand: button anchors the
                // pin-state list, and bottomDescif anchors the main button column.
                val (
                    headerRef,
                    numPadRef,
                    title,
                    bottomDescif,
                    description,
                    bottomDescifStates,
                    button,
                    snackRef,
                ) = scope.createRefs()
                // The header sits in the top-right corner, inset 30dp from the top and 45dp from
                // the end.
                Row(
                    modifier = Modifier
                        .padding(top = 30.dp, end = 45.dp)
                        .constrainAs(headerRef) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        },
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    verticalAlignment = Alignment.Top,
                ) {
                    QuestionBlueButton { onHelpClick() }
                    // Closing sends BackFlow(true), the same intent as PinMainScreenAction id 5.
                    CloseBlueButton { vm?.store?.accept(PinCodeStore.Intent.BackFlow(true)) }
                }

                // The title is constrained between the parent's top and the number pad's top, so
                // it stays centred in that gap.
                AnimatedTitle(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top)
                        bottom.linkTo(numPadRef.top)
                    },
                    state = state,
                    vm = vm,
                )

                // The pad is centred in the parent and is the anchor for the title and the button
                // column. Digits go to the store as InputValue. With a null vm, input is dropped.
                PinNumPad(
                    modifier = Modifier.constrainAs(numPadRef) {
                        centerTo(parent)
                    },
                    input = { vm?.store?.accept(PinCodeStore.Intent.InputValue(it)) },
                    onDeleteClick = {
                        vm?.store?.accept(PinCodeStore.Intent.Delete)
                    },
                    state = state
                )

                // This column hangs from the pad's bottom edge and holds the main button and its
                // subtitle.
                Column(
                    modifier = Modifier.constrainAs(
                        bottomDescif
                    ) {
                        top.linkTo(numPadRef.bottom,)
                    },
                    verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top),
                    horizontalAlignment = Alignment.Start,

                    ) {

                    // mainButtonText is a string resource id. A value of 0 or less leaves the
                    // column empty.
                    if (state.mainButtonText > 0) {

                        RoundTextButton(
                            modifier = Modifier.animateContentSize(),
                            text = stringResource(id = state.mainButtonText),
                            type = ButtonType.BLUE,
                            disabled = !state.mainButtonEnabled,
                            onClick = { vm?.store?.accept(PinCodeStore.Intent.NextPress) }
                        )
                        // When mainButtonSub is positive, its format string gets the for_seconds
                        // plural, with remainingSeconds used as both the count and the argument.
                        // With 5 seconds, the plural form for 5 is used with 5 inserted. Otherwise
                        // the text is empty but still takes up a line.
                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            text = if (state.mainButtonSub > 0) stringResource(
                                state.mainButtonSub,
                                LocalContext.current.resources.getQuantityString(
                                    R.plurals.for_seconds,
                                    state.remainingSeconds,
                                    state.remainingSeconds
                                )
                            ) else "",
                            style = LocalThemeTypography.current.c20x24CompRegular,
                            color = LocalThemeColors.current.text.istra,
                        )
                    }
                }

                // This fades in under the button column while the mainButtonDescription resource
                // id is positive.
                AnimatedVisibility(
                    visible = state.mainButtonDescription > 0,
                    modifier = Modifier.constrainAs(description) {
                        top.linkTo(bottomDescif.bottom, 0.dp)
                    },
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // A new content object is created on each composition and called at once with
                    // the AnimatedVisibilityScope and the current Composer.
                    PinMainScreenContent(
                        state,
                        0
                    )(this, currentComposer, 0)
                }

                // This is shown only while bottomDescription is non-null, at the bottom centre,
                // lifted 30dp.
                AnimatedVisibility(
                    state.bottomDescription != null,
                    modifier = Modifier
                        .constrainAs(bottomDescifStates) {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .padding(bottom = 30.dp),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    PinMainScreenContent(
                        state,
                        1
                    )(this, currentComposer, 0)
                }

                // The pin-state list appears once stateList has entries, at the same bottom-centre
                // spot and padding as the bottom description.
                AnimatedVisibility(
                    state.stateList.isNotEmpty(),
                    modifier = Modifier
                        .constrainAs(button) {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .padding(bottom = 30.dp),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    PinMainScreenContent(
                        state,
                        2
                    )(this, currentComposer, 0)
                }
                // Loader has no constraints and is composed after the other children.
                if (state.showLoading) Loader()
                // Without a SnackbarHostState, no toast is composed.
                snackState?.let {
                    TvToastCompose(
                        modifier = Modifier.constrainAs(snackRef) {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        },
                        snackState = snackState
                    )
                }
            }
        } else {
            // When skipping, the output from the previous composition is kept.
            p1.skipToGroupEnd()
        }
    }
}
