/*
 * Shows the plain purchase success screen, drawing the character after the opening quote of its
 * hint as a label icon, then moving on by itself. Five seconds after the view is created, or at
 * once when Continue is pressed, it returns the router to the product selection key and runs the
 * optional navigation command from its arguments. Back presses are consumed, so back does nothing
 * on this screen. getInstance sets arguments only when a command is given.
 */
package ru.telvolin.feature_purchases.ui.purchase_success

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

import atv.version.mts.R

import java.util.concurrent.TimeUnit

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.feature_navigation_api.NavigationCommandsExecutor
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.databinding.FragmentPurchaseSuccessBinding
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

internal class PurchaseSuccessFragment : Fragment(R.layout.fragment_purchase_success) {

    private val binding: FragmentPurchaseSuccessBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentPurchaseSuccessBinding::bind)
    )

    private val navigationCommandsExecutor by inject<NavigationCommandsExecutor>()

    /**
     * Null when the screen was created without a command, because getInstance then leaves
     * arguments null. Below API 33, a stored value of another type also gives null through the
     * safe cast.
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
        val text: String = getString(R.string.feature_purchase_success_hint)

        // A missing « gives -1, so the span falls on the first character. A « as the last
        // character pushes the end index past the text, and setSpan throws.
        val startIndex = text.indexOf("«")
        val spannable = SpannableString(text)

        // The label icon replaces the single character right after the opening quote
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_play_purchase_label
        )?.apply {
            // The bounds match the intrinsic size. ALIGN_BOTTOM places the icon on the line's
            // bottom, where the premium screen uses the baseline.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val imageSpan = ImageSpan(this, ImageSpan.ALIGN_BOTTOM)
            spannable.setSpan(
                imageSpan,
                startIndex + 1,
                startIndex + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        binding.tvHint.text = spannable

        // Continue automatically after a short delay
        val handler = Handler(Looper.getMainLooper())
        // TimeUnit turns the 5 seconds into 5000 ms for postDelayed.
        handler.postDelayed(
            { navigateToPurchase() },
            TimeUnit.SECONDS.toMillis(5)
        )
        binding.btnContinue.requestFocus()
        binding.btnContinue.setOnClickListener {
            // Passing null removes every pending runnable on this handler, so the timer cannot run
            // navigateToPurchase a second time after the click.
            handler.removeCallbacksAndMessages(null)
            navigateToPurchase()
        }
    }

    /**
     * The callback is registered with this fragment as lifecycle owner. It is active only while
     * the fragment is at least started and is removed when the fragment is destroyed; its empty
     * body consumes the press.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press is swallowed on this screen
        requireActivity().onBackPressedDispatcher.addCallback(this) {}
    }

    private fun navigateToPurchase() {
        // The router is fetched from Koin on every call. Unlike the premium screen, this path does
        // not finish the activity.
        val router = get<AppendRouter>()
        router.backToKey(BackToKey("SELECT_PRODUCT_SCREEN", true))
        navigationCommand?.let { navigationCommandsExecutor.execute(context, it) }
    }

    companion object {

        private const val EXTRA_NAVIGATION_COMMAND =
            "ru.telvolin.feature_purchases.ui.purchase_success.extra.EXTRA_NAVIGATION_COMMAND"

        /**
         * Takes a non-null command; getInstance calls it only when a command exists.
         */
        fun createArguments(
            navigationCommand: NavigationCommand
        ): Bundle = bundleOf(
            EXTRA_NAVIGATION_COMMAND to navigationCommand
        )

        /** The success screen of a purchase; [productId] is the bought product. */
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(productId: String, navigationCommand: NavigationCommand?): SupportAppScreen =
            object : SupportAppScreen() {
                // Each call builds a new fragment. When the command is null, its arguments stay
                // null.
                override fun getFragment(): Fragment = PurchaseSuccessFragment().apply {
                    arguments = navigationCommand?.let(::createArguments)
                }
            }
    }
}
