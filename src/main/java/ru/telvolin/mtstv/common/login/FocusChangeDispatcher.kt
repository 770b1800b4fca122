/*
 * Provides one View.OnFocusChangeListener for several lists, choosing its behavior by kind. The
 * three untyped arguments are cast to the types each branch expects, so a caller must pass them in
 * that branch's order, or a ClassCastException is thrown on the first focus change. The branches
 * cover channel-switcher rows, reminder buttons, notification dismiss items, a footer button
 * group, two kinds of purchase row and search suggestions. Several branches read or write state on
 * the adapter, fragment or presenter they are given, such as lastSelectedId or currentFocusedId,
 * so the result depends on those objects at the moment of the event.
 */
package ru.telvolin.mtstv.common.login

import android.animation.AnimatorSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import atv.version.mts.R
import com.bumptech.glide.Glide
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.databinding.FooterCategoryBinding
import ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl.ChannelListAdapter
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuAdapter
import ru.telvolin.mtstv.common.menu_screens.reminders.RemindersMenuFragment
import ru.telvolin.mtstv.common.notifications.NotificationPanelDismissibleItemView
import ru.telvolin.mtstv.common.posters2.presenter.FooterPresenter
import ru.telvolin.mtstv.common.purchase.PurchaseAction
import ru.telvolin.mtstv.common.purchase.PurchaseAdapter
import ru.telvolin.mtstv.common.search.LocalSearchSuggestionsListener
import ru.telvolin.mtstv.common.search.SearchSuggestionAdapter
import ru.telvolin.mtstv.common.search.SuggestionItem
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult
import ru.elsavo.common_api.entity.channel.ChannelForUi

/**
 * kind picks the branch; first, second and third are held as given and only cast when a focus
 * change arrives.
 */
class FocusChangeDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : View.OnFocusChangeListener {

