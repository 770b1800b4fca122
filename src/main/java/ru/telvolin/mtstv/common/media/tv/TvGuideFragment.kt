/*
 * Hosts the TV guide screen. When the view is created, it reads a channel, a subject id and a
 * category name from the arguments and asks TvGuideViewModel to build the guide. It then rebuilds
 * a TvGuideView on every tvState emission. The view's callbacks come back here: exit, channel
 * settings and purchase go through the router, and play requests become intents in playIntent via
 * playActivityProvider. The current EPG category is reset when the fragment is destroyed.
 */
package ru.telvolin.mtstv.common.media.tv

import android.os.Bundle
import android.view.View

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.usecase.ResetCurrentCategoryUseCase
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.ChannelsAdjustScreen
import ru.telvolin.mtstv.common.databinding.FragmentTvGuideBinding
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class TvGuideFragment : BaseFragment(R.layout.fragment_tv_guide) {

    val vm by viewModel<TvGuideViewModel>()
    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentTvGuideBinding::bind, null))
    /**
     * Kept public because TvGuideChannelSwitchHandler reads it through the fragment to build its
     * intents.
     */
    val playActivityProvider by inject<PlayActivityProvider>()
    private val resetCurrentCategoryUseCase by inject<ResetCurrentCategoryUseCase>()
    private val channelPurchaseScreenProvider by inject<ChannelPurchaseScreenProvider>()

    override fun onDestroy() {
        // Clears the category held by the use case's repository, so the selection does not outlive
        // this screen.
        resetCurrentCategoryUseCase.currentEpgCategoryRepo.resetCategory()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The keys must match the caller's exactly. With no arguments all three values are null
        // and are passed on as nulls.
        val channelForTVGuide: ChannelForPlaying? = arguments?.getParcelable("channel_for_tv_guide")
        val subjectId = arguments?.getString("subject_id_tv_guide")
        val categoryName = arguments?.getString("category_name__tv_guide")
        vm.showTvGuide(subjectId, categoryName, channelForTVGuide?.toChannelForUI())
        // Bound to the view lifecycle, so emissions stop once the view is destroyed. Each emission
        // replaces the whole guide view.
        vm.tvState.observe(viewLifecycleOwner) { state -> createTvGuideView(state) }
    }

    /**
     * Shows the guide for the state: a chosen channel or programme opens the TV player, closing
     * the guide leaves the screen, and the purchase and channel-settings links open their screens.
     */
    private fun createTvGuideView(tvState: Pair<TvPlayerState, PlayBillCategory?>) {
        val guideView = TvGuideView(requireContext(), tvState).apply {
            onHideControlCallBack = { router.exit() }
            goToChannelsAdjustCallBack = { router.navigateTo(ChannelsAdjustScreen()) }
            goToChannelSubscribeCallBack = { channel, programId, isFuture ->
                router.navigateTo(
                    channelPurchaseScreenProvider.provideChannelPurchaseScreen(
                        selectedDateTime = programId,
                        fromScreen = SCREEN_NAME,
                        channelForPlaying = channel,
                        isLive = programId == null && !isFuture,
                    )
                )
            }
            onPlayContentCallback = { state -> startActivity(playIntent(state)) }
        }
        // Clearing first keeps exactly one guide in the container across repeated emissions.
        // Requesting focus sends key input to the new guide.
        binding.tvGuideContainer.removeAllViews()
        binding.tvGuideContainer.addView(guideView)
        guideView.requestFocus()
    }

    /** Live for a channel switch, the programme (catch-up or bookmark) when one is chosen. */
    private fun playIntent(state: ChannelSwitcherActionState) = when {
        // Order decides the intent. A bookmark catch-up with a programme wins even when its type
        // is LIVE. Another state with a programme and a non-LIVE type plays that programme with
        // its start and end times. A missing programme or a LIVE type falls back to the channel id
        // alone.
        state is ChannelSwitcherActionState.BookmarkCatchup && state.program != null ->
            playActivityProvider.getStartCatchupWithBookmarkIntent(
                requireContext(), state.channel.id.toString(), state.program!!.id, state.bookmark.id
            )
        state.program != null && state.type != TvPlayerState.PlaybackType.LIVE -> state.program!!.let { program ->
            playActivityProvider.getStartIntentWithPlaybillId(
                requireContext(), state.channel.id.toString(), program.id, program.startTime, program.endTime, null
            )
        }
        else -> playActivityProvider.getStartIntentWithChannelId(requireContext(), state.channel.id.toString())
    }

    companion object {
        /**
         * Passed as fromScreen, so the purchase screen knows it was opened from this guide.
         */
        const val SCREEN_NAME = "TV_GUIDE"
    }
}
