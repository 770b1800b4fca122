/*
 * Shows a poll of reasons for cancelling a subscription and reports the chosen answer to
 * analytics. It builds the list from a description row plus answers that a remote config parameter
 * supplies as JSON. Row clicks store the chosen title in popupAction and answerText. Closing
 * through the cross button or back press sends these values in a popup-close event and returns to
 * the subscriptions screen. The activity-scoped view model supplies the subscription id and the
 * config provider.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import atv.version.mts.R

import com.google.gson.reflect.TypeToken

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.analytics.builders.appmetrica.PopupShowEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.SubscriptionsFragmentScreen
import ru.telvolin.mtstv.common.databinding.FragmentMoreCurtainBinding
import ru.telvolin.mtstv.common.settings.SettingsAdapter
import ru.telvolin.mtstv.common.settings.SettingsClickAction
import ru.telvolin.mtstv.common.settings.SettingsItem
import ru.elsavo.common_api.network.GsonFactory
import ru.telvolin.mtstv.analytics.service.sendPopupClose

class UnsubscriptionPollFragment :
    BaseFragment(R.layout.fragment_more_curtain) {

    val binding by viewBinding(FragmentMoreCurtainBinding::bind)
    private val vm: UnsubscriptionPollViewModel by sharedViewModel()
    private val analyticService: AnalyticService by inject()
    // The adapter calls back on row clicks (and switch toggles, which the poll rows don't have).
    private val settingsAdapter = SettingsAdapter({ item: SettingsItem, _: Boolean? ->
        val action = SettingsClickAction.CLICK
        when (action) {
            SettingsClickAction.CLICK -> {
                // Selecting the same answer again resets the choice
                if (item.position in (0..2)) {
                    if (lastSelectedPosition != item.position){
                        popupAction = item.title
                        answerText = item.title
                    }
                    else {
                        popupAction = "назад"
                        answerText = ""
                    }
                    // The position is stored in both branches, so the next click on this same
                    // answer compares equal and clears the choice again.
                    lastSelectedPosition = item.position
                }

            }
            else -> {

            }
        }
    })
    /** The answer's index: the description row comes first in the list. */
    private val SettingsItem.position: Int
        get() = settingsAdapter.currentList.indexOf(this) - 1

    /**
     * Starts at -1, so a first click on any answer selects it; after a reset, clicking the same
     * item again selects it.
     */
    var lastSelectedPosition: Int = -1
    /**
     * Sent as the close action when no answer is selected or the choice was cleared.
     */
    var popupAction: String = "назад"
    var answerText: String = ""

    override fun onBackPressed() {

        // Reports whatever answer is recorded at the moment of closing, so a cleared choice is
        // sent with an empty answer text.
        analyticService.sendPopupClose(
            "subscription_stop", popupAction, vm.subscriptionId, null, answerText, "/more/subscription/about"
        )

        router.backTo(SubscriptionsFragmentScreen())

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.menuRecycler) {

            layoutManager = LinearLayoutManager(requireActivity())

            val list = mutableListOf<SettingsItem>()
            // The description row is added first, and the position offset of -1 relies on it being
            // at index 0.
            list.add(SettingsItem(0, getString(R.string.unsubscribe_poll_description), -1))

            // Poll answers come from the remote config as JSON; invalid JSON yields no answers
            val answersJson = vm.configParameterProvider.getConfigParameter("subscriptionCancellationReason")
            val answerList = runCatching {
                GsonFactory.getGson().fromJson<UnsubscriptionPollViewModel.JsonAnswers>(
                    answersJson,
                    object : TypeToken<UnsubscriptionPollViewModel.JsonAnswers>() {}.type
                )
            }.getOrNull()?.answerList

            // If the parameter is missing or not valid JSON, answerList is null and the list holds
            // only the description row.
            answerList?.forEach { answer ->
                list.add(
                    SettingsItem(-1, answer, -1)
                )
            }

            settingsAdapter.submitList(list)
            // The list is submitted before the adapter is attached, so the recycler's first layout
            // already has the rows.
            adapter = settingsAdapter
        }
        binding.menuRecycler.requestFocus()

        binding.backBtn.setImageResource(R.drawable.ic_cross_white)
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        binding.headerIcon.visibility = View.GONE
        binding.headerText.text = getString(R.string.unsubscribe_poll_header)

        val focusBinding = binding
        // Moving down from the cross button jumps into the answer list. Returning null leaves
        // every other focus move to the default search.
        focusBinding.browse.setOnFocusSearchListener { focused, direction ->
            if (focused == focusBinding.backBtn && direction == View.FOCUS_DOWN) focusBinding.menuRecycler else null
        }

        // A missing id is sent as an empty string in the show event. The close event receives the
        // raw, possibly null, value instead.
        val subscriptionId = vm.subscriptionId.orEmpty()
        val screenReferer = analyticService.googleAnalyticsLocalInfoRepo.screenReferer
        analyticService.maybeSendEvent(
            analyticService.getEventBuilder(
                "popup_show",
                PopupShowEventBuilder("subscription_stop", subscriptionId, "/more/subscription/about", screenReferer)
            )
        )
    }

    override fun shouldConsumeBackPress(): Boolean = true
}
