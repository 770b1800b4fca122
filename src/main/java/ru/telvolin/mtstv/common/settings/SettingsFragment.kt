/*
 * Shows a TV side menu of settings that slides in over the screen. It has a header for the guest
 * or signed-in profile and a list of items built from the device type and sign-in state. The
 * activity-scoped SettingsViewModel supplies profile, device type, phone and errors through
 * LiveData, and the fragment redraws the header and list from them. The index of the last chosen
 * row is kept in lastSelectedPosition across stop/start, with -1 meaning the avatar header had it.
 * D-pad left, a left focus search or back plays the slide-out animation and then removes the
 * fragment.
 */
package ru.telvolin.mtstv.common.settings

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.recyclerview.widget.LinearLayoutManager
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.feature_gamification_api.BadgesScreenProvider
import ru.telvolin.mtstv.common.databinding.FragmentAppSettingsBinding
import ru.telvolin.mtstv.common.menu_screens.profile.ProfilesActivity
import ru.telvolin.mtstv.common.utils.HandleExceptionUtil
import ru.telvolin.mtstv.utils.nonNull
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.MaskTransformation
import ru.telvolin.mtstv.core.view_utils.heprers.AvatarDrawableUtil
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI

class SettingsFragment : BaseFragment(R.layout.fragment_app_settings) {

    val binding: FragmentAppSettingsBinding by KionViewBindingWrapperProperty(
        viewBinding(this, FragmentAppSettingsBinding::bind, null)
    )

    val settingsViewModel by sharedViewModel<SettingsViewModel>()

    @JvmField
    val actionsForItem = LinkedHashMap<Int, () -> Unit>().apply {
        put(-4) {}
        put(R.drawable.ic_settings_unselected) { getBaseActivity()?.navigate(navConfig.fragmentToAppSettingsShared) }
        put(R.drawable.ic_support) { getBaseActivity()?.navigate(navConfig.fragmentToSupport) }
        put(R.drawable.ic_subscribes) { checkAuthNavigate(actionNavigate = { getBaseActivity()?.navigate(navConfig.fragmentToSubscribes) }) }
        put(R.drawable.ic_my_films) { getBaseActivity()?.navigate(navConfig.fragmentToSubscribes) }
        put(R.drawable.ic_favorite) { checkAuthNavigate(actionNavigate = { getBaseActivity()?.navigate(navConfig.fragmentToMyVideo) }) }
        put(R.drawable.ic_history) { getBaseActivity()?.navigate(navConfig.fragmentToHistory) }
        put(R.drawable.ic_chanel_list_settings) { getBaseActivity()?.navigate(navConfig.fragmentToChannelListSettings) }
        put(R.drawable.ic_badges) { getBaseActivity()?.navigate(navConfig.fragmentToMyBadges) }
    }

    private fun fadeInAnimation(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    }

    @JvmField
    var settingsAdapter: SettingsAdapter? = null

    /**
     * -1 means the avatar header was the last focus target rather than a list row;
     * setFocusIfNeeded reads that to refocus the header.
     */
    var lastSelectedPosition: Int = 2 //default saved position in settings menu

    /**
     * Scoped to this fragment through ownerProducer, unlike settingsViewModel, which is shared
     * with the host activity.
     */
    private val authChooseViewModel by viewModel<AuthorizationChooseViewModel>(ownerProducer = { this })

    private val prefs: SharedPreferences by inject()

    private val analyticService: AnalyticService by inject()
    private val configParameterProvider: ConfigParameterProvider by inject()
    /**
     * A getter rather than a stored value, so it is read from the host activity on each access,
     * when a menu action actually runs.
     */
    private val navConfig get() = requireBaseActivity().provideNavigationConfig()
    private val badgesScreenProvider: BadgesScreenProvider by inject()

    @JvmField
    var deviceType: BoxDeviceType? = null
    private var customerType = CustomerType.STANDARD

    private var showWithAnimation = true
    private val animatorSets = ArrayList<AnimatorSet>()

    /**
     * True for guests, and for an icon id that has no entry in actionsForItem.
     */
    fun isGuestOrHasNoAction(menu: Int): Boolean {
        return isGuest() || !actionsForItem.containsKey(menu)
    }

