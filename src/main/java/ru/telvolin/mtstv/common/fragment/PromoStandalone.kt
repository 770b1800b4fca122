/*
 * Shows a promo code input, prefilled from an optional argument, and sends the entered code to a
 * shared view model when Enter is pressed. Each product set the view model emits opens the
 * subscriptions screen. Errors from the view model appear as the input field's error text. The
 * field gets focus and the soft keyboard is forced open once the view is created.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import atv.version.mts.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import okio.observeErrors
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.PromoSubscriptionsScreen
import ru.telvolin.mtstv.common.databinding.FragmentPromoStandaloneBinding
import ru.telvolin.mtstv.viewbinding_delegate.mtsViewBindingFragment
import ru.telvolin.mtstv.huawei.api.domain.exceptions.IncorrectPromoException
import ru.telvolin.mtstv.huawei.api.domain.exceptions.NoMatchingPromoProductsException

class PromoStandalone : BaseFragment(R.layout.fragment_promo_standalone) {

    private val binding by mtsViewBindingFragment(FragmentPromoStandaloneBinding::bind)
    /**
     * Koin's sharedViewModel scopes this to the host activity, so screens opened from here can
     * reach the same instance.
     */
    private val vm by sharedViewModel<PromoStandaloneViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing bundle or a missing key leaves the field empty.
        arguments?.getString(EXTRA_INITIAL_PROMO_CODE)?.let {
            binding.inputPromocode.setText(it)
        }
        // Each emitted product set opens the promo's products, read from this shared view model.
        vm.promoProducts.observe(viewLifecycleOwner) {
            router.navigateTo(PromoSubscriptionsScreen())
        }
        binding.inputPromocode.requestFocus()
        // Bring up the soft keyboard for the promo code input
        ContextCompat.getSystemService(
            requireContext(),
            InputMethodManager::class.java
        )?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        // IncorrectPromoException shows its own message, or a generic string resource if that
        // message is null. A missing product match always shows a fixed string. Any other error
        // shows its localized message. If that message is null, the field's current error is left
        // unchanged.
        observeErrors(vm) { e ->
            val errorMsg: String? = when (e) {
                is IncorrectPromoException -> {
                    (e.msg ?: resources.getString(R.string.incorrect_standalone_promo))
                }
                is NoMatchingPromoProductsException -> {
                    resources.getString(R.string.error_standalone_promo)
                }
                else -> e.localizedMessage
            }
            errorMsg?.let { binding.inputPromocode.error = it }
        }

        // Any key event clears the error first, not just Enter, so the error disappears as soon as
        // the user edits the code.
        binding.inputPromocode.setOnKeyListener { _, keyCode, event ->
            binding.inputPromocode.error = null
            // Only the key-down half of Enter is consumed and acts. Pressing Enter on an empty
            // field still consumes the event but sends no request.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val promocode = binding.inputPromocode.text.toString()
                if (promocode.isNotEmpty()) {
                    vm.getProducts(promocode)
                }
                true
            } else {
                false
            }
        }
    }

    companion object {
        /**
         * This bundle key is read in onViewCreated for the prefilled code.
         */
        const val EXTRA_INITIAL_PROMO_CODE = "initialPromo"
    }
}