    /**
     * This is called for both focus gain and focus loss, and each branch decides which of the two
     * it acts on.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            1 -> {
                val holder = first as ChannelListAdapter.ChannelViewHolder
                val outer = second as ChannelListAdapter
                val channel = third as ChannelForUi
                with(holder.binding) {
                    // The selected states follow hasFocus both ways, so the row's selected look
                    // turns on and off with focus.
                    llChannelSwitcherRoot.isSelected = hasFocus
                    channelNumber.isSelected = hasFocus
                    channelName.isSelected = hasFocus
                    // The adapter's listener is told of the channel only while the row's root view
                    // itself holds focus. A loss event never passes this check.
                    if (rootView.isFocused) {
                        outer.elementFocusedListener.invoke(channel)
                    }
                }
            }

            2 -> {
                val outer = first as RemindersMenuAdapter
                val content = second as QueryReminderResult.Content
                val it = third as Button
                // Only focus gain is handled: the reminder details panel of the fragment is filled
                // for the content of the focused button.
                if (hasFocus) {
                    val focusedId = it.id
                    // The adapter's reminder listener must be a RemindersMenuFragment, because its
                    // binding, view model and lastSelectedId are used below.
                    val fragment = outer.onReminderActionListener as RemindersMenuFragment
                    val binding = fragment.binding
                    val context = fragment.context
                    // The panel is not updated when the fragment has no context or its activity is
                    // destroyed, so no binding writes or Glide loads start in that state.
                    if (context != null && !fragment.requireActivity().isDestroyed) {
                        val menuViewModel = fragment.menuViewModel
                        val channelId = content.playbill?.channel?.id
                        // An icon URL exists only when the playbill has a channel id and the
                        // facade, cast to PlatformEpgFacade, finds a channel with a bwIconUrl.
                        val iconUrl = if (channelId != null) {
                            (menuViewModel.epgFacade as PlatformEpgFacade)
                                .getChannelByPlatformId(channelId)?.bwIconUrl
                        } else {
                            null
                        }
                        if (iconUrl != null) {
                            val remindersChannelIcon = binding.remindersChannelIcon
                            // The request is sized from the icon view's current width and height
                            // in pixels.
                            val url = ImageType.buildCustomSizeUrlFromPx(
                                binding.remindersChannelIcon.width,
                                remindersChannelIcon.height,
                                iconUrl
                            )
                            (Glide.with(context) as GlideRequests).load(url).into(remindersChannelIcon)
                        } else {
                            // Clearing the image keeps the icon of a previously focused reminder
                            // from staying on screen.
                            binding.remindersChannelIcon.setImageDrawable(null)
                        }
                        binding.remindersProgramTitle.text = content.playbill?.name
                        val dateFormat: DateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                        val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val startDate = content.playbill?.startTime?.let { Date(it) }
                        val reminderDate = content.playbill?.reminder?.reminderTime?.let { Date(it) }
                        // Both times are taken as epoch milliseconds. For a start at 14:30 and a
                        // reminder at 14:15 the gap is 900000 ms, which gives "15". toMinutes
                        // truncates, so a 90-second gap gives "1". The text is empty if either
                        // time is missing.
                        binding.remindersProgramDate.text = if (startDate != null && reminderDate != null) {
                            context.getString(
                                R.string.reminders_date,
                                dateFormat.format(startDate),
                                timeFormat.format(startDate),
                                // Minutes between the reminder and the program start
                                TimeUnit.MILLISECONDS.toMinutes(startDate.time - reminderDate.time).toString(),
                                timeFormat.format(reminderDate)
                            )
                        } else {
                            ""
                        }
                        binding.remindersProgramDescription.text = content.playbill?.introduce
                        // The fragment records the id of the focused button.
                        fragment.lastSelectedId = focusedId
                    }
                }
            }

            3 -> {
                val holder = first as NotificationPanelDismissibleItemView
                val showAnimator = second as AnimatorSet
                val hideAnimator = third as AnimatorSet
                if (hasFocus) {
                    // The dismiss text is made visible before the show animation starts. On focus
                    // loss only the hide animation runs, and visibility is not reset here.
                    holder.dismissText.isVisible = true
                    showAnimator.start()

                } else {
                    hideAnimator.start()
                }
            }

            4 -> {
                val presenter = first as FooterPresenter
                val vh = second as FooterCategoryBinding
                val view = third as View
                val focusedBtnId = presenter.currentFocusedId

                // When no button id is remembered, gaining focus moves it to the to-top button.
                // That id is recorded on gain and on loss alike.
                if (focusedBtnId == null) {
                    if (hasFocus) {
                        vh.toTopFooterBtn.requestFocus()
                    }
                    presenter.currentFocusedId = vh.toTopFooterBtn.id
                } else {
                    // Once an id is remembered, focus is requested on that view inside the given
                    // view for every event, gain or loss.
                    view.findViewById<View>(focusedBtnId).requestFocus()
                }
            }

            5 -> {
                val holder = first as PurchaseAdapter.PurchaseVariantHolder
                val adapter = second as PurchaseAdapter
                val action = third as PurchaseAction
                // Kinds 5 and 6 take the same steps for different holder types: the holder updates
                // its own look, then the adapter's outFocusListener receives the view, the action
                // and the focus state.
                holder.focusSelector(v!!, hasFocus)
                adapter.outFocusListener.invoke(v, action, hasFocus)
            }

            6 -> {
                val holder = first as PurchaseAdapter.SwitchCashbackViewHolder
                val adapter = second as PurchaseAdapter
                val action = third as PurchaseAction
                holder.focusSelector(v!!, hasFocus)
                adapter.outFocusListener.invoke(v, action, hasFocus)
            }

            else -> {
                // Any kind other than 1 to 6 is handled as a search suggestion row.
                val holder = first as SearchSuggestionAdapter.SuggestionViewHolder
                val item = second as SuggestionItem
                val listener = third as SearchSuggestionAdapter.SearchSuggestionAdapterItemCallback
                val view = holder.itemView
                // The colors are resolved with no theme, since null is passed.
                val selectedColor = view.context.resources.getColor(R.color.selected_text, null)
                val notSelectedColor =
                    view.context.resources.getColor(R.color.not_selected_text, null)
                view.findViewById<TextView>(R.id.searchSuggestionText)
                    .setTextColor(
                        if (hasFocus) selectedColor else notSelectedColor
                    )
                val selectedBackgroundColor =
                    view.context.resources.getColor(R.color.color_background_selected, null)
                val nonSelectedBackgroundColor = 0x000000
                view.setBackgroundColor(if (hasFocus) selectedBackgroundColor else nonSelectedBackgroundColor)
                // Only focus gain moves the search navigation state, and the callback must be a
                // LocalSearchSuggestionsListener for this cast to succeed.
                if (hasFocus) {
                    (listener as LocalSearchSuggestionsListener).outer.searchNavigationViewModel.setCurrentState(5)
                }
            }
        }
    }
}
