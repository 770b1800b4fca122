/*
 * Hosts the pin code screen in a fragment and passes its outcome back to the caller. showPin
 * navigates to the screen and registers a fragment result listener. The fragment builds its view
 * model from its arguments, renders the Compose screen and reacts to the view model's label
 * commands. A successful exit sets a result that the listener hands to the callback. Between
 * onStart and onStop, back presses are forwarded to the store through onBackCallback. After a
 * successful exit, onFinished makes a recreated view close the screen instead of showing it again.
 */
package ru.telvolin.mtstv.common.compose.pincode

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
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.common.compose.pincode.model.LabelCommand
import ru.telvolin.mtstv.common.compose.pincode.model.PinCallback
import ru.telvolin.mtstv.common.compose.pincode.model.PinFlowType
import ru.telvolin.mtstv.common.compose.pincode.model.UiPinState
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeStore
import ru.telvolin.mtstv.common.compose.pincode.mvi.PinCodeViewModel

class BasePinCodeFragment : BaseFragment() {

    companion object {

        /**
         * These argument keys are read by this fragment and set by PinFlowScreen. PIN_RESULT_KEY
         * names the fragment result, and PIN_CODE_KEY names the code inside it.
         */
        const val PIN_TITLE = "pin_title"
        const val PIN_DESCRIPTION = "pin_description"
        const val PIN_TYPE = "pin_type"
        const val PIN_RESULT_KEY = "pinRequestKey"
        const val PIN_CODE_KEY = "pin_code_key"

        /**
         * Only the flow type reaches the screen, so the fragment uses its default title and no
         * description.
         */
        fun showPin(
            router: AppendRouter,
            activity: FragmentActivity,
            pinFlowType: PinFlowType = PinFlowType.ENTER_PIN,
            callback: PinCallback?
        ) {
            // The listener sits on the activity's fragment manager under PIN_RESULT_KEY, the key
            // the screen sets its result with; a later showPin replaces it.
            router.navigateTo(PinFlowScreen(pinFlowType = pinFlowType))
            activity.supportFragmentManager.setFragmentResultListener(PIN_RESULT_KEY, activity) { _, result ->
                activity.lifecycleScope.launch {
                    // A missing code becomes an empty string. The second argument is always true,
                    // and in this code only a successful exit sets a result.
                    callback?.invoke(result.getString(PIN_CODE_KEY).orEmpty(), true)
                }
            }
        }
    }

    /**
     * Added in onStart and removed in onStop, so back is intercepted only while the fragment is
     * started.
     */
    private var callback: OnBackPressedCallback? = null
    var onBackCallback: (() -> Unit)? = null
    private var onFinished = false

    private val pinFlowType by lazy(LazyThreadSafetyMode.NONE) {
        // A missing argument, or one that is not a PinFlowType, falls back to ENTER_PIN.
        arguments?.getSerializable(PIN_TYPE) as? PinFlowType ?: PinFlowType.ENTER_PIN
    }

    private val description by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PIN_DESCRIPTION)
    }

    private val title by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PIN_TITLE) ?: getString(R.string.check_pin_title)
    }

    /**
     * The initial UiPinState is built from the lazy argument values, so they are first read when
     * the model is created.
     */
    private val model: PinCodeViewModel by viewModel {
        parametersOf(UiPinState(pinFlowType = pinFlowType, title = title, bottomDescription = description))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // An empty View is returned so onCreateView still has a result while the router leaves the
        // screen.
        if (onFinished) {
            router.exit()
            return View(requireContext())
        }
        return inflater.inflate(R.layout.fragment_compose, container, false).apply {
            findViewById<ComposeView>(R.id.compose_view)?.apply {
                // Ties disposal of the composition to the view lifecycle, so it does not outlive a
                // destroyed view while the fragment itself remains.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {
                    val snackbarHostState = remember { SnackbarHostState() }
                    BasePinCodeScreenWithKeyboard(model = model, snackState = snackbarHostState)
                    SubscribeLabel(snackbarHostState, model)
                }
            }
        }
    }

    @Composable
    private fun SubscribeLabel(
        snackbarHostState: SnackbarHostState,
        mainVm: PinCodeViewModel
    ) {
        // Set only on the first composition; back presses are forwarded to the store from then on.
        if (onBackCallback == null) onBackCallback = { mainVm.accept(PinCodeStore.Intent.BackFlow()) }
        val label by mainVm.label.collectAsStateWithLifecycle()
        // Keyed on the label, so the effect reruns only when the label changes to an unequal
        // value, and a repeated equal command is not handled twice.
        LaunchedEffect(label) {
            when (val command = label) {
                is LabelCommand.Toast -> snackbarHostState.showSnackbar(getString(command.messageResId))

                is LabelCommand.Exit -> {
                    // On success the entered code is published under PIN_CODE_KEY; on failure the
                    // screen closes with no result.
                    if (command.success) {
                        onFinished = true
                        setFragmentResult(PIN_RESULT_KEY, bundleOf(PIN_CODE_KEY to command.code))
                    } else {
                        router.exit()
                    }
                }

                LabelCommand.SuccessPinChange -> snackbarHostState.showSnackbar(getString(R.string.pin_modify_success))

                // No command has arrived yet.
                null -> Unit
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
        // Once the callback is removed, other back handlers or the default behaviour take over
        // while the fragment is stopped.
        callback?.remove()
        super.onStop()
    }
}
