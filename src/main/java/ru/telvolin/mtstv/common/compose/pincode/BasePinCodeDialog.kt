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
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.ds_components.compose.TvToastIcon
import ru.telvolin.ds_components.compose.ShowTvToastCompose
import ru.telvolin.mtstv.common.compose.pincode.model.LabelCommand
import ru.telvolin.mtstv.common.compose.pincode.model.PinCallback
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel
import kotlin.LazyThreadSafetyMode

internal class BasePinCodeDialog : DialogFragment(), DialogInterface {

    var resultCallback: PinCallback? = null

    private var callback: OnBackPressedCallback? = null

    private var onBackCallback: PinMainScreenCallback? = null

    private val pinFlowType by lazy(LazyThreadSafetyMode.NONE) {
        (arguments?.getSerializable("pin_type") as? PinFlowType) ?: PinFlowType.ENTER_PIN
    }
    private val description by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("pin_description")
    }
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("pin_title") ?: getString(R.string.check_pin_title)
    }
    private val autoDismiss by lazy(LazyThreadSafetyMode.NONE) {
        // Bundle.getBoolean returns false for a missing key, so the true default applies only when
        // there are no arguments at all.
        arguments?.getBoolean("auto_dismiss") ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_compose, container, false).apply {
            findViewById<ComposeView>(R.id.compose_view)?.apply {
                // The composition is disposed with the view lifecycle, not the fragment, so a
                // recreated view gets a fresh composition.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {
                    val snackState = remember { SnackbarHostState() }
                    val model: PinCodeViewModel = mvi {
                        pinFlowType = this@BasePinCodeDialog.pinFlowType
                        title = this@BasePinCodeDialog.title
                        description = this@BasePinCodeDialog.description
                        autoDismiss = this@BasePinCodeDialog.autoDismiss
                        // The lambda reads the field when it is invoked, so a callback assigned
                        // after the content is set is still used.
                        resultCallback = { this@BasePinCodeDialog.resultCallback?.invoke(it) }
                    }
                    BasePinCodeScreenWithKeyboard(
                        model = model,
                        snackState = snackState
                    )
                    // Labels are only handled while the fragment still has its view
                    if (this@BasePinCodeDialog.view != null) {
                        SubscribeLabel(snackState, model)
                    }
                }
            }
        }
    }

    @Composable
    private fun SubscribeLabel(snackState: SnackbarHostState, model: PinCodeViewModel) {
        if (onBackCallback == null) {
            onBackCallback = { model.accept(it) }
        }
        model.mutableLabel.asStateFlow().collectAsStateWithLifecycle().value?.let { label ->
            when (label) {
                is LabelCommand.Toast -> {
                    val textFromResources = getString(label.textRes)
                    ShowTvToastCompose(
                        text = textFromResources,
                        snackState = snackState,
                        tvToastIcon = if (label.isWarning) TvToastIcon.Warning
                        else null
                    )
                }

                is LabelCommand.Exit -> {
                    // The result is delivered from the fragment's lifecycleScope rather than from
                    // the composition, and dismissal below does not wait for it.
                    lifecycleScope.launch {
                        resultCallback?.let { it(label.pinCodeSuccess) }
                    }
                    // With autoDismiss off, the dialog stays open after an Exit label unless that
                    // label is forced.
                    if (autoDismiss || label.forced) dismiss()
                }

                LabelCommand.SuccessPinChange ->
                    ShowTvToastCompose(
                        text = getString(R.string.pin_modify_success),
                        snackState = snackState,
                        tvToastIcon = TvToastIcon.Info
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle()
    }

    override fun cancel() {
        // Cancelling through DialogInterface is treated the same as dismissing.
        dismiss()
    }

    override fun onStart() {
        // A new back handler is registered on every start and removed on stop, so back closes the
        // dialog only while it is started.
        callback = requireActivity().onBackPressedDispatcher.addCallback {
            dismiss()
        }
        super.onStart()
    }

    override fun onStop() {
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
            arguments = Bundle().apply {
                putSerializable("pin_type", pinFlowType)
                putString("pin_title", title)
                putString("pin_description", description)
                putBoolean("auto_dismiss", autoDismiss)
            }
            // The callback is not stored in the arguments, so a fragment recreated by the
            // framework starts with a null callback.
            this.resultCallback = resultCallback
        }

        fun showPinDialog(fragmentManager: FragmentManager, pinFlowType: PinFlowType) {
            // The fixed tag keeps a second dialog from being shown while one is already present in
            // this manager.
            if (fragmentManager.findFragmentByTag("PinDialog") == null) {
                getInstance(pinFlowType = pinFlowType, autoDismiss = true).show(fragmentManager, "PinDialog")
            }
        }

    }
}
