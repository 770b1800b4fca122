/*
 * Shows a full-screen PIN dialog whose Compose screen is driven by a Koin-provided
 * PinCodeViewModel. getInstance packs the flow type, title, description and auto-dismiss flag into
 * the arguments, and the lazy fields read them back to build the view model's starting UiPinState.
 * Labels from the view model become snackbars or an exit that passes the code and success flag to
 * resultCallback. Back presses, from the activity dispatcher or the dialog's key listener, go to
 * onBackCallback, which composition sets to the model's back-flow intent.
 */
package ru.telvolin.mtstv.common.compose.pincode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.mtstv.common.compose.pincode.model.LabelCommand
import ru.telvolin.mtstv.common.compose.pincode.model.PinCallback
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel
import kotlin.LazyThreadSafetyMode

internal class BasePinCodeDialog : DialogFragment(), DialogInterface {

    var resultCallback: PinCallback? = null

    /** Runs once the dialog is gone, whatever the result. */
    var onDismissed: (() -> Unit)? = null

    private var callback: OnBackPressedCallback? = null

    var onBackCallback: (() -> Unit)? = null

    private val pinFlowType by lazy(LazyThreadSafetyMode.NONE) {
        (arguments?.getSerializable("pin_type") as? PinFlowType) ?: PinFlowType.ENTER_PIN
    }
    private val description by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("pin_description")
    }
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        // A null title passed to getInstance is stored as null, so it also falls back to the
        // string resource.
        arguments?.getString("pin_title") ?: getString(R.string.check_pin_title)
    }
    private val autoDismiss by lazy(LazyThreadSafetyMode.NONE) {
        // Bundle.getBoolean returns false for a missing key, so the true default only applies when
        // arguments is null.
        arguments?.getBoolean("auto_dismiss") ?: true
    }

    private val model: PinCodeViewModel by viewModel {
        // The lazy fields are read when the view model is first accessed, so arguments must
        // already be set by then.
        parametersOf(UiPinState(pinFlowType = pinFlowType, title = title, bottomDescription = description))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_compose, container, false).apply {
            findViewById<ComposeView>(R.id.compose_view)?.apply {
                // The composition is disposed with the view lifecycle rather than the fragment's.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {
                    val snackState = remember { SnackbarHostState() }
                    BasePinCodeScreenWithKeyboard(model = model, snackState = snackState)
                    SubscribeLabel(snackState, model)
                }
            }
        }
    }

    @Composable
    private fun SubscribeLabel(snackState: SnackbarHostState, model: PinCodeViewModel) {
        // Only fills a missing handler, so a caller-supplied onBackCallback is kept; until the
        // first composition, back simply dismisses.
        if (onBackCallback == null) {
            onBackCallback = { model.accept(PinCodeStore.Intent.BackFlow()) }
        }
        val label by model.label.collectAsStateWithLifecycle()
        // Keyed on the label, so the effect reruns only when the value changes; an equal label
        // does not fire twice.
        LaunchedEffect(label) {
            when (val command = label) {
                is LabelCommand.Toast -> snackState.showSnackbar(getString(command.messageResId))

                is LabelCommand.Exit -> {
                    // Read into a local so the launched coroutine uses the callback as set at exit
                    // time.
                    val result = resultCallback
                    lifecycleScope.launch { result?.invoke(command.code.orEmpty(), command.success) }
                    // With autoDismiss false, the dialog stays open after an exit unless the
                    // command is forced.
                    if (autoDismiss || command.forced) dismiss()
                }

                LabelCommand.SuccessPinChange -> snackState.showSnackbar(getString(R.string.pin_modify_success))

                null -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Main_FullscreenDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    /**
     * DialogInterface.cancel is treated the same as a plain dismiss.
     */
    override fun cancel() {
        dismiss()
    }

    override fun onStart() {
        // Back goes one step back in the PIN flow while the dialog is started; the flow closes the
        // dialog once there is no step left.
        callback = requireActivity().onBackPressedDispatcher.addCallback {
            // invoke returns Unit when a handler exists, so dismiss runs only when onBackCallback
            // is null.
            onBackCallback?.invoke() ?: dismiss()
        }
        // BACK is acted on at ACTION_UP and consumed; every other key returns false.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP) {
                onBackCallback?.invoke() ?: dismiss()
                true
            } else false
        }
        super.onStart()
    }

    override fun onStop() {
        // Paired with onStart, which adds a fresh callback on each start, so back presses are not
        // caught while stopped.
        callback?.remove()
        super.onStop()
    }

    companion object {

        fun getInstance(
            pinFlowType: PinFlowType = PinFlowType.ENTER_PIN,
            title: String? = null,
            description: String? = null,
            autoDismiss: Boolean,
            resultCallback: PinCallback? = null
        ): BasePinCodeDialog = BasePinCodeDialog().apply {
            // These keys must match the ones the lazy fields read.
            arguments = Bundle().apply {
                putSerializable("pin_type", pinFlowType)
                putString("pin_title", title)
                putString("pin_description", description)
                putBoolean("auto_dismiss", autoDismiss)
            }
            this.resultCallback = resultCallback
        }

        fun showPinDialog(fragmentManager: FragmentManager, pinFlowType: PinFlowType) {
            // Skips showing when a fragment with this tag already exists, so repeated calls give
            // one dialog; this path sets no resultCallback.
            if (fragmentManager.findFragmentByTag("PinDialog") == null) {
                getInstance(pinFlowType = pinFlowType, autoDismiss = true).show(fragmentManager, "PinDialog")
            }
        }

    }
}
