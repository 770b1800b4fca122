/*
 * Shows the avatars as a D-pad carousel for the profile passed in the arguments, lets the user
 * roll through them and pick one, and reports exit, errors and the choice to EditProfileViewModel.
 * onViewCreated wires everything in order: it puts placeholder items in the slider, subscribes to
 * the view model's LiveData and avatarFlow, and calls getAvatars only after those collectors are
 * in place. When avatars arrive, the slider jumps to the profile's current avatar, or keeps its
 * index clamped to the valid range when the profile has none. The swipe count and entry time are
 * reset per view and sent along on exit and selection.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.avatar

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import atv.version.mts.R

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent.inject

import retrofit2.HttpException

import org.greenrobot.eventbus.EventBus

import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentSlideSelectAvatarBinding
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.edit.getAvatars
import ru.telvolin.mtstv.common.view.carousel.DpadCarousel
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.viewBinding
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import okio.isDvbOrIptv
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class SelectAvatarSlideFragment : BaseFragment(R.layout.fragment_slide_select_avatar) {

    /**
     * Both controllers hold the binding or the view lifecycle scope, so they are dropped in
     * onDestroyView.
     */
    private var errorController: AvatarErrorController? = null
    private var avatarAmbientController: AvatarAmbientController? = null

    private val binding: FragmentSlideSelectAvatarBinding by viewBinding()

    /**
     * Counts onItemRolled calls since the view was created; sent with the exit and selection
     * reports.
     */
    private var swipeCounter = 0
    /**
     * Wall-clock millis at view creation, paired with swipeCounter in onAvatarExit.
     */
    private var enterTime = 0L

    private val profileVM by viewModel<EditProfileViewModel>()

    private val getDeviceType: GetDeviceType by inject(GetDeviceType::class.java)

    /**
     * Read once from the arguments; null when EXTRA_PROFILE is missing, which makes isAdmin false
     * and skips the position lookup.
     */
    private val profile: ProfileForUI? by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<ProfileForUI>(EXTRA_PROFILE)
    }

    override fun shouldConsumeBackPress() = true
    /**
     * The close button reuses this path, so both ways out report the exit stats before leaving.
     */
    override fun onBackPressed() {
        profileVM.onAvatarExit(swipeCounter, enterTime)
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        enterTime = System.currentTimeMillis()
        swipeCounter = 0
        val isAdmin = profile?.isAdmin == true
        avatarAmbientController = AvatarAmbientController(requireContext(), viewLifecycleOwner.lifecycleScope, binding.ambientLight)
        // The retry re-requests avatars with the same isAdmin flag.
        errorController = AvatarErrorController(binding) { profileVM.getAvatars(isAdmin) }
        // Placeholder items until the avatars are loaded
        binding.slider.setAdapter(CarouselAvatarAdapter(listOf("", "", "")))
        profileVM.liveModifyProfileNext.observe(viewLifecycleOwner, { profile ->
            router.exit()
            // A position of -1 leaves the stored avatarPosition as it was.
            if (profile.position != -1) profileVM.avatarPosition = profile.position
        })

        profileVM.errors.observe(viewLifecycleOwner, { ex ->
            val dsTextSnakeBar = getString(R.string.server_error_toast)
            view?.showSnackbar(dsTextSnakeBar)
            // For an HttpException the reason is its status, e.g. 404 gives "code:404 message:…";
            // any other error gives "unknown".
            val errorReason = when {
                ex !is HttpException -> "unknown"
                else -> ex.code()
            }
            val errorMsg = "code:$errorReason message:${ex.localizedMessage}"
            profileVM.onAvatarError(errorMsg, dsTextSnakeBar)
        })

        binding.closeImageButton.setOnClickListener { onBackPressed() }

        if (getDeviceType.getUnsafeDeviceType().isDvbOrIptv()) {
            binding.selectAvatarBottomText.hide(true)
        }

        profileVM.avatarFlow
            .onEach { result ->
                result?.onSuccess { avatars ->
                    if (avatars.isNotEmpty()) {

                        // indexOf gives -1 when the profile's avatar is not in the list, so
                        // avatarPosition goes negative and the slider is not moved to it.
                        profile?.let { profileVM.avatarPosition = avatars.indexOf(it.avatar) }

                        // On each focus gain the index is synced again: to the stored position
                        // when there is one, otherwise only clamped to the item count.
                        binding.slider.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                val slider = binding.slider
                                if (profileVM.avatarPosition >= 0) {
                                    slider.setCurrentIndexWithPosition()
                                } else {
                                    slider.normalizeCurrentIndex()
                                }
                                slider.refresh()
                                binding.textChoosenAvatar.show()
                            }
                        }
                        binding.slider.requestFocus()
                        binding.slider.run {
                            setAdapter(CarouselAvatarAdapter(avatars).apply {
                                // After each image loads, the index is clamped and the carousel
                                // redrawn.
                                onImageLoaded = { _, _ ->
                                    normalizeCurrentIndex()
                                    refresh()
                                }
                            })
                            // Each roll bumps the counter and tints the ambient light from the
                            // rolled view.
                            onItemRolled = { _, millis, rolledView ->
                                swipeCounter++
                                avatarAmbientController?.updateColor(rolledView, millis)
                            }
                            // The carousel hands the click no index, so the shown item is taken.
                            onItemClicked = {
                                // Open profile screens (a profile being added) take the new avatar.
                                EventBus.getDefault().post(AvatarChangedEvent(avatars[currentIndex]))
                                profileVM.onAvatarSelected(profile, avatars[currentIndex], swipeCounter, currentIndex)
                            }
                            // A negative position means the profile has no avatar among the loaded ones
                            if (profileVM.avatarPosition < 0) {
                                refresh()
                            } else {
                                binding.textChoosenAvatar.show()
                                setCurrentIndexWithPosition()
                                refresh()
                            }
                        }
                    } else {
                        // An empty list is handled like a failed load.
                        errorController?.onError()
                    }
                }?.onFailure {
                    errorController?.onError()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        profileVM.getAvatars(isAdmin)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        avatarAmbientController = null
        errorController = null
    }

    /**
     * Clamps avatarPosition into 0..count-1: position 7 with 5 items jumps to 4; with 0 items, min
     * gives -1 and max turns it into 0.
     */
    private fun DpadCarousel.setCurrentIndexWithPosition() {
        val childCount = count
        val newPosition = min(childCount - 1, profileVM.avatarPosition)
        jumpToIndex(max(0, newPosition))
    }

    /**
     * Moves only when the index is past the end: index 3 with 3 items jumps to 2, while an
     * in-range index is kept.
     */
    private fun DpadCarousel.normalizeCurrentIndex() {
        val childCount = count
        if (currentIndex > childCount - 1) {
            val newPosition = childCount - 1
            jumpToIndex(max(0, newPosition))
        }
    }

    /** The avatar chosen here, for the profile screens that listen on the EventBus. */
    data class AvatarChangedEvent(val avatar: String)

    companion object {
        /**
         * Argument key under which the ProfileForUI for this screen is stored.
         */
        const val EXTRA_PROFILE = "EXTRA_PROFILE"
    }
}
