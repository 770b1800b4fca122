/*
 * Hosts a profile confirmation dialog as a fragment and passes the user's choice back to the
 * caller through the Fragment Result API. showDialog puts the model into the arguments bundle,
 * registers a result listener on the activity's fragment manager and shows the fragment under a
 * tag. The fragment reads the model back lazily, wraps it in a state flow and renders from it. A
 * click writes a Boolean under a shared request key, and the listener hands that Boolean to the
 * callback together with the dialog instance.
 */
package ru.telvolin.mtstv.common.compose.dialog

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import ru.telvolin.mtstv.common.compose.ComposeDialogFragment

class ProfileComposeDialog : ComposeDialogFragment() {

    @Composable
    override fun SetContent() {
        val st = state.collectAsStateWithLifecycle()
        // Nothing is drawn while the model is null, for example when the arguments lack it or hold
        // a Parcelable of another type.
        st.value?.let {
            ProfileDialog(model = it) { isOkClicked ->
                val resultBundle = bundleOf(PROFILE_RESULT_KEY to isOkClicked)
                setFragmentResult(PROFILE_REQUEST_KEY, resultBundle)

                // Only a negative answer closes the dialog here; on OK the fragment stays open,
                // and the onResult callback receives the dialog so it can dismiss it.
                if (!isOkClicked) this.dismiss()
            }
        }
    }

    private val model by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(PROFILE_DIALOG_MODEL, ProfileComposeDialogModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(PROFILE_DIALOG_MODEL) as? ProfileComposeDialogModel
            }
        }
    }
    private val state by lazy(LazyThreadSafetyMode.NONE) {
        MutableStateFlow(model)
    }

    companion object {
        fun showDialog(
            activity: FragmentActivity,
            tag: String,
            model: ProfileComposeDialogModel,
            onResult: ((isOk: Boolean, dialog: ProfileComposeDialog) -> Unit)? = null,
        ) {
            val fragmentActivity = activity
            // If a fragment with this tag is already attached, the call does nothing: no second
            // dialog is shown and no new listener is registered.
            fragmentActivity.supportFragmentManager.findFragmentByTag(tag) ?: run {
                ProfileComposeDialog().apply {
                    arguments = bundleOf(
                        PROFILE_DIALOG_MODEL to model
                    )

                    fragmentActivity.supportFragmentManager.setFragmentResultListener(PROFILE_REQUEST_KEY, fragmentActivity) { _, bundle ->
                        bundle.getBoolean(PROFILE_RESULT_KEY).let {
                            onResult?.invoke(it, this)
                        }
                    }

                    show(
                        fragmentActivity.supportFragmentManager,
                        tag
                    )
                }
            }
        }
        private const val PROFILE_REQUEST_KEY = "profile_request_key"
        private const val PROFILE_RESULT_KEY = "profile_result_key"
        private const val PROFILE_DIALOG_MODEL = "profile_dialog_model"
    }
}
