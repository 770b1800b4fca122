/*
 * Shows one push notification on a TV screen. It reads the title, message, date, type and ids from
 * the fragment arguments, fills the text views and logs a push_open analytics event. Simple and
 * text notifications offer only a close button. Every other type also shows a confirm button,
 * which logs push_click and then opens a matching screen, either at once or after a view-model
 * lookup. Throughout, the notification is identified by its message and date pair: that pair marks
 * it seen on open and deletes it on close or confirm.
 */
package ru.telvolin.mtstv.common.notifications.push

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.LiveData

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.analytics.feature.push.PushAnalyticsImpl
import ru.telvolin.mtstv.analytics.feature.push.PushAnalyticsType
import ru.telvolin.mtstv.analytics.feature.push.PushClickEventBuilder
import ru.telvolin.mtstv.analytics.feature.push.PushOpenEventBuilder
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.common.databinding.FragmentNotificationInfoBinding
import ru.telvolin.mtstv.common.notifications.NotificationsViewModel
import ru.telvolin.mtstv.common.ui.VodDetailsActivity
import ru.telvolin.mtstv.common.fragment.PromoStandaloneActivity
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionDetailsActivity
import ru.telvolin.mtstv.common.navigator.deeplink.DeepLinkHandler
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsActivity
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsActivity.Companion.shelfId
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.ContentId
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.common_api.entity.push.PushType
import ru.telvolin.mtstv.common.utils.fontStyle
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.utils.nonNull

