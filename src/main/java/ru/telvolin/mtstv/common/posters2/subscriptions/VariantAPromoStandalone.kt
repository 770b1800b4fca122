/*
 * Promo code entry screen: the user types a code, and the view model reports either matching
 * products or an error. When products arrive, the screen sends a success analytics event. It then
 * switches to the product selection screen or the older promo subscriptions screen, depending on a
 * remote config flag. On failure it logs the error, shows the message under the field and puts
 * focus and the keyboard back on the input. Every collaborator is resolved lazily through the
 * injector and provider classes in this package.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View

import atv.version.mts.R

import kotlin.LazyThreadSafetyMode

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_purchases_api.ContentType
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.analytics.builders.appmetrica.PromocodeFailureEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PromocodeSuccessEventBuilder
import ru.telvolin.mtstv.common.PromoSubscriptionsScreen
import ru.telvolin.mtstv.common.databinding.FragmentPromocodeBinding
import ru.telvolin.mtstv.common.navigation_commands.ExitCommand
import ru.telvolin.mtstv.huawei.api.domain.exceptions.IncorrectPromoException
import ru.telvolin.mtstv.huawei.api.domain.exceptions.NoMatchingPromoProductsException
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.common.utils.getActivityScreenName
import okio.observeErrors

class VariantAPromoStandalone : BaseFragment(R.layout.fragment_promocode) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentPromocodeBinding::bind, null))
    /**
     * The owner is the activity, so the view model lives in the activity's ViewModelStore and
     * outlives this fragment's view; lazy without locking assumes first access on the main thread.
     */
    private val vm by lazy(LazyThreadSafetyMode.NONE, VariantAPromoStandaloneViewModelProvider(this, null, { requireActivity() }, null, null))
    /**
     * Each service is fetched from Koin only on first access, by the matching injector below.
     */
    private val keyboardController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, VariantAPromoStandaloneKeyboardControllerInjector(this, null, null))
    private val selectProductScreenProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, VariantAPromoStandaloneSelectProductScreenProviderInjector(this, null, null))
    private val configParameterProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, VariantAPromoStandaloneConfigParameterProviderInjector(this, null, null))
    private val analyticService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, VariantAPromoStandaloneAnalyticServiceInjector(this, null, null))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An optional "initialPromo" argument prefills the field so the user can submit a code
        // passed in by the caller.
        arguments?.getString("initialPromo")?.let {
            binding.inputPromocode.setText(it)
        }
        // Runs on each emission of promo products; the observer is tied to the view lifecycle, so
        // it stops when the view is destroyed.
        vm.promoProducts.observe(viewLifecycleOwner) {
            // The new purchase flow stays on when the flag is missing or not a boolean
            val screen = if (configParameterProvider.getConfigParameter("moneta_promocode_new_cjm_enabled").toBooleanStrictOrNull() ?: true) {
                // The new flow is given the code the view model holds, a fixed analytics origin
                // "/more/promocode" and an exit command.
                selectProductScreenProvider.getSelectProductScreen(
                    ContentType.NONE,
                    PurchaseFromAnalyticsData("/more/promocode", "", "", "subscription", "undefined"),
                    null,
                    promoCode = vm.promoCode,
                    exitCommand = ExitCommand(),
                )
            } else PromoSubscriptionsScreen()

            // The success event goes out before navigation, while this fragment is still the
            // active screen.
            analyticService.maybeSendEvent(analyticService.getEventBuilder("promocode_success", PromocodeSuccessEventBuilder(getActivityScreenName(), vm.promoCode)))
            router.newRootChain(screen)
        }
        showKeyboard()
        // AllCaps is put first and any filters already set on the field are kept after it, so
        // typed text is upper-cased before the other filters run.
        binding.inputPromocode.filters = arrayOf<InputFilter>(InputFilter.AllCaps()) + binding.inputPromocode.filters
        observeErrors(vm) {
            // IncorrectPromoException shows its own message if it has one, and
            // NoMatchingPromoProductsException always shows the generic text. Any other error
            // shows its localized message, falling back to the generic text.
            val error = when (it) {
                is IncorrectPromoException -> it.msg ?: resources.getString(R.string.incorrect_standalone_promo)
                is NoMatchingPromoProductsException -> resources.getString(R.string.error_standalone_promo)
                else -> it.localizedMessage ?: resources.getString(R.string.error_standalone_promo)
            }
            val screenName = getActivityScreenName()
            // The failure event records the text currently in the field and the exact message
            // shown to the user.
            val promoText = binding.inputPromocode.text.toString()
            analyticService.maybeSendEvent(analyticService.getEventBuilder("promocode_error", PromocodeFailureEventBuilder(screenName, promoText, error)))
            binding.tvErrorMsg.text = error
            binding.tvErrorMsg.show()
            // Refocusing the field lets the user correct the code right away.
            showKeyboard()
        }
        // Only key-up events are handled. Returning false leaves the event unconsumed, so the
        // field still gets Enter and D-pad keys.
        binding.inputPromocode.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                binding.root.findFocus()?.requestFocus()
            } else if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                keyboardController.hideKeyboard()
            }
            false
        }
    }

    /**
     * The field is focused before the controller is asked to show the keyboard for it.
     */
    private fun showKeyboard() {
        binding.inputPromocode.requestFocus()
        keyboardController.showKeyboard(binding.inputPromocode)
    }
}
