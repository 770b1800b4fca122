package ru.telvolin.mtstv.common.media.tv

import android.os.Bundle
import android.view.View

import atv.version.mts.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.epg_domain.usecase.ResetCurrentCategoryUseCase
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentTvGuideBinding
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dependency_invesrion.PlayActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

/**
 * Arguments are read under "channel_for_tv_guide", "subject_id_tv_guide" and
 * "category_name__tv_guide", so callers must use these exact keys.
 */
class TvGuideFragment : BaseFragment(R.layout.fragment_tv_guide) {

    val vm by viewModel<TvGuideViewModel>()
    private val binding by KionViewBindingWrapperProperty(viewBinding(FragmentTvGuideBinding::bind, null))
    val playActivityProvider by inject<PlayActivityProvider>()
    private val resetCurrentCategoryUseCase by inject<ResetCurrentCategoryUseCase>()
    private val channelPurchaseScreenProvider by inject<ChannelPurchaseScreenProvider>()

    override fun onDestroy() {
        // Runs in onDestroy, not onDestroyView, so the category is kept while only the view is
        // recreated and reset once the fragment itself goes away.
        resetCurrentCategoryUseCase.currentEpgCategoryRepo.resetCategory()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every argument is optional; without arguments all three values reach showTvGuide as
        // null.
        val channelForTVGuide: ChannelForPlaying? = arguments?.getParcelable("channel_for_tv_guide")
        val subjectId = arguments?.getString("subject_id_tv_guide")
        val categoryName = arguments?.getString("category_name__tv_guide")
        vm.showTvGuide(subjectId, categoryName, channelForTVGuide?.toChannelForUI())
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and a recreated
        // view gets no duplicate updates.
        vm.tvState.observe(viewLifecycleOwner) { state -> createTvGuideView(state) }
    }
}