    /**
     * Guests are sent to sign-in with "/more/settings" as the route; signed-in users run the
     * navigation directly.
     */
    private fun checkAuthNavigate(actionNavigate: () -> Unit) {
        if (isGuest()) {
            authChooseViewModel.navigateToAuth("/more/settings")
        } else {
            actionNavigate.invoke()
        }
    }

    fun isGuest(): Boolean = settingsViewModel.profilesUseCase.isGuest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the profile check early, so liveCurrentProfile can be filled before the view
        // observes it.
        lifecycleScope.launch { settingsViewModel.checkUserProfile() }
        activity?.let {
            // activity-specific menu actions; none are added here
            actionsForItem.putAll(emptyList<Pair<Int, () -> Unit>>())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // A click runs the row's action (rows are keyed by their icon); focus keeps the position.
        settingsAdapter = SettingsAdapter(
            clickListener = { item, _ -> actionsForItem[item.iconRes]?.invoke() },
            positionSelectedListener = { updateLastSelectedPosition() },
        )

        // The slide-in runs only on the first view creation of this fragment instance. The flag is
        // a fragment field, so a recreated view appears without animation.
        if (showWithAnimation) {
            val width = resources.getDimension(R.dimen.action_list_width)
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(curtain, "translationX", width, 0f),
                    fadeInAnimation(shadow)
                )
                duration = 100
                doOnEnd {
                    settingsRecyclerView.requestFocus()
                    // Scrolls one past the focused child's layout position, or to 0 when no child
                    // has focus yet.
                    settingsRecyclerView.scrollToPosition(binding.settingsRecyclerView.focusedChild?.let { settingsRecyclerView.getChildLayoutPosition(it) + 1 } ?: 0)
                }
                start()
                animatorSets.add(this)
            }
            showWithAnimation = false
        }

        settingsViewModel.errors.observe(viewLifecycleOwner) {
            // Saves the position before the error handler runs, so a return to this screen can
            // restore focus.
            updateLastSelectedPosition()
            HandleExceptionUtil.handle(it, requireBaseActivity())
        }

        settingsViewModel.liveCurrentProfile.observe(viewLifecycleOwner) { profile ->
            when (profile) {
                is SettingsViewModel.ProfileState.User -> {
                    // Turns on the adapter's badge flag and rebinds every row so it takes effect;
                    // guest and other states leave it as it is.
                    settingsAdapter?.showBadge = true
                    settingsAdapter?.notifyDataSetChanged()
                    showUserPart(profile.profile)
                }

                SettingsViewModel.ProfileState.Guest -> showLoginPart()

                else -> Unit
            }
        }

        settingsViewModel.phoneNumber.observe(viewLifecycleOwner) { phoneNumber ->
            phone.text = phoneNumber
        }

        backBtn.setOnClickListener { onBackPressed() }

        // The old listener is removed before a new one is made. Otherwise each view recreation
        // would add one more left-key handler to the activity.
        keyListener?.let { getBaseActivity()?.keyListeners?.remove(it) }
        // Returning true consumes D-pad left as back; any other key is passed on.
        keyListener = { keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                onBackPressed()
                true
            } else {
                false
            }
        }
        keyListener?.let { getBaseActivity()?.keyListeners?.add(it) }

        // Returning null means no focus target is offered, and a left search also closes the menu.
        browse.setOnFocusSearchListener { _, direction ->
            if (direction == View.FOCUS_LEFT) {
                onBackPressed()
            }
            null
        }
    }

    override fun onResume() = with(binding) {
        super.onResume()
        // The stored int is used as a string resource id. 0 or a missing key shows nothing, and
        // the key is removed after display so the message appears once.
        val message = prefs.getInt("settingsMessage", 0)
        if (message > 0) {
            settingsMessageLayout.show()
            settingsMessage.setText(message)
            prefs.edit().remove("settingsMessage").apply()
        }
    }

    override fun onStart() {
        super.onStart()
        initAvatarArea(isGuest())

        // The adapter is attached here and detached in onStop, so the list is bound only while the
        // fragment is started.
        binding.settingsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = settingsAdapter
        }

        settingsViewModel.liveDeviceType.nonNull().observe(viewLifecycleOwner, { deviceType ->
            settingsAdapter!!.submitList(getSettingsMenu(deviceType, customerType), object : Runnable {
                override fun run() {
                    settingsAdapter!!.focusedPosition = lastSelectedPosition
                }
            })
        })

        setFocusIfNeeded()
        lockFocus()
    }

    override fun onStop() {
        // -1 is kept so the header stays the focus target; otherwise the adapter's clicked row is
        // saved, or 2 if there is no adapter.
        if (lastSelectedPosition != -1) {
            lastSelectedPosition = settingsAdapter?.clickedPosition ?: 2
        }
        super.onStop()
        freeFocus()
        binding.settingsRecyclerView.adapter = null
    }

    fun setFocusIfNeeded() {
        // Initial focus is only set if neither the header nor the list holds it. Guests start on
        // the header with the sign-in entry, users start on the list.
        if (!binding.avatarArea.hasFocus() && binding.settingsRecyclerView.findFocus() == null) {
            if (isGuest()) {
                binding.avatarArea.requestFocus()
            } else {
                binding.settingsRecyclerView.requestFocus()
            }
        }
        if (lastSelectedPosition != -1) {
            // Only indices above 7 are scrolled to first; lower ones are left to the adapter's
            // focusedPosition.
            if (lastSelectedPosition > 7) {
                binding.settingsRecyclerView?.scrollToPosition(lastSelectedPosition)
            }
            settingsAdapter?.focusedPosition = lastSelectedPosition
        } else {
            binding.avatarArea.requestFocus()
            binding.settingsRecyclerView?.scrollToPosition(0)
            settingsAdapter?.focusedPosition = -1
        }
    }

    fun updateLastSelectedPosition() {
        val previousSelectedPos = settingsAdapter?.previousSelectedPos
        // Uses the adapter's previous selection, -1 included; if there is no adapter it falls back
        // to the default 2.
        lastSelectedPosition = previousSelectedPos?.let { if (it != -1) it else -1 } ?: 2
    }

    override fun onDestroyView() {
        // Cancels every animation still tracked and drops its listeners, so callbacks tied to the
        // old view are cleared before the binding goes away.
        for (animatorSet in animatorSets) {
            animatorSet.cancel()
            animatorSet.removeAllListeners()
        }
        animatorSets.clear()

        settingsAdapter?.submitList(emptyList())
        settingsAdapter = null
        super.onDestroyView()
    }

    override fun onBackPressed() {
        val width = resources.getDimension(R.dimen.action_list_width)
        // Mirrors the opening animation: the curtain slides back out by action_list_width while
        // the shadow fades, and the fragment is removed only when this finishes.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.curtain, "translationX", 0f, width),
                ObjectAnimator.ofFloat(binding.shadow, "alpha", 1f, 0f)
            )
            duration = 100
            doOnStart {
                binding.settingsMessageLayout.visibility = View.GONE
            }
            doOnEnd {
                parentFragmentManager.beginTransaction().remove(this@SettingsFragment).commit()
            }
            start()
            animatorSets.add(this)
        }
    }

    /**
     * Back is always consumed here, so the host activity leaves it to onBackPressed above.
     */
    override fun shouldConsumeBackPress(): Boolean = true

    /**
     * The isGuest value is captured when the listener is set. showUserPart and showLoginPart call
     * this again to replace the listener when the profile state changes.
     */
    fun initAvatarArea(isGuest: Boolean): View {
        val avatarArea = binding.avatarArea
        avatarArea.setOnClickListener {
            // A header click marks -1, so after returning focus goes back to the header.
            lastSelectedPosition = -1
            with(binding) {
                // Does nothing until a profile state has shown one of the two header parts.
                if (userPart.visibility != View.VISIBLE && loginPart.visibility != View.VISIBLE) return@setOnClickListener
                if (isGuest) {
                    requireActivity().finish()
                    authChooseViewModel.navigateToAuth("/more/settings")
                } else {
                    val phoneNumber = Utils.formatPhoneFromRaw(settingsViewModel.profilesUseCase.getUserPhone()).orEmpty()
                    val intent = Intent(requireContext(), ProfilesActivity::class.java)
                    // The formatted phone is passed to the profiles screen through the
                    // ProfilesActivity extension property on the intent.
                    with(ProfilesActivity) {
                        intent.userMobilePhone = phoneNumber
                    }
                    startActivity(intent)
                }
            }
        }
        avatarArea.setOnFocusChangeListener { _, hasFocus ->
            avatarArea.isSelected = hasFocus
        }
        return avatarArea
    }

    /** The signed-in header: avatar, profile name and phone fade in; the avatar area opens the profiles. */
    private fun showUserPart(profile: ProfileForUI?) {
        with(binding) {
            loginPart.visibility = View.GONE
            userPart.visibility = View.VISIBLE
            AnimatorSet().apply {
                // The avatar, name and phone fade in together over 400 ms.
                playTogether(fadeInAnimation(avatar), fadeInAnimation(headerName), fadeInAnimation(phone))
                duration = 400
                start()
                animatorSets.add(this)
            }
            initAvatarArea(false)
            headerName.text = profile?.name
            // The phone comes from the profile use case, not from the ProfileForUI argument.
            phone.text = Utils.formatPhoneFromRaw(settingsViewModel.profilesUseCase.getUserPhone())
            try {
                // A profile without an avatar loads the stub with a circle crop instead.
                AvatarDrawableUtil.getAvatarRequest(requireActivity(), profile?.avatar!!)
                    .apply(RequestOptions().transform(MaskTransformation(R.drawable.content_screen_person_mask)))
                    .placeholder(R.drawable.select_avatar_stub)
                    .into(avatar)
            } catch (ex: Throwable) {
                Glide.with(requireContext()).load(R.drawable.select_avatar_stub)
                    .apply(RequestOptions().circleCrop())
                    .into(avatar)
            }
        }
    }

    private fun showLoginPart() {
        with(binding) {
            userPart.visibility = View.GONE
            loginPart.visibility = View.VISIBLE
            AnimatorSet().apply {
                // The login icon and text fade in together over 400 ms.
                playTogether(fadeInAnimation(imgLogin), fadeInAnimation(login))
                duration = 400
                start()
                animatorSets.add(this)
            }
        }
        initAvatarArea(true)
    }

    /**
     * Order matters, because positions are saved as indices. Example: an OTT guest gets
     * application settings, channel list and support (3 rows). A signed-in standard customer on
     * another box type gets application settings, support, services, favorite and history (5
     * rows).
     */
    private fun getSettingsMenu(boxDeviceType: BoxDeviceType, customerType: CustomerType): List<SettingsItem> {
        val list = ArrayList<SettingsItem>()

        list.add(SettingsItem(getString(R.string.application_settings), R.drawable.ic_settings_unselected))

        if (boxDeviceType == BoxDeviceType.OTT) {
            list.add(SettingsItem(getString(R.string.app_settings), R.drawable.ic_chanel_list_settings))
        }

        list.add(SettingsItem(getString(R.string.support_text), R.drawable.ic_support))

        if (!isGuest()) {
            list.add(SettingsItem(getString(R.string.services), R.drawable.ic_subscribes))
            // customerType is passed in from the fragment field, which starts as STANDARD.
            if (customerType == CustomerType.STANDARD) {
                list.add(SettingsItem(getString(R.string.favorite), R.drawable.ic_favorite))
                list.add(SettingsItem(getString(R.string.history), R.drawable.ic_history))
            }
        }
        return list
    }

    /**
     * Negative input is clamped to 0 before stepping, so nextPosition(-3) targets row 1. Rows that
     * are not focusable are skipped by recursing forward. It stops silently when the target row
     * has no laid-out view holder.
     */
    fun nextPosition(index: Int) {
        var index = index
        if (index < 0) index = 0
        index++
        val layoutManager = binding.settingsRecyclerView?.layoutManager
        layoutManager?.scrollToPosition(index)
        val viewHolder = binding.settingsRecyclerView?.findViewHolderForAdapterPosition(index) ?: return
        val itemView = viewHolder.itemView ?: return
        if (!itemView.isFocusable) {
            nextPosition(index)
        } else {
            itemView.requestFocus()
        }
    }

    /**
     * Clamps then steps back, so prevPosition(0) targets -1; no view holder is found there and the
     * call returns without moving focus. Non-focusable rows are skipped by recursing backward.
     */
    fun prevPosition(index: Int) {
        var index = index
        if (index < 0) index = 0
        index--
        val layoutManager = binding.settingsRecyclerView?.layoutManager
        layoutManager?.scrollToPosition(index)
        val viewHolder = binding.settingsRecyclerView.findViewHolderForAdapterPosition(index) ?: return
        val itemView = viewHolder.itemView ?: return
        if (!itemView.isFocusable) {
            prevPosition(index)
        } else {
            itemView.requestFocus()
        }
    }
}
