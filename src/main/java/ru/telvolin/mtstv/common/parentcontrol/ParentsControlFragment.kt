/*
 * Shows a leanback guided-step screen where the user picks a parental-control age rating for one
 * profile, described by the fragment arguments id, avatar, name, rating and isChild. Six lazily
 * built actions use their title string resource id as the action id, and a click maps that id back
 * to a ParentControlRating. A child profile is refused the 18 and disabled choices; any other
 * choice goes through modifyRatingIfAllowed, which may ask for a PIN, and then changeRating posts
 * an EventBus event and asks the shared view model to save it. The screen closes once the view
 * model reports success through liveRatingChangeSuccess.
 */
package ru.telvolin.mtstv.common.parentcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.MaskTransformation
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.login.BaseGuidedStepFragment
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileGuidanceStylist
import ru.telvolin.mtstv.common.menu_screens.profile.edit.ParentRatingGuidedActionsStylist
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.heprers.AvatarDrawableUtil
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

open class ParentsControlFragment : BaseGuidedStepFragment() {

    private val parentControlVm: ParentControlViewModel by sharedViewModel()

    private val selectProfileVm: SelectProfileViewModel by sharedViewModel()

    /**
     * Each action's id is the string resource id passed to createAction, which
     * onGuidedActionClicked compares against; the rating_6 action maps to ParentControlRating._0,
     * rating_12 to _6, and so on.
     */
    private val actionRatingBaby by lazy(LazyThreadSafetyMode.NONE) { createAction(R.string.rating_6) }
    private val actionRatingChild by lazy(LazyThreadSafetyMode.NONE) { createAction(R.string.rating_12) }
    private val actionRatingJunior by lazy(LazyThreadSafetyMode.NONE) { createAction(R.string.rating_16) }
    private val actionRatingTeenager by lazy(LazyThreadSafetyMode.NONE) { createAction(R.string.rating_18) }
    private val actionBesidesAdultContent by lazy(LazyThreadSafetyMode.NONE) { createAction(R.string.besides_adult_content) }
    private val disableControlAction by lazy(LazyThreadSafetyMode.NONE) { createAction(R.string.control_disable) }
    /**
     * A missing argument becomes an empty string, and an empty profileId makes changeRating skip
     * the save and only go back.
     */
    private val profileId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("id").orEmpty()
    }
    private val avatar: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("avatar").orEmpty()
    }
    private val name: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("name").orEmpty()
    }
    /**
     * Current rating of the profile, parsed by ParentControlRating.fromString when deciding
     * whether a PIN is needed.
     */
    private val rating: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("rating").orEmpty()
    }
    /**
     * A missing flag counts as an adult profile.
     */
    private val isChild: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean("isChild") ?: false
    }

    /**
     * Needs context and resources, so it may only run once the fragment is attached; the lazy
     * fields delay it until onCreateActions first reads them. An unknown resource id falls back to
     * the empty drawable.
     */
    private fun createAction(stringRes: Int) =
        GuidedAction.Builder(context).apply {
            id(stringRes.toLong())
            editable(false)
            icon(
                resources.getDrawable(
                    when (stringRes) {
                        R.string.rating_6 -> R.drawable.ic_age_0
                        R.string.rating_12 -> R.drawable.ic_age_6
                        R.string.rating_16 -> R.drawable.ic_age_12
                        R.string.rating_18 -> R.drawable.ic_age_16
                        R.string.besides_adult_content -> R.drawable.ic_age_18
                        R.string.control_disable -> R.drawable.ic_cross_delete
                        else -> R.drawable.ic_empty_drawable
                    }, null
                )
            )
            title(getString(stringRes))
        }.build()

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Records a screen-open event on every creation, including recreation after a
        // configuration change.
        parentControlVm.analyticService.onScreenOpened(mapOf("screen" to ANALYTIC_SCREEN))
        super.onCreate(savedInstanceState)
    }

    /**
     * The order added here is the order shown on screen.
     */
    final override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.add(actionRatingBaby)
        actions.add(actionRatingChild)
        actions.add(actionRatingJunior)
        actions.add(actionRatingTeenager)
        actions.add(actionBesidesAdultContent)
        actions.add(disableControlAction)
    }

    final override fun onCreateActionsStylist(): GuidedActionsStylist =
        ParentRatingGuidedActionsStylist(isChild)

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val guidanceStylist = EditProfileGuidanceStylist()
        // Bound to the view lifecycle, so every success reported while the view exists pops this
        // screen.
        parentControlVm.liveRatingChangeSuccess.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
        return createRootView(inflater, container, savedInstanceState, guidanceStylist)
    }

    /**
     * A null action or an id not built here yields null and the click is ignored.
     */
    final override fun onGuidedActionClicked(action: GuidedAction?) {
        val parentalRating: ParentControlRating? = when (action?.id) {
            actionRatingBaby.id -> ParentControlRating._0
            actionRatingChild.id -> ParentControlRating._6
            actionRatingJunior.id -> ParentControlRating._12
            actionRatingTeenager.id -> ParentControlRating._16
            actionBesidesAdultContent.id -> ParentControlRating._18
            disableControlAction.id -> ParentControlRating.DISABLED
            else -> null
        }
        if (parentalRating == null) return
        when {
            // The view may already be gone, in which case the safe call drops the snackbar.
            isChild && (parentalRating == ParentControlRating._18 || parentalRating == ParentControlRating.DISABLED) ->
                view?.showSnackbar(getString(R.string.not_available_for_child))
            else -> modifyRatingIfAllowed(parentalRating)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each lookup is null-safe, so a layout lacking either title id, the name or the photo
        // view is simply skipped.
        view.findViewById<TextView>(R.id.rightpanel_title)?.setText(R.string.title_parentscontrol)
        view.findViewById<TextView>(R.id.s_rightpanel_title)?.setText(R.string.title_parentscontrol)
        view.findViewById<TextView>(R.id.userName)?.text = name
        val userPhoto = view.findViewById<ImageView>(R.id.userPhoto)
        // Any exception while building or loading the masked avatar request falls back to the stub
        // drawable, loaded without the mask.
        try {
            AvatarDrawableUtil.getAvatarRequest(
                requireActivity(),
                avatar
            )
                .apply(RequestOptions().transform(MaskTransformation(R.drawable.content_screen_person_mask)))
                .into(userPhoto)
        } catch (e: Exception) {
            (Glide.with(requireContext()) as GlideRequests)
                .load(R.drawable.select_avatar_stub)
                .into(userPhoto)
        }
    }

    /**
     * If the parsed current rating compares greater than or equal to the new one, the change goes
     * through directly; otherwise changeRating runs only from the PIN dialog's onCorrect callback.
     * Open so subclasses can replace this check.
     */
    open fun modifyRatingIfAllowed(newParentControlRating: ParentControlRating) {
        // A stricter rating applies at once; a looser one needs the PIN code
        if (ParentControlRating.fromString(rating) >= newParentControlRating) changeRating(
            newParentControlRating
        )
        else {
            PinCodeExperimentWrapper(
                fragmentManager = parentFragmentManager,
                context = requireContext(),
                onCorrect = { changeRating(newParentControlRating) },
            ).showPinCode()
        }
    }

    /**
     * The event is posted before the save and whatever its outcome, so subscribers learn of the
     * choice even when the profile id is empty.
     */
    fun changeRating(rating: ParentControlRating) {
        EventBus.getDefault().post(ParentControlChangedEvent(profileId, rating))
        if (profileId.isNotEmpty()) {
            // The admin profile found by the profile-selection view model is passed along with the
            // target id.
            parentControlVm.changeCurrentProfileRating(
                targetProfileId = profileId,
                rating = rating,
                adminProfile = selectProfileVm.findAdminProfile()
            )
        } else {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Payload for EventBus subscribers; as a data class it compares by profile id and rating.
     */
    data class ParentControlChangedEvent(
        val profileId: String,
        val rating: ParentControlRating
    )

    companion object {
        /**
         * Sent under the "screen" key when the screen opens.
         */
        private const val ANALYTIC_SCREEN = "/profile/access"
    }
}
