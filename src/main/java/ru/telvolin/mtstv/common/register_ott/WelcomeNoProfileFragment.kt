/*
 * Shows a welcome screen with a looping animation, then closes the hosting activity after a delay
 * by handing the view model's launcher intent to finishActivitySafely. The title comes from the
 * view model's profiles use case, else from the fragment arguments. The close timer runs in the
 * view lifecycle scope, and back presses are swallowed.
 */
package ru.telvolin.mtstv.common.register_ott

import ru.telvolin.mtstv.common.utils.finishActivitySafely
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.feature_navigation_api.FragmentBackPressCallback
import ru.telvolin.mtstv.common.databinding.RegottWellcomefragmentBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

import timber.log.Timber

class WelcomeNoProfileFragment : Fragment(R.layout.regott_wellcomefragment), FragmentBackPressCallback {

    private val binding by KionViewBindingWrapperProperty(viewBinding { RegottWellcomefragmentBinding.bind(it) })
    private val vm by viewModel<WelcomeNoProfileViewModel>()
    /**
     * Logs any uncaught failure of the close timer to Timber.
     */
    private val cHandler = CoroutineExceptionHandler { _, e -> Timber.e(e) }
    /**
     * Defaults to false when the key is absent; newInstance does not set it.
     */
    private val isTransparent: Boolean by lazy { arguments?.getBoolean(KEY_TRANSPARENT, false) ?: false }
    private val title: String? by lazy { arguments?.getString(KEY_TITLE) }
    /**
     * If arguments exist but lack the key, getInt yields 0, so the 3-second default applies only
     * when there are no arguments at all.
     */
    private val timeout: Int by lazy { arguments?.getInt(KEY_TIMEOUT_SECONDS) ?: 3 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Priority: the admin eco name formatted into welcome_to_websso, then the title argument,
        // then the generic welcome_to_TV text.
        val screenTitle = vm.profilesUseCase.getAdminEcoName()?.let { getString(R.string.welcome_to_websso, it) }
            ?: title
            ?: getString(R.string.welcome_to_TV)
        binding.titleTextView.setText(screenTitle)

        //finish activity after timeout
        viewLifecycleOwner.lifecycleScope.launch(cHandler) {
            // Converts seconds to Long milliseconds, e.g. 3 gives 3000. The launch is tied to the
            // view lifecycle, so the wait is cancelled if the view is destroyed first.
            delay(timeout * 1000L)
            finishActivitySafely(vm::getLauncherIntent)
        }
        if (isTransparent) view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        //start animation
        binding.televizikLike.apply {
            setAnimation(R.raw.televizik_like)
            // Loops until the view goes away; the timer, not the animation, ends the screen.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }

    /**
     * Together with the empty onBackPressed, this means the back key has no effect while this
     * screen is shown.
     */
    override fun shouldConsumeBackPress(): Boolean = true

    override fun onBackPressed() = Unit

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TRANSPARENT = "transparent"
        private const val KEY_TIMEOUT_SECONDS = "timeout"

        /** The welcome screen with [title] (null: the default text), closing after [timeoutSeconds]. */
        fun newInstance(title: String?, timeoutSeconds: Int) = WelcomeNoProfileFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putInt(KEY_TIMEOUT_SECONDS, timeoutSeconds)
            }
        }
    }

}