class NotificationInfoFragment : BaseFragment(R.layout.fragment_notification_info) {

    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentNotificationInfoBinding::bind, null))

    /**
     * The view model is built by Koin with this fragment passed as its parameter.
     */
    private val notificationsVm: NotificationsViewModel by viewModel(parameters = { parametersOf(this) })

    private val playActivityProvider: PlayActivityProvider by inject()
    private val deeplinkHandler: DeepLinkHandler by inject()
    private val pushAnalytics by inject<PushAnalyticsImpl>()

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        // Missing arguments become empty strings, so message and date, which together identify the
        // notification, are never null.
        val title = arguments.get("title")?.toString() ?: ""
        val message = arguments.get("message")?.toString() ?: ""
        val date = arguments.get("date")?.toString() ?: ""
        // Cast without a fallback, so a missing type argument throws here before any view is set
        // up.
        val type = arguments.get("type") as PushType
        // Stays nullable and is handed as is to PromoStandaloneActivity for PROMOCODE pushes.
        val promocode = arguments.getString("promocode")
        val id = arguments.get("id")?.toString() ?: ""
        val contentGlobalId = arguments.get("contentGlobalId")?.toString() ?: ""
        // Stays nullable; only the VOD branch reads it.
        val deeplink = arguments.get("deeplink")?.toString()

        // Both buttons share focusSelector, so focus styling is identical for close and confirm.
        binding.btnBack.setOnFocusChangeListener { button, hasFocus -> focusSelector(button as ViewGroup, hasFocus, resources) }
        binding.btnConfirm.setOnFocusChangeListener { button, hasFocus -> focusSelector(button as ViewGroup, hasFocus, resources) }
        // Focus goes to the only actionable button: close for SIMPLE and TEXT, confirm for every
        // other type.
        when (type) {
            PushType.SIMPLE, PushType.TEXT -> {
                binding.headerName.text = getString(R.string.notifications_mts)
                binding.btnConfirm.hide(true)
                binding.btnBack.requestFocus()
            }

            else -> {
                binding.headerName.text = getString(R.string.notifications_operator_notification)
                binding.btnConfirm.show()
                binding.btnConfirm.requestFocus()
                binding.textConfirm.text = getString(R.string.notification_dialog_show)
                binding.btnConfirm.setOnClickListener {
                    // Program and category notifications are removed only after their details are loaded
                    if (type !in arrayOf(PushType.PROGRAM, PushType.CATEGORY)) {
                        deleteNotification(message, date)
                    }
                    // push_click is sent before the type is examined, so it is logged even for
                    // types that fall into the else branch and open nothing.
                    pushAnalytics.maybeSendEvent(
                        pushAnalytics.getEventBuilder(
                            "push_click",
                            PushClickEventBuilder(title, message, id, contentGlobalId, PushAnalyticsType.fromPushType(type))
                        ),
                        (pushAnalytics.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender
                    )
                    // Only CHANNEL, VOD without a deeplink, PRODUCT and PROMOCODE reach the
                    // startActivity call below; the other branches navigate by themselves or
                    // return early.
                    val intent = when (type) {
                        PushType.CHANNEL -> playActivityProvider.getStartIntentWithChannelId(requireContext(), id)

                        PushType.VOD
                        -> {
                            // A non-empty deeplink takes priority, and the handler navigates
                            // instead of the id-based details screen.
                            if (!deeplink.isNullOrEmpty()) {
                                deeplinkHandler
                                    .handle(deeplink, contentName = null, withSubscription = false)
                                return@setOnClickListener
                            }
                            VodDetailsActivity.getStartIntentForContentId(
                                requireContext(),
                                ContentId.Huawei(id), forcePlay = false, isSeries = false
                            )
                        }

                        PushType.PRODUCT -> Intent(
                            requireContext(),
                            SubscriptionDetailsActivity::class.java
                        ).apply { putExtra("productId", id) }

                        PushType.PROMOCODE -> PromoStandaloneActivity.getStartIntent(requireContext(), promocode)

                        // The playbill lookup is asynchronous, so navigation and deletion happen
                        // in the observer once the pair of details and channel arrives.
                        PushType.PROGRAM -> {
                            (notificationsVm.playBillDetailsLiveData as LiveData<Pair<PlaybillDetailsForUI, ChannelForPlaying>>)
                                .observe(viewLifecycleOwner) {
                                    it?.let { (playBillDto, channelId) ->
                                        deleteNotification(message, date)
                                        // The end time is compared with the current epoch time in
                                        // milliseconds. For example, a program ending at 1000
                                        // viewed at 2000 has already finished, so it opens as
                                        // catchup by program id. A program that has not ended
                                        // opens live on its channel's platormId.
                                        val newIntent = if (playBillDto.endTime < System.currentTimeMillis()) {
                                            (playActivityProvider as TvPlayActivityProvider).getStartCatchupIntent(requireContext(), channelId, playBillDto.id.toString())
                                        } else playActivityProvider.getStartIntentWithChannelId(requireContext(), channelId.platormId)

                                        startActivity(newIntent)
                                    }
                                }
                            // The result is delivered through the observer registered just above.
                            notificationsVm.fetchPlayBillDetails(id)
                            return@setOnClickListener
                        }

                        // The same LiveData is both posted to and observed, so the observer
                        // receives the category id itself and opens the shelf for it.
                        PushType.CATEGORY -> {
                            (notificationsVm.categoryMgwDetailsLiveData as LiveData<String>)
                                .observe(viewLifecycleOwner) {
                                    deleteNotification(message, date)
                                    val shelfIntent = Intent(requireContext(), ShelfDetailsActivity::class.java)
                                    shelfIntent.shelfId = ContentId.Huawei(it)
                                    startActivity(shelfIntent)
                                }
                            // postValue delivers on the main thread later, after the observer
                            // above is attached.
                            notificationsVm.categoryMgwDetailsLiveData.postValue(id)
                            return@setOnClickListener
                        }

                        else -> return@setOnClickListener
                    }

                    startActivity(intent)
                }
            }
        }

        // Message and date are filled for every type, regardless of which branch ran.
        binding.notificationText.text = message
        binding.dateText.text = date

        val closeText = getString(R.string.close)
        binding.textBack.text = closeText
        // Close only deletes; the screen is popped by observeCounter once the count updates.
        binding.btnBack.setOnClickListener {
            deleteNotification(message, date)
        }

        // Sent on every view creation, so recreating the view logs push_open again.
        pushAnalytics.maybeSendEvent(
            pushAnalytics.getEventBuilder(
                "push_open",
                PushOpenEventBuilder(title, message, id, contentGlobalId, PushAnalyticsType.fromPushType(type))
            ),
            (pushAnalytics.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender
        )

        // Mark the opened notification as seen and publish the updated list
        val pushRepo = notificationsVm.useCase.pushRepo
        // The first entry with a matching message and date is marked seen. If none matches, the
        // list is still saved and re-emitted unchanged.
        val notifications = pushRepo.notifications
        notifications.firstOrNull { it.message == message && it.date == date }?.seen = true
        pushRepo.prefs.savePreferences(notifications)
        // Subscribers receive the same list instance that was just saved.
        pushRepo.notificationsSubject.onNext(notifications)
    }

    /**
     * Restyles only direct TextView children. Focused means selected text color, bold and a
     * selected background; unfocused means the other color, normal weight and a transparent
     * background.
     */
    private fun focusSelector(group: ViewGroup, hasFocus: Boolean, res: Resources) {
        val fontColor = if (hasFocus) {
            res.getColor(R.color.purchase_variants_item_text_selected_color, null)
        } else {
            res.getColor(R.color.purchase_variants_icon_forward_color, null)
        }

        for (view in group.children) {
            if (view is TextView) {
                view.setTextColor(fontColor)
                view.fontStyle(if (hasFocus) Typeface.BOLD else Typeface.NORMAL)
            }
        }
        group.setBackgroundColor(if (hasFocus) res.getColor(R.color.color_background_selected, null) else Color.TRANSPARENT)
    }

    /**
     * Deletion is keyed by message and date. The counter observer is attached right after it, so
     * popping the back stack waits for the updated count.
     */
    private fun deleteNotification(message: String, date: String) {
        notificationsVm.deletePushNotification(message, date)
        observeCounter()
    }

    private fun observeCounter() {
        // nonNull skips null counts, and any non-null emission pops this fragment off the
        // activity's back stack.
        notificationsVm.liveCount.nonNull().observe(viewLifecycleOwner) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * freeFocus runs before the base onPause and lockFocus after the base onResume, so the pair
     * brackets the time the fragment is in the foreground.
     */
    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }
}
