/*
 * Shows the success screen for a purchase that included premium, drawing the character after the
 * opening quote of its hint as a label icon and offering two buttons that both end the flow. The
 * fragment arguments hold an optional navigation command and a product details id; createArguments
 * builds them, and getInstance wraps them in a screen for the router. Continue returns the router
 * to the product selection key, runs the stored command, then finishes the activity. The info
 * button opens the subscriptions screen and finishes the activity instead.
 */
package ru.telvolin.feature_purchases.ui.purchase_success

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.telvolin.mtstv.common.SubscriptionsScreen
import ru.terrakok.cicerone.android.support.SupportAppScreen

import atv.version.mts.R

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.databinding.FragmentPurchaseSuccessPremBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

internal class PurchasePremSuccessFragment : Fragment(R.layout.fragment_purchase_success_prem) {

    private val binding: FragmentPurchaseSuccessPremBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentPurchaseSuccessPremBinding::bind)
    )

    private val navigationCommandsExecutor by inject<NavigationCommandsExecutor>()

    @Suppress("DEPRECATION")
    private val router by inject<AppendRouter>()

    /**
     * Read once, on first access. Missing arguments or a missing key both fall back to an empty
     * string.
     */
    private val productDetailsId: String by lazy {
        arguments?.getString(
            EXTRA_PURCHASE_PRODUCT_DETAILS_ID,
            ""
        ) ?: ""
    }

    /**
     * Resolved once, on first access. It is null when arguments or the key are absent, or when,
     * below API 33, the stored parcelable is not a NavigationCommand. The typed overload is used
     * from API 33 onward.
     */
    private val navigationCommand: NavigationCommand? by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(EXTRA_NAVIGATION_COMMAND, NavigationCommand::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable(EXTRA_NAVIGATION_COMMAND) as? NavigationCommand
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text: String = getString(R.string.feature_purchase_success_prem_hint)

        // If the hint has no «, indexOf gives -1 and the span covers the first character. If « is
        // the last character, the end index runs past the text and setSpan throws.
        val startIndex = text.indexOf("«")
        val spannable = SpannableString(text)

        // The label icon replaces the single character right after the opening quote
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_play_purchase_label
        )?.apply {
            // With a top of -4 and a bottom of intrinsicHeight, the icon is drawn 4 px taller than
            // its intrinsic height, extending upward, and is aligned to the baseline.
            setBounds(0, -4, intrinsicWidth, intrinsicHeight)
            val imageSpan = ImageSpan(this, ImageSpan.ALIGN_BASELINE)
            spannable.setSpan(
                imageSpan,
                startIndex + 1,
                startIndex + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvHint.text = spannable
        binding.btnContinue.text = getString(R.string.feature_purchase_continue_prem)

        binding.btnContinue.requestFocus()
        binding.btnContinue.setOnClickListener {
            navigateToPurchase()
        }
        // Unlike Continue, this path skips backToKey and the stored command.
        binding.btnInfo.setOnClickListener {
            router.navigateTo(SubscriptionsScreen())
            requireActivity().finish()
        }
    }

    companion object {

        private const val EXTRA_PURCHASE_PRODUCT_DETAILS_ID =
            "ru.telvolin.feature_purchases.ui.purchase_success.extra.EXTRA_PURCHASE_PRODUCT_DETAILS_ID"

        private const val EXTRA_NAVIGATION_COMMAND =
            "ru.telvolin.feature_purchases.ui.purchase_success.extra.EXTRA_NAVIGATION_COMMAND"

        fun createArguments(
            productDetailsId: String,
            navigationCommand: NavigationCommand?
        ): Bundle = bundleOf(
            EXTRA_PURCHASE_PRODUCT_DETAILS_ID to productDetailsId,
        ).apply {
            // A null command is stored as a null entry, which navigationCommand reads back as
            // null.
            putParcelable(EXTRA_NAVIGATION_COMMAND, navigationCommand)
        }

        /** The success screen of a purchase that also brought premium. */
        fun getInstance(productDetailsId: String, navigationCommand: NavigationCommand?): SupportAppScreen =
            object : SupportAppScreen() {
                // Each call builds a new fragment carrying the same arguments.
                override fun getFragment(): Fragment = PurchasePremSuccessFragment().apply {
                    arguments = createArguments(productDetailsId, navigationCommand)
                }
            }
    }

    /**
     * Steps run in a fixed order. The back stack returns to the product selection key, then the
     * optional command runs with the fragment's nullable context, and the host activity is
     * finished last.
     */
    private fun navigateToPurchase() {
        @Suppress("DEPRECATION")
        router.backToKey(
            BackToKey("SELECT_PRODUCT_SCREEN", true)
        )
        navigationCommand?.let { navigationCommandsExecutor.execute(context, it) }
        requireActivity().finish()
    }
}
