/*
 * Shows a confirmation popup for cancelling one subscription and picks its layout from the
 * fragment arguments. An immediate cancel starts the request at once. Store-billed subscriptions,
 * or a policy that forbids user cancellation, get an explanatory text, optionally with a QR code.
 * Every other subscription gets a back and confirm pair, where confirm may first show a one-time
 * warning and, when a remote config flag is on, ask CancelSubscriptionViewModel for a counter
 * offer before the regular cancel. cancelRegular registers the result observers once per view and
 * then routes a success either back to the subscriptions list or to an unsubscribe poll. The flags
 * set in onCreate must be ready before onViewCreated reads them.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import ru.telvolin.mtstv.common.utils.setDefaultCompatibleQr
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.observe
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import atv.version.mts.R

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.feature_counter_offer.CounterOfferScreenProvider
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.AnalyticAttributes
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupCloseEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.SubscriptionCancelEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.bundle.BoolBundleDelegate
import ru.telvolin.mtstv.bundle.PrsBundleDelegate
import ru.telvolin.mtstv.common.SubscriptionsFragmentScreen
import ru.telvolin.mtstv.common.UnsubscribePollScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.databinding.FragmentSubcriptionCancelBinding
import ru.telvolin.mtstv.common.disabling_subscriptions.DisablingSubscriptionsFragment
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Subscription
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.CancelSubscriptionUseCase.SubscriptionCancelStatus
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.common.utils.fontStyle
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.common.utils.getActivityScreenName
import ru.telvolin.mtstv.common.utils.toBooleanByOneOrDefault

/**
 * Arguments must be built by newInstance in the companion, because the subscription property
 * throws when they lack a subscription.
 */
