/*
 * Shows a promocode entry screen inside a purchase flow, choosing the channel or VOD purchase view
 * model from the product type stored on the shared VOD view model. Typed codes are upper-cased and
 * sent to that view model when Enter or D-pad centre is released. Its livePromocode and
 * confirmPromocode streams then drive the screen: a promocode value, SUCCESS or FAIL closes it,
 * and any other confirm state shows the error text and reopens the keyboard. Back posts null to
 * livePromocode before handing the press on.
 */
package ru.telvolin.mtstv.common.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.activity.addCallback

import atv.version.mts.R

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentPromocodeBinding
import ru.telvolin.mtstv.common.purchase.PromocodeViewModel
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseViewModel
import ru.telvolin.mtstv.common.purchase.vod.ProductType
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import android.view.KeyEvent
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.utils.nonNull

class PromocodeFragment : BaseFragment(R.layout.fragment_promocode) {

    companion object {
        private const val POPUP_NAME = "promocode"
    }

    /**
     * Set in onViewCreated before any observer or listener can use it, and cleared again in
     * onDestroyView.
     */
    private var vm: PromocodeViewModel? = null
    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentPromocodeBinding::bind, null))
    private val vodVm: VodPurchaseViewModel by sharedViewModel()
    private var productType: ProductType? = null
    private val channelVm: ChannelPurchaseViewModel by sharedViewModel()

    private val keyboardController: KeyboardController by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Hides the keyboard while the binding is still valid, then leaves through the router.
     */
    private fun exit() {
        vodVm.sendPurchasePopupClose(POPUP_NAME, "кнопка внизу", "continue")
        keyboardController.hideKeyboard(binding.inputPromocode)
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productType = vodVm.productType
        // Only CHANNEL picks channelVm; a null or any other product type falls back to vodVm.
        vm = when (productType) {
            ProductType.CHANNEL -> channelVm
            else -> vodVm
        }
        vm?.livePromocode?.nonNull()?.observe(viewLifecycleOwner) {
            exit()
        }
        vm?.confirmPromocode?.observe(viewLifecycleOwner) { state: PromocodeViewModel.ConfirmState? ->
            when (state) {
                PromocodeViewModel.ConfirmState.SUCCESS, PromocodeViewModel.ConfirmState.FAIL -> exit()
                // A null state means there is no result yet, so the screen stays as it is.
                null -> Unit
                else -> {
                    binding.tvErrorMsg.show()
                    keyboardController.run {
                        binding.inputPromocode.requestFocus()
                        showKeyboard(binding.inputPromocode)
                    }
                }
            }
        }

        binding.run {
            inputPromocode.run {
                requestFocus()
                keyboardController.showKeyboard(this)
            }
            // OK / Enter sends the typed code
            inputPromocode.setOnKeyListener { _, keyCode, event ->
                val isSubmit = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                // Acting only on ACTION_UP sends the code once per press rather than for both the
                // down and up events.
                if (isSubmit && event.action == KeyEvent.ACTION_UP) {
                    binding.tvErrorMsg.hide()
                    vm?.applyPromocode(inputPromocode.text.toString())
                }
                // Consumes both events of the submit keys so the view does not handle them too;
                // other keys pass through.
                isSubmit
            }
            // upper-case input, keeping the filters already set on the view
            inputPromocode.filters = arrayOf(InputFilter.AllCaps(), *inputPromocode.filters)
        }

        vodVm.sendPurchasePopupShow(POPUP_NAME)
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            vm?.livePromocode?.postValue(null)
            // Disabled first so the onBackPressed below goes to the remaining back handling
            // instead of re-entering this callback.
            isEnabled = false
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both fields are reassigned on the next onViewCreated.
        vm = null
        productType = null
    }
}
