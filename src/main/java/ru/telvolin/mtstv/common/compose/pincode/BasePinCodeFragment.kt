package ru.telvolin.mtstv.common.compose.pincode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import atv.version.mts.R
import kotlinx.coroutines.flow.asStateFlow
import ru.telvolin.ds_components.compose.TvToastIcon
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.ds_components.compose.ShowTvToastCompose
import ru.telvolin.mtstv.common.compose.pincode.model.LabelCommand
import ru.telvolin.mtstv.common.compose.pincode.model.PinCallback
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

class BasePinCodeFragment : BaseFragment() {

    companion object {

        const val PIN_TITLE = "pin_title"
        const val PIN_DESCRIPTION = "pin_description"
        const val PIN_TYPE = "pin_type"
        const val PIN_RESULT_KEY = "pinRequestKey"
        const val PIN_CODE_KEY = "pin_code_key"

        fun showPin(
            router: AppendRouter,
            activity: FragmentActivity,
            pinFlowType: PinFlowType = PinFlowType.ENTER_PIN,
            callback: PinCallback?
        ) {
            // The listener sits on the activity under PIN_RESULT_KEY, the key SubscribeLabel sets
            // the result with; a later showPin replaces it.
            router.navigateTo(PinFlowScreen(pinFlowType = pinFlowType))
            activity.setFragmentResultListener(
                PIN_RESULT_KEY,
                PinResultListener(callback)
            )

        }
    }

    private var callback: OnBackPressedCallback? = null
    private var onBackCallback: (() -> Unit)? = null
    /**
     * Set once a successful Exit label publishes the result; a recreated view then exits instead
     * of rebuilding the pin screen.
     */
    private var onFinished = false

    private val pinFlowType by lazy(LazyThreadSafetyMode.NONE) {
        // A missing or non-PinFlowType argument falls back to ENTER_PIN.
        arguments?.getSerializable(PIN_TYPE) as? PinFlowType ?: PinFlowType.ENTER_PIN
    }

    private val description by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PIN_DESCRIPTION)
    }

    private val title by lazy(LazyThreadSafetyMode.NONE) {
        // Null or missing title falls back to the check_pin_title string.
        arguments?.getString(PIN_TITLE) ?: getString(R.string.check_pin_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result has already been delivered, so leave and return an empty placeholder view.
        if (onFinished) {
            router.exit()
            return View(requireContext())
        }
        return inflater.inflate(R.layout.fragment_compose, container, false).apply {
            findViewById<ComposeView>(R.id.compose_view)?.apply {
                // Ties the composition to the view lifecycle, so it is disposed with the view
                // rather than the fragment.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {
                    Box(Modifier.background(brush = AppBackgroundXlBrush)) {
                        val mainVm = viewModel<PinCodeViewModel>()
                            .apply {
                                accept(PinCodeIntent.SetTitle(title))
                                accept(PinCodeIntent.StartTimer)
                                accept(
                                    WrapIntent(
                                        PinCodeStore.Intent.SetData(
                                            getString(R.string.pin_update_title),
                                            getString(R.string.pin_error_wrong_pin),
                                            getString(R.string.pin_modify_info_error),
                                            description
                                        )
                                    )
                                )
                            }
                        val snackbarHostState = remember { SnackbarHostState() }
                        // With the log view on, the pin UI is shifted left (bias -0.4) and the log
                        // takes the right side.
                        if (mainVm.value.isLogViewEnabled) {
                            BoxWithConstraints(Modifier.fillMaxSize()) {
                                PinCodeContainer(
                                    modifier = Modifier.align(BiasAlignment(-0.4f, 0f)),
                                    pinFlowType = pinFlowType,
                                    title = title
                                )
                                LogView(
                                    mainVm,
                                    Modifier
                                        .padding(horizontal = 32.dp, vertical = 64.dp)
                                        .align(BiasAlignment(0.4f, 0f))
                                        .fillMaxWidth()
                                        .width(this@BoxWithConstraints.maxWidth / 2)
                                )
                            }
                        } else {
                            PinCodeContainer(
                                pinFlowType = pinFlowType,
                                title = title
                            )
                        }
                        TvSnackbarHost(snackbarHostState)

                        SubscribeLabel(snackbarHostState, mainVm)
                    }

                }
            }
        }
    }

    @Composable
    private fun SubscribeLabel(
        snackbarHostState: SnackbarHostState,
        mainVm: PinCodeViewModel
    ) {
        // Set only on the first composition; back presses are forwarded to the store as
        // Intent.Back from then on.
        if (onBackCallback == null) onBackCallback = { mainVm.store.accept(PinCodeStore.Intent.Back) }
        // Null means there is no pending label to handle.
        val label = mainVm.mutableLabel.asStateFlow().collectAsStateWithLifecycle().value
        if (label != null) {
            when (label) {
                is LabelCommand.Toast -> {
                    ShowTvToastCompose(
                        contents = getString(label.textRes),
                        icon = TvToastIcon.Warning.takeIf { label.isWarning },
                        hostState = snackbarHostState
                    )
                }

                is LabelCommand.Exit -> {
                    // On success the store is reset and the entered code is published under
                    // PIN_CODE_KEY; on failure the screen closes with no result.
                    if (label.success) {
                        mainVm.store.accept(PinCodeStore.Intent.Reset)
                        onFinished = true
                        setFragmentResult(
                            PIN_RESULT_KEY, bundleOf(
                                PIN_CODE_KEY to label.code
                            )
                        )
                    } else {
                        router.exit()
                    }
                }

                LabelCommand.SuccessPinChange -> ShowTvToastCompose(
                    contents = getString(R.string.pin_modify_success),
                    icon = TvToastIcon.Info,
                    hostState = snackbarHostState
                )

                else -> {}
            }
        }
    }

    override fun onStart() {
        // Back presses go to the handler registered by the pin screen, if any
        callback = requireActivity().onBackPressedDispatcher.addCallback {
            onBackCallback?.invoke()
        }
        super.onStart()
    }

    override fun onStop() {
        // Removed on stop so a stopped fragment no longer intercepts back presses; onStart adds a
        // fresh one.
        callback?.remove()
        super.onStop()
    }
}
