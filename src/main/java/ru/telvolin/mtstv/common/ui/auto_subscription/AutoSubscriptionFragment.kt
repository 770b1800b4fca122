/*
 * Shows a promotional subscription offer built from the PromoSubscription stored in the fragment
 * arguments. It fills in the preview, age badge, prices and title, and routes the user to a
 * purchase screen or out of the popup. onViewCreated does all the binding in one pass: it reads
 * the stored show count to decide whether the checkbox is visible, sets up D-pad focus, sends a
 * popup-show event and installs the click listeners. Checkbox state lives in vm.checkBoxState and
 * the skip handler reads it. Focus is locked in onStart and freed in onDestroy, and back presses
 * are intercepted from onCreate.
 */
package ru.telvolin.mtstv.common.ui.auto_subscription

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import atv.version.mts.R
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_counter_offer.ui.AppScreen
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import androidx.activity.addCallback
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.databinding.FragmentAutoSubscriptionBinding
import ru.telvolin.mtstv.common.navigation_commands.ExitCommand
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.analytics.service.sendPopupClick
import ru.telvolin.mtstv.analytics.service.sendPopupShow
import ru.telvolin.mtstv.core.view_utils.clearGlide
import ru.telvolin.mtstv.common.utils.getActivityScreenName
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription
import ru.telvolin.mtstv.huawei.api.domain.model.PromoType
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.common.utils.kopeikasToRubCurrencyString
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class AutoSubscriptionFragment : BaseFragment(R.layout.fragment_auto_subscription) {

    companion object {
        /**
         * Extension property stored through PrsBundleDelegate; whoever opens this fragment must
         * set it on the arguments bundle, because promoSubscription below force-unwraps it and
         * throws if it is absent.
         */
        var Bundle.promoSubscription: PromoSubscription? by PrsBundleDelegate()
    }

    val vm by viewModel<AutoSubscriptionViewModel>()
    private val selectProductScreenProvider: SelectProductScreenProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val configParameterProvider by inject<ConfigParameterProvider>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Read once from the arguments on first access; NONE mode does no locking, and every use in
     * this class is in a lifecycle or click callback.
     */
    val promoSubscription: PromoSubscription by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().promoSubscription!!
    }
    /**
     * The cleanup block clears the Glide request on preview, pairing with the image load started
     * in onViewCreated.
     */
    val binding by KionViewBindingWrapperProperty(
        viewBinding(FragmentAutoSubscriptionBinding::bind) {
            preview.clearGlide()
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subscription id as a string is the key for the show counter; the skip handler builds
        // the same key so the count it increments is the one checked here.
        val subscriptionId = promoSubscription.subscription.subscriptionId.toString()
        // The "don't show again" checkbox appears once the promo has been shown several times
        if (vm.partnerPromoLocalStorage.getPartnerPromoShowCount(subscriptionId) >= 3) {
            binding.checkboxContainer.visibility = View.VISIBLE
        }
        // Focus on the container is forwarded to vm.setCheckboxFocused; the observer below reacts
        // to isFocused in checkBoxState.
        binding.checkboxContainer.setOnFocusChangeListener { _, hasFocus ->
            vm.setCheckboxFocused(hasFocus)
        }
        // Both checkbox drawables are the focused variants; isFocused only toggles ellipsForFocus,
        // and INVISIBLE keeps its layout space so nothing shifts.
        vm.checkBoxState.observe(viewLifecycleOwner) { state ->
            val checkboxDrawable = when {
                state.isChecked -> R.drawable.ic_checkbox_checked_focused
                !state.isChecked -> R.drawable.ic_checkbox_unchecked_focused
                else -> 0
            }

            binding.checkbox.setImageResource(checkboxDrawable)

            if (state.isFocused) {
                binding.ellipsForFocus.visibility = View.VISIBLE
            } else {
                binding.ellipsForFocus.visibility = View.INVISIBLE
            }

        }

        // Must run after the visibility check above; when the container is hidden, each button's
        // down target is itself, so pressing down cannot move focus to the hidden container.
        if (binding.checkboxContainer.isVisible) {
            binding.activate.nextFocusDownId = R.id.checkbox_container
            binding.skipAutoSubscription.nextFocusDownId = R.id.checkbox_container
        } else {
            binding.activate.nextFocusDownId = R.id.activate
            binding.skipAutoSubscription.nextFocusDownId = R.id.skip_auto_subscription
        }

        vm.analyticService.sendPopupShow("/main", "gift_ott_subscription")

        with(promoSubscription.subscription) {

            Glide.with(binding.preview).load(picture).centerCrop()
                .into(binding.preview)

            // Unrecognised or null ratings give -1, which hides the badge below; "18+" and "21+"
            // share one icon.
            val ageRatingIcon = when (ageRating) {
                "0+" -> R.drawable.age_rating_0
                "6+" -> R.drawable.age_rating_6
                "12+" -> R.drawable.age_rating_12
                "16+" -> R.drawable.age_rating_16
                "18+", "21+" -> R.drawable.age_rating_18
                else -> -1
            }
            with(binding.ageRestriction) {
                if (ageRatingIcon > 0) {
                    show()
                    setImageResource(ageRatingIcon)
                } else {
                    hide(true)
                }
            }
            binding.subscriptionName.text = name
            binding.subscriptionDescription.text = description
            // Old price plus charge period from the first platform product, e.g. the formatted
            // price followed by a space and the period text; a null period leaves a trailing
            // space, and no products gives an empty string.
            val oldPriceStringWithPeriod = platformProducts.firstOrNull()?.let { product ->
                val chargePeriod = UiUtils.getPromoChargeString(
                    resources,
                    product.chargeMode,
                    product.periodLength
                )
                getString(R.string.price_parameterized, featuredOldPrice.kopeikasToRubCurrencyString()) + " ${chargePeriod ?: ""}"
            } ?: ""
            val newPrice = featuredPrice.kopeikasToRubCurrencyString()
            val oldPrice = featuredOldPrice.kopeikasToRubCurrencyString()
            // The price block is filled only when both formatted prices are non-blank; otherwise
            // these views keep their layout text.
            if (newPrice.isNotBlank() && oldPrice.isNotBlank()) {
                binding.bigPriceText.text = newPrice
                val messageText = platformProducts.firstOrNull()?.let { product ->
                    UiUtils.getPromoChargeString(
                        resources,
                        product.chargeMode,
                        product.periodLength,
                    )
                } ?: ""
                binding.newPriceTv.text = getString(
                    R.string.subscription_redesign_price_text_v2,
                    messageText
                )
                binding.oldPriceTv.text = oldPriceStringWithPeriod
                // OR-ing the flag adds strike-through while keeping the paint flags already set.
                binding.oldPriceTv.paintFlags = binding.oldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            val activationText = StringBuilder(getString(R.string.activate_full_description))
            // Partner promos append a second sentence reusing the old price string, which may be
            // empty if there is no platform product.
            if (promoSubscription.promoType == PromoType.PARTNER) {
                activationText.append(".\n").append(getString(R.string.activate_description_feature, oldPriceStringWithPeriod))
            }

            binding.activationDescriptionTextView.text = activationText

            // Promo types other than PARTNER and LONG_SUBSCRIPTION leave the title as set in the
            // layout.
            when (promoSubscription.promoType) {
                PromoType.PARTNER -> {
                    val promoTime = promoSubscription.subscription.promoTimeToLive
                    val timeString: String? = if (promoTime != null) {
                        // Turns promoTimeToLive into text: 12 months gives the literal "1 год", 5
                        // gives the months plural for 5, and a unit other than MONTHS or DAYS
                        // gives null.
                        when (promoTime.type) {
                            "MONTHS" -> {
                                val monthsInYear = 12
                                when {
                                    promoTime.value == monthsInYear -> "1 год"
                                    promoTime.value < monthsInYear -> resources.getQuantityString(
                                        R.plurals.months,
                                        promoTime.value,
                                        promoTime.value
                                    )

                                    else -> {
                                        // Example: 30 months gives years 2 and residualMonths 6,
                                        // joined as the years plural, then " и ", then the months
                                        // plural; 24 months has no remainder and gives the years
                                        // plural alone.
                                        val years = promoTime.value / monthsInYear
                                        val residualMonths = promoTime.value % monthsInYear
                                        if (residualMonths == 0) {
                                            resources.getQuantityString(R.plurals.years, years, years)
                                        } else {
                                            "${resources.getQuantityString(R.plurals.years, years, years)} и ${resources.getQuantityString(R.plurals.months, residualMonths, residualMonths)}"
                                        }
                                    }
                                }
                            }

                            "DAYS" -> resources.getQuantityString(
                                ru.valvonex.adv.R.plurals.days,
                                promoTime.value,
                                promoTime.value
                            )

                            else -> null
                        }
                    } else {
                        null
                    }

                    // A missing promoTimeToLive or an unknown unit falls back to the default title
                    // without a duration.
                    if (timeString != null) {
                        binding.subscriptionTitleTextView.text =
                            requireContext().resources.getString(
                                R.string.autosubscription_title,
                                timeString
                            )
                    } else {
                        binding.subscriptionTitleTextView.text =
                            requireContext().resources.getString(R.string.autosubscription_title_default)
                    }
                }

                PromoType.LONG_SUBSCRIPTION -> {
                    binding.subscriptionTitleTextView.text =
                        requireContext().resources.getString(R.string.autosubscription_title_default)
                }

                else -> {}
            }
        }
        // Skipping either sets the cancel flag or increments the show count, and never both; the
        // count feeds the threshold check at the start of onViewCreated the next time the popup
        // opens.
        binding.skipAutoSubscription.setOnClickListener {
            vm.analyticService.sendPopupClick("/main", "gift_ott_subscription", "skip_subscription", null, null, null, null, null)
            val subscriptionId = promoSubscription.subscription.subscriptionId.toString()
            // The cancel flag is keyed by the first product's promoCode, which is null when there
            // are no products.
            val promoCode =
                promoSubscription.subscription.products.firstOrNull()?.promoCode
            // A null state counts as unchecked.
            val isCheckboxChecked = vm.checkBoxState.value?.isChecked == true
            if (isCheckboxChecked) {
                vm.partnerPromoLocalStorage.setPartnerPromoCancelFlag(promoCode, true)
            } else {
                vm.partnerPromoLocalStorage.incrementPromoShowCount(subscriptionId)
            }
            router.exit()
        }
        binding.activate.setOnClickListener {
            vm.analyticService.sendPopupClick("/main", "gift_ott_subscription", "subscription", null, null, null, null, null)
            // With no context attached, the popup just closes instead of opening a purchase
            // screen.
            if (context == null) {
                router.exit()
                return@setOnClickListener
            }
            // toBooleanStrictOrNull accepts only the exact strings "true" and "false", so any
            // other config value falls back to false.
            val monetaPayPromoImmediate = configParameterProvider
                .getConfigParameter("moneta_pay_promo_immediate")
                .toBooleanStrictOrNull()
                ?: false
            // When the flag is true, the product selection screen opens for the first platform
            // product with an ExitCommand; with no platform product the popup exits. Otherwise it
            // opens AppScreen.
            if (monetaPayPromoImmediate) {
                promoSubscription.subscription.platformProducts?.firstOrNull()
                    ?.let { platformProduct ->
                        router.replaceScreen(
                            selectProductScreenProvider.getSelectProductScreen(
                                platformProduct,
                                PurchaseFromAnalyticsData(
                                    this.getActivityScreenName(),
                                    "",
                                    "",
                                    "subscription",
                                    "undefined",
                                ),
                                ExitCommand(),
                            )
                        )
                    }
                    ?: router.exit()
            } else {
                router.replaceScreen(
                    AppScreen(promoSubscription.subscription, 6)
                )
            }
        }

        // Toggles isChecked and posts a copy so the observer redraws the icon; if checkBoxState
        // holds no value, copy is skipped and the value stays null.
        binding.checkboxContainer.setOnClickListener {
            val isChecked = vm.checkBoxState.value?.isChecked ?: false
            vm.checkBoxState.value = vm.checkBoxState.value?.copy(isChecked = !isChecked)
        }
        // Activate gets focus first, so the D-pad starts on the purchase action.
        binding.activate.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with freeFocus in onDestroy.
        lockFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle, so it stops intercepting back once
        // the fragment is destroyed. If an ExitFragmentScreen is already present under its
        // canonical class name tag, back calls router.backTo(null); otherwise it adds one.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            parentFragmentManager.findFragmentByTag(ExitFragmentScreen::class.java.canonicalName)
                ?.let {
                    router.backTo(null)
                }
                ?: router.addFragmentIfNotExists(ExitFragmentScreen())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        freeFocus()
    }
}
