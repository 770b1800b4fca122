/*
 * Shows a confirmation popup for the product held in the shared purchase view model `vm`. For
 * Account and VpsAccount payments it shows confirm and cancel buttons whose texts depend on
 * `purchaseType`; for any other payment method it skips confirmation and calls `purchase` straight
 * away. `purchase` shows the loader and hands the device id, `productsToCancel`, `channel` and
 * `programId` to `vm.subscribeForProduct`. The observers registered in `onViewCreated` then react
 * to errors, to a request to return to the TV player, and to a successful payment. The public
 * fields are read in `onViewCreated` and `purchase`, so they must be set before the view is
 * created.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.core.view.isGone

import atv.version.mts.R

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation_api.BackToKey
import ru.telvolin.mtstv.common.databinding.FragmentSubcriptionConfirmBinding
import ru.telvolin.mtstv.common.fragment.BasePurchasePopupFragment
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.domain.model.PaymentMethod
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.vpsbilling.network.VpsApiException
import ru.telvolin.mtstv.viewBinding
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.huawei_api.util.device_id.TvDeviceIdProvider
import ru.telvolin.mtstv.common.utils.fontStyle
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.utils.nonNull

class ConfirmSubscriptionFragment :
    BasePurchasePopupFragment(R.layout.fragment_subcription_confirm) {

    /**
     * Identifies this popup in the `sendPurchasePopupClose` analytics calls made by both buttons.
     */
    override val popupName = "pay_confirmation"

    private val deviceIdProvider: DeviceIdProvider by inject()
    private val playActivityProvider: PlayActivityProvider by inject()

    val binding by KionViewBindingWrapperProperty(viewBinding(FragmentSubcriptionConfirmBinding::bind, null))

    /**
     * Screen analytics are sent only for `Account` payments, not for `VpsAccount` or any other
     * method.
     */
    override val sendScreenAnalytics: Boolean
        get() = vm.liveProductToPurchase.value?.paymentMethod is PaymentMethod.Account

    /**
     * Picks the prompt and button texts; any value other than SUBSCRIBE or RENT gets the buy
     * texts.
     */
    var purchaseType: PurchaseType = PurchaseType.BUY
    var productsToCancel: Array<String>? = null
    var channel: ChannelForPlaying? = null
    var programId: String? = null

    /**
     * Releases the focus taken by `lockFocus` in `onViewCreated` before the fragment stops.
     */
    override fun onStop() {
        freeFocus()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lockFocus()
        // Hides the loader and re-enables and refocuses confirm so the user can retry; only a
        // `VpsApiException` with a message is shown as a snackbar.
        vm.errors.observe(viewLifecycleOwner, {
            binding.loader.visibility = View.INVISIBLE
            binding.btnConfirm.apply {
                isEnabled = true
                requestFocus()
            }
            if (it is VpsApiException) {
                it.message?.let { message ->
                    this@ConfirmSubscriptionFragment.view?.let { v -> v.showSnackbar(message) }
                }
            }

            // For non-account methods no confirmation screen was shown, so the popup closes; this
            // also happens when the product or its payment method is null.
            val paymentMethod = vm.liveProductToPurchase.nonNull().value?.paymentMethod
            if (paymentMethod !is PaymentMethod.Account
                && paymentMethod !is PaymentMethod.VpsAccount
            ) {
                router.exit()
            }
        })
        // Returns to the `CHANNEL_PURCHASE_SCREEN` entry, then starts playback: a catch-up intent
        // when `timestamp` is non-null, otherwise a live intent. The injected provider must be a
        // `TvPlayActivityProvider`, or the cast throws.
        vm.liveNeedBackToTvPlayer.observe(viewLifecycleOwner,
            { (channel, timestamp) ->
                router.backToKey(BackToKey("CHANNEL_PURCHASE_SCREEN", true))
                val intent = if (timestamp != null) (playActivityProvider as TvPlayActivityProvider).getStartCatchupIntent(
                    requireContext(),
                    channel,
                    timestamp
                )
                else (playActivityProvider as TvPlayActivityProvider).getStartIntent(
                    requireContext(),
                    channel
                )
                startActivity(intent)
            })
        vm.isSuccessfulPayment.observe(viewLifecycleOwner, { isSuccessfulPayment ->
            if (isSuccessfulPayment) {
                // Compares exact classes, so a subclass of `AutoSubscriptionDetailsActivity` is
                // not finished.
                if (requireActivity().javaClass == AutoSubscriptionDetailsActivity::class.java) {
                    requireActivity().finish()
                }
            }
        })

        // Only account payments are confirmed here, other methods start the purchase right away
        when (vm.liveProductToPurchase.value?.paymentMethod) {
            is PaymentMethod.Account, is PaymentMethod.VpsAccount -> {
                binding.loader.visibility = View.INVISIBLE
                binding.btnConfirm.isEnabled = true
                binding.btnConfirm.requestFocus()
            }
            else -> {
                binding.headerName.text = getString(R.string.purchasing)
                binding.btnConfirm.isGone = true
                binding.btnConfirm.isGone = true
                binding.descriptionText.isGone = true
                // The title comes from a fixed label because no button was pressed.
                purchase("кнопка внизу")
                // Returning here skips the confirmation texts and listeners, which only the
                // account path needs.
                return
            }
        }
        binding.headerName.text = getString(R.string.confirmation)
        binding.textBack.text = getString(R.string.cancel_back)
        // For example, RENT gives the `are_you_sure_rent` prompt and the `rent_film` button.
        val textId = when (purchaseType) {
            PurchaseType.SUBSCRIBE -> R.string.are_you_sure_subscribe
            PurchaseType.RENT -> R.string.are_you_sure_rent
            else -> R.string.are_you_sure_buy
        }
        binding.descriptionText.text = getString(textId)
        val buttonTextId = when (purchaseType) {
            PurchaseType.SUBSCRIBE -> R.string.subscribe
            PurchaseType.RENT -> R.string.rent_film
            else -> R.string.buy
        }
        binding.textConfirm.text = getString(buttonTextId)
        // The shown label is read back, so the analytics event and `purchase` get the localized
        // button text.
        binding.btnConfirm.setOnClickListener {
            val buttonTitle = binding.textConfirm.text.toString()
            vm.sendPurchasePopupClose(
                popupName,
                "кнопка внизу",
                "final",
                buttonTitle,
            )
            purchase(binding.textConfirm.text.toString())
        }
        binding.btnBack.setOnClickListener {
            val buttonTitle = binding.textBack.text.toString()
            vm.sendPurchasePopupClose(
                popupName,
                "кнопка внизу",
                "back",
                buttonTitle,
            )
            // Tells the view model the purchase was declined before the popup closes.
            vm.declineConfirmation()
            router.exit()
        }

        // When focused, the icon turns black and the text becomes bold in the selected colour on
        // the selected background. When unfocused, both use the forward colour on a transparent
        // background.
        binding.btnConfirm.setOnFocusChangeListener { _, hasFocus ->
            val color =
                resources.getColor(R.color.purchase_variants_icon_forward_color, null)
            val colorSelected = resources.getColor(
                R.color.purchase_variants_item_text_selected_color,
                null
            )

            binding.icForward.setColorFilter(if (hasFocus) Color.BLACK else color)
            binding.textConfirm.apply {
                setTextColor(if (hasFocus) colorSelected else color)
                fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
            }

            val backgroundId = if (hasFocus) {
                resources.getColor(R.color.color_background_selected, null)
            } else Color.TRANSPARENT
            binding.btnConfirm.setBackgroundColor(backgroundId)
        }

        // Same styling as confirm, except that the back button has no icon to tint.
        binding.btnBack.setOnFocusChangeListener { _, hasFocus ->
            val colorSelected = resources.getColor(
                R.color.purchase_variants_item_text_selected_color,
                null
            )
            val color =
                resources.getColor(R.color.purchase_variants_icon_forward_color, null)
            binding.textBack.apply {
                setTextColor(if (hasFocus) colorSelected else color)
                fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
            }
            val backgroundId = if (hasFocus) {
                resources.getColor(R.color.color_background_selected, null)
            } else Color.TRANSPARENT
            binding.btnBack.setBackgroundColor(backgroundId)
        }
        // Confirm gets the initial focus, so a single press confirms.
        binding.btnConfirm.requestFocus()
    }

    /**
     * The loader is shown and confirm is disabled so repeated presses cannot start a second
     * subscription; only the error observer re-enables it. The injected provider must be a
     * `TvDeviceIdProvider`, or the cast throws.
     */
    fun purchase(buttonTitle: String) {
        binding.loader.visibility = View.VISIBLE
        binding.btnConfirm.isEnabled = false
        vm.subscribeForProduct(
            (deviceIdProvider as TvDeviceIdProvider).getDeviceId(),
            productsToCancel,
            channel,
            programId,
            view,
            "final",
            buttonTitle,
        )
    }

    /**
     * Declines the confirmation like the cancel button does, but sends no popup-close analytics
     * event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        vm.declineConfirmation()
    }
}