class CancelSubscriptionFragment : BaseFragment(R.layout.fragment_subcription_cancel) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentSubcriptionCancelBinding::bind))

    /**
     * Read on first access, with no synchronization; a missing argument raises
     * IllegalArgumentException at that point, not at creation.
     */
    private val subscription by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.subscription ?: throw IllegalArgumentException("Не передан параметр subscription")
    }

    /**
     * Falls back to false when the fragment has no arguments at all.
     */
    private val cancelImmediately by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.cancelImmediately ?: false
    }

    /**
     * Koin sharedViewModel scopes these view models to the host activity, so other screens such as
     * the poll and the subscriptions list see the same instances.
     */
    private val vmCancel: CancelSubscriptionViewModel by sharedViewModel()

    private val subscriptionsListVm: SubscriptionListViewModel by sharedViewModel()

    private val pollVm: UnsubscriptionPollViewModel by sharedViewModel()

    private val configParameterProvider: ConfigParameterProvider by inject()
    /**
     * Copied from isCounterOfferOn in onCreate; when true, the first confirm press only swaps in
     * the warning text.
     */
    private var isScareMessageShowNeeded = false
    private var isCounterOfferOn = false
    /**
     * Set by setScareMessage so the warning appears at most once per fragment instance, even
     * across view recreation.
     */
    private var isScareMessageWasShowed = false
    /**
     * Reset in onViewCreated so that a new view re-registers the observers against its own
     * viewLifecycleOwner.
     */
    private var isCancelObserved = false
    private val counterOfferScreenProvider by inject<CounterOfferScreenProvider>()

    private val analyticService: AnalyticService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the injected provider to be ConfigParameterProviderImpl. The flag is
        // true only when isNewCJMEnabled holds and "moneta_offer_after_unsubs" converts to true,
        // with false as the default.
        isCounterOfferOn =
            (configParameterProvider as ConfigParameterProviderImpl).run {
                isNewCJMEnabled() && getConfigParameter("moneta_offer_after_unsubs").toBooleanByOneOrDefault(
                    default = false
                )
            }
        isScareMessageShowNeeded = isCounterOfferOn
    }

    override fun onStart() {
        super.onStart()
        // Paired with freeFocus in onStop; the popup-show event is sent on every start, not only
        // the first.
        lockFocus()
        analyticService.sendEvent(
            PopupShowEventBuilder(
                popupName = "proof_of_unsubscribe",
                category = getActivityScreenName()
            )
        )
    }

    override fun onStop() {
        // Released before super.onStop, the reverse of the order used in onStart.
        freeFocus()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        isCancelObserved = false
        // Starts from a hidden loader with confirm enabled and focused; the immediate branch below
        // overrides this right away.
        hideLoader()
        headerName.text = getString(R.string.cancel_subscription)
        iconForward.isVisible = false

        // Immediate mode skips the confirm press: the loader stays visible and confirm stays
        // disabled while cancelRegular sends the request.
        if (cancelImmediately) {
            loader.visibility = View.VISIBLE
            btnConfirm.isEnabled = false
            textBack.text = getString(R.string.back)
            textConfirm.text = getString(R.string.confirm_unsubscribe)

            setRegularCancelListeners()

            // With the counter offer enabled, the warning replaces the date-based text and marks
            // itself as shown, so a later confirm press goes straight to the counter offer check.
            if (isScareMessageShowNeeded) {
                setScareMessage()
            } else {
                descriptionText.text = getRegularCancelMessage()
            }
            cancelRegular()
        } else {
            // Subscriptions billed through Apple or Google in-app payments cannot be cancelled
            // here, so only a text is shown and confirm is hidden.
            if (subscription.paymentSystem == Subscription.PaymentSystem.IN_APP_APPLE || subscription.paymentSystem == Subscription.PaymentSystem.IN_APP_GOOGLE) {
                descriptionText.text =
                    getString(if (subscription.paymentSystem == Subscription.PaymentSystem.IN_APP_APPLE) R.string.cannon_cancel_inapp_apple else R.string.cannon_cancel_inapp_google)
                btnConfirm.isVisible = false
            } else if (subscription.cancellationPolicy != null && !subscription.cancellationPolicy!!.cancelableByUser) {
                val policy = subscription.cancellationPolicy!!
                // Text selection, worked out: no message and no URL gives the generic policy text;
                // no message with a URL gives the QR text; a message without a URL is shown as is;
                // a message with a URL gets the QR ending appended.
                descriptionText.text = when {
                    policy.cancelMessage == null -> if (policy.redirectUrl == null){
                        getString(R.string.cannon_cancel_policy)
                    }
                    else{
                        getString(R.string.cannon_cancel_policy_qr)
                    }
                    policy.redirectUrl == null -> policy.cancelMessage
                    else -> policy.cancelMessage + getString(R.string.cannon_cancel_policy_qr_ending)
                }
                // The QR code is rendered at size 250 only for a non-blank URL; a blank URL keeps
                // the QR hidden while the text still uses the QR variant.
                policy.redirectUrl?.run {
                    if (!isBlank()) {
                        this@CancelSubscriptionFragment.setDefaultCompatibleQr(qrRetailer, this, 250)
                        qrRetailer.isVisible = true
                    }
                }
                textBack.text = getString(R.string.back)
                btnConfirm.isVisible = false
                // Centred text is used only when the QR is actually visible beside it.
                if (qrRetailer.isVisible) {
                    descriptionText.gravity = Gravity.CENTER
                }

                btnBack.setOnClickListener {
                    sendCloseEvent(
                        buttonId = "back",
                        popupMoment = "кнопка внизу"
                    )
                    router.exit()
                }
                btnBack.setOnFocusChangeListener { _, hasFocus ->
                    backFocusSelector(this@CancelSubscriptionFragment.resources, hasFocus)
                }

                // Confirm is hidden in this branch, so focus goes to back.
                btnBack.requestFocus()
            } else {
                textBack.text = getString(R.string.back)
                textConfirm.text = getString(R.string.confirm_unsubscribe)
                descriptionText.text = getRegularCancelMessage()

                setRegularCancelListeners()
            }
        }

        // Every error value is handled alike: the loader is hidden and the
        // DisablingSubscriptionsFragment dialog is shown.
        vmCancel.errors.observe(viewLifecycleOwner) {
            hideLoader()
            when (it) {
                else -> DisablingSubscriptionsFragment().show(childFragmentManager, null)
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view; it logs a close
        // with the system-button moment before leaving.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                sendCloseEvent(
                    buttonId = "back",
                    popupMoment = AnalyticAttributes.Value.BQ_POPUP_MOMENT_SYSTEM_BUTTON
                )
                router.exit()
            }
        })
    }

    /**
     * Logs a close of the same popup name used by the show event in onStart; buttonId tells "back"
     * from "final".
     */
    fun sendCloseEvent(buttonId: String, popupMoment: String?) {
        analyticService.sendEvent(
            PopupCloseEventBuilder(
                popupMoment = popupMoment,
                popupName = "proof_of_unsubscribe",
                popupButton = buttonId,
                category = getActivityScreenName()
            )
        )
    }

    /**
     * Applies the focused or unfocused colours and bold style to the back button, the same scheme
     * the confirm button uses.
     */
    private fun backFocusSelector(resources: Resources, hasFocus: Boolean) = with(binding) {
        textBack.setTextColor(if (hasFocus) resources.getColor(R.color.purchase_variants_item_text_selected_color, null) else resources.getColor(R.color.purchase_variants_icon_forward_color, null))
        textBack.fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
        btnBack.setBackgroundColor(if (hasFocus) resources.getColor(R.color.color_background_selected, null) else Color.TRANSPARENT)
    }

    /**
     * Sends the cancellation request; on the first call per view it also registers the result
     * observers, so results from this and later requests reach the same handlers.
     */
    private fun cancelRegular() {
        // Observers are registered once per view; later calls only repeat the request.
        if (isCancelObserved) {
            vmCancel.cancelSubscription(subscription)
            return
        }
        isCancelObserved = true
        // Only Cancelled and CannotCancel are acted on; any other status leaves the screen as is.
        vmCancel.liveDetails.observe(viewLifecycleOwner) {
            if (it is SubscriptionCancelStatus.Cancelled) {
                // A true isVps gives its own snackbar and a subscription list refresh that raises
                // errors; false or null gives the plain success snackbar.
                if (it.isVps == true) {
                    view?.showSnackbar(requireContext().getString(R.string.cancel_subscription_vps_success))
                    subscriptionsListVm.exponentialRefreshSubscriptions(raiseError = true)
                } else {
                    view?.showSnackbar(requireContext().getString(R.string.cancel_subscription_success))
                }
                // Product id and price come from the first product marked subscribed, and are null
                // if none is; the trial flag is true for any non-zero trialDays.
                analyticService.maybeSendEvent(
                    analyticService.getEventBuilder(
                        "subscription_cancel",
                        SubscriptionCancelEventBuilder(
                            getActivityScreenName(),
                            subscription.name,
                            subscription.products.find { it.isSubscribed }?.productId,
                            subscription.trialDays != 0,
                            subscription.products.find { it.isSubscribed }?.price,
                            subscription.categoryName,
                            null
                        )
                    )
                )
                with(pollVm) {
                    // An empty or missing stored date means no earlier poll answer, which makes
                    // lastAttemptDate null.
                    val dateFormatAsString = prefs.getString("UnsubscriptionPollAnswerDate", "") ?: ""
                    val today = Calendar.getInstance().time
                    val lastAttemptDate = if (dateFormatAsString.isNotEmpty()) {
                        dateFormat.parse(dateFormatAsString)
                    } else {
                        null
                    }

                    // With no stored date the difference is the whole epoch time, so the poll is
                    // shown. Example: an answer 10 hours ago gives 36,000,000 ms, which is 0 days,
                    // less than 1, so the user goes back to the list; 30 hours gives 1 day and the
                    // poll opens.
                    val diff = today.time - (lastAttemptDate?.time ?: 0)
                    val attemptAlreadyDone = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) < 1

                    if (attemptAlreadyDone) {
                        router.backTo(SubscriptionsFragmentScreen())
                    } else {
                        // Set on the shared view model before the poll screen is added, so the
                        // poll can read it.
                        pollVm.subscriptionId = subscription.subjectId
                        router.addFragmentInFront(UnsubscribePollScreen())
                    }
                }
            } else if (it is SubscriptionCancelStatus.CannotCancel) {
                // The same dialog as for errors, shown when the backend reports that the
                // subscription cannot be cancelled.
                DisablingSubscriptionsFragment().show(childFragmentManager, null)
            }
        }
        // A second success source: the list view model can report completion on its own, which
        // also shows the success snackbar.
        subscriptionsListVm.liveCancelSubComplete.observe(viewLifecycleOwner) {
            view?.showSnackbar(getString(R.string.cancel_subscription_success))
        }

        // Sent only after the observers exist, so the first result is not missed.
        vmCancel.cancelSubscription(subscription)
    }

    /**
     * Builds the confirmation text: either an immediate-removal notice or a notice naming the
     * remaining days and the end date.
     */
    private fun getRegularCancelMessage(): String {
        val subExpirationDate = subscription.prolongationDate
        val serviceProlongationDate = Calendar.getInstance(Locale.getDefault())
        val now = serviceProlongationDate.timeInMillis

        // now is taken before the calendar is moved to the parsed date. toDays truncates, so 36
        // hours ahead gives 1 day and a past date gives a negative count; an unparsable date gives
        // "N/a".
        val prolongationDateRest =
            ProlongationDateFormatter.getDateIso8601(subExpirationDate)?.let { date ->
                serviceProlongationDate.apply { time = date }
                val days = TimeUnit.MILLISECONDS.toDays(serviceProlongationDate.timeInMillis - now).toInt()
                resources.getQuantityString(
                    ru.valvonex.adv.R.plurals.days,
                    days,
                    days
                )
            } ?: "N/a"

        // Immediate removal uses its own text, with a separate variant when premium is available;
        // only the name is filled in.
        return if (subscription.cancellationPolicy?.immediateRemoval == true) {
            getString(
                if (subscription.isPremiumAvailable)
                    R.string.subscribe_will_be_canceled_immediately_prem
                else
                    R.string.subscribe_will_be_canceled_immediately,
                subscription.name
            )
        } else {
            // Reformats the ISO 8601 date for the current locale and falls back to the raw string
            // when parsing fails.
            val prolongationDate =
                ProlongationDateFormatter.getDateIso8601(subscription.prolongationDate)
                    ?.let { ProlongationDateFormatter.getDateFormatByLocale(false).format(it) }
                    ?: subscription.prolongationDate

            // The format arguments are positional: name, plural days text, then the end date.
            String.format(
                getString(R.string.subscribe_will_be_canceled),
                subscription.name,
                prolongationDateRest,
                prolongationDate
            )
        }
    }

    // устанавливает слушатели кнопок для отмены подписки
    // возвращает true, если кнопка подтверждения получила фокус
    private fun setRegularCancelListeners(): Boolean = with(binding) {
        btnBack.setOnClickListener {
            sendCloseEvent(
                buttonId = "back",
                popupMoment = "кнопка внизу"
            )
            router.exit()
        }

        btnConfirm.apply {
            // Loader and disabled confirm are set first, so a repeated press cannot start a second
            // request while one is pending.
            setOnClickListener {
                sendCloseEvent(
                    buttonId = "final",
                    popupMoment = "кнопка внизу"
                )
                loader.visibility = View.VISIBLE
                btnConfirm.isEnabled = false
                // First press with a warning pending: the warning is shown, confirm is re-enabled
                // by hideLoader, and focus then moves to back so a second press needs a deliberate
                // move.
                if (isScareMessageShowNeeded && !isScareMessageWasShowed) {
                    setScareMessage()
                    hideLoader()
                    btnBack.requestFocus()
                } else {

                    // The counter offer check runs only when the remote flag is on; otherwise the
                    // press cancels right away.
                    if (isCounterOfferOn) {
                        // The collector is started before checkCounterOffer is requested. An offered
                        // product opens the counter offer screen, and none falls through to the
                        // regular cancellation.
                        lifecycleScope.launch {
                            // A collector is started on each press that reaches this point and
                            // runs until the flow completes or the lifecycle scope ends.
                            vmCancel.counterOffer.collect {
                                if (it != null) {
                                    // With an offer, the counter offer screen opens on top while
                                    // the loader stays on and confirm stays disabled, and then
                                    // waitSubscriptionChanged is called with the subject id.
                                    router.addFragmentInFront(counterOfferScreenProvider.createScreen(it, subscription, getActivityScreenName()))
                                    binding.loader.isVisible = true
                                    binding.btnConfirm.isEnabled = false
                                    vmCancel.waitSubscriptionChanged(subscription.subjectId)
                                } else {
                                    // A null value means no offer, so the regular cancel proceeds.
                                    cancelRegular()
                                }
                            }
                        }
                        // collect suspends its coroutine, so the check runs in a separate
                        // coroutine rather than after the collector.
                        lifecycleScope.launch {
                            vmCancel.checkCounterOffer(
                                subscription
                            )
                        }
                    } else {
                        cancelRegular()
                    }
                }
            }

            // Focus styling for confirm: the arrow icon turns black and the label turns bold with
            // the selected colour; losing focus restores the defaults.
            setOnFocusChangeListener { _, hasFocus ->
                val color = resources.let {
                    if (hasFocus) Color.BLACK
                    else it.getColor(R.color.purchase_variants_icon_forward_color, null)
                }
                binding.iconForward.setColorFilter(color)
                textConfirm.apply {
                    setTextColor(if (hasFocus) resources.getColor(R.color.purchase_variants_item_text_selected_color, null) else resources.getColor(R.color.purchase_variants_icon_forward_color, null))
                    fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
                }
                btnConfirm.setBackgroundColor(if (hasFocus) resources.getColor(R.color.color_background_selected, null) else Color.TRANSPARENT)
            }
        }

        btnBack.setOnFocusChangeListener { _, hasFocus ->
            backFocusSelector(resources, hasFocus)
        }
        // Confirm starts focused, and the Boolean result of requestFocus is what the method
        // returns.
        btnConfirm.requestFocus()
    }

    /**
     * INVISIBLE keeps the loader's layout space; this also re-enables confirm and moves focus to
     * it.
     */
    private fun hideLoader() {
        with(binding) {
            loader.visibility = View.INVISIBLE
            btnConfirm.isEnabled = true
            btnConfirm.requestFocus()
        }
    }

    private fun setScareMessage() {
        // показываем сообщение только в первый раз
        isScareMessageWasShowed = true
        // The header is replaced as well, so both texts stay as the warning until the view is
        // rebuilt.
        binding.descriptionText.text = getString(R.string.subscribe_will_be_canceled_scare)
        binding.headerName.text = getString(R.string.subscribe_will_be_canceled_attention)
    }

    /**
     * Bundle extension properties back the arguments; both the writer (newInstance) and the reader
     * (the lazy properties) go through these delegates.
     */
    companion object {
        private val cancelImmediatelyDelegate = BoolBundleDelegate(false)
        private val subscriptionDelegate = PrsBundleDelegate<SubscriptionForUi>()

        internal var Bundle.cancelImmediately by cancelImmediatelyDelegate
        internal var Bundle.subscription: SubscriptionForUi? by subscriptionDelegate

        /**
         * The cancelImmediateli flag defaults to false, giving the confirm-first flow.
         */
        fun newInstance(
            subscription: SubscriptionForUi,
            cancelImmediateli: Boolean = false
        ) = CancelSubscriptionFragment().apply {
            arguments = Bundle().apply {
                this.subscription = subscription
                cancelImmediately = cancelImmediateli
            }
        }
    }
}
