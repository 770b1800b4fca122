/*
 * Shows terms-of-use content inside a host activity that has a root view and a settings image. On
 * view creation it replaces the root background with a solid color and hides the settings image.
 * onDestroyView restores both. Back presses and taps on the screen's own settings control leave
 * through router.exit().
 */
package ru.telvolin.mtstv.common.menu_screens.about

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import atv.version.mts.R
import ru.telvolin.mtstv.common.menu_screens.terms.TermsOfUseFragment
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class UserAgreementFragment : TermsOfUseFragment() {
    override fun shouldConsumeBackPress() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireActivity()) {
            val rootView = findViewById<View>(R.id.aboutActivityRoot)
            // Clearing the drawable first and then setting a color leaves a plain solid
            // background; onDestroyView puts the drawable back.
            rootView.setBackgroundResource(0)
            rootView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.detail_view_background
                )
            )
            val settings = findViewById<View>(R.id.aboutSettingsImageView)
            settings.hide(true)
        }
        // The settings control here acts as a back button and goes through the same router.exit
        // path.
        binding.termsOfUseSettings.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun onDestroyView() {
        // Undoes what onViewCreated changed on the host activity, so it looks as it did before
        // this fragment opened.
        with(requireActivity()) {
            findViewById<View>(R.id.aboutActivityRoot)
                .setBackgroundResource(R.drawable.main_background_minimal)
            findViewById<View>(R.id.aboutSettingsImageView).show()
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the flag in the arguments bundle under the key isFromSettings; an instance made
         * with the bare constructor has no such argument.
         */
        fun newInstance(isFromSettings: Boolean) = UserAgreementFragment().apply {
            arguments = bundleOf("isFromSettings" to isFromSettings)
        }
    }
}
