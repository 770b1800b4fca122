/*
 * Builds and refreshes the settings screen of SettingsFragment from one callback type whose branch
 * is fixed by classId at construction. classId 0 takes a device type, registers click actions and
 * submits the menu list. classIds 1 and 2 pass integer events to the Int overload, 3 shows the
 * login part on a failure, and any other id renders a profile state. Every branch reads or writes
 * state held on the shared fragment, such as deviceType, actionsForItem, customerType, binding and
 * animatorSets. Actions must be put into actionsForItem before the items are built, because the
 * item filter checks that map.
 */
package ru.telvolin.mtstv.common.settings

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.MaskTransformation
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.heprers.AvatarDrawableUtil
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.telvolin.mtstv.core.view_utils.hide

/**
 * classId picks the branch and so the runtime type that p1 must have; a mismatched argument fails
 * its cast with ClassCastException.
 */
internal class SettingsMenuCallback(
    private val fragment: SettingsFragment,
    private val classId: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val deviceType = p1 as BoxDeviceType
                fragment.deviceType = deviceType
                if (
                    listOf(
                        BoxDeviceType.TVSET,
                        BoxDeviceType.OTT,
                        BoxDeviceType.IPTV
                    ).contains(deviceType))
                {
                    // The reminder action is registered only for TVSET, OTT and IPTV.
                    fragment.actionsForItem[R.drawable.ic_reminder] = ::menuItemClickCallback
                }
                // Promo is registered for every non-IPTV type, and for IPTV only when the config
                // provider's flag allows it.
                if (deviceType != BoxDeviceType.IPTV || (fragment.configParameterProvider as ConfigParameterProviderImpl).isPromocodeIptvVisible()) {
                    fragment.actionsForItem[R.drawable.ic_promo] = ::menuItemClickCallback
                }
                // With no adapter the method returns after the actions are registered, so no list
                // is submitted.
                val settingsAdapter = fragment.settingsAdapter ?: return
                val items = ArrayList<SettingsItem>()
                fragment.deviceType?.let {
                    // Only signed-in OTT or TVSET users get the avatar row, marked by id -4 with
                    // position 0.
                    if (!fragment.isGuest() && listOf(BoxDeviceType.OTT, BoxDeviceType.TVSET).contains(it)) {
                        fragment.customerType = fragment.settingsViewModel.profilesUseCase.customerType
                        // Avatars row placed before the menu items
                        items.add(
                            SettingsItem(
                                -4,
                                "",
                                0,
                                customerType = fragment.customerType
                            )
                        )
                    }
                }
                // Guests and users read different icon and name arrays; each pair is matched by
                // index.
                val typedArray = fragment.resources.obtainTypedArray(
                    if (fragment.isGuest()) {
                        App.getInstance()
                        R.array.settings_icons_guest_atv
                    } else R.array.settings_icons
                )
                val names = fragment.resources.getStringArray(
                    if (fragment.isGuest()) {
                        App.getInstance()
                        R.array.settings_names_guest_atv
                    } else R.array.settings_names
                )
                // If the lengths differ, no array entries are added, though the avatar row may
                // still be submitted.
                if (typedArray.length() == names.size) {
                    for (i in names.indices) {
                        val name = names[i]
                        // getResourceId returns 0 for an entry that is not a resource; such
                        // entries skip every filter below and are added.
                        val icon = typedArray.getResourceId(i, 0)
                        if (icon != 0) {
                            // Developer mode appears only when an action for it has been
                            // registered.
                            if (icon == R.drawable.ic_developer_mode_white_24dp && !fragment.actionsForItem.containsKey(R.drawable.ic_developer_mode_white_24dp)) {
                                continue
                            }
                            // Channel scan is always left out of the list.
                            if (icon == R.drawable.ic_channel_scan) {
                                App.getInstance()
                                continue
                            } else if (icon == R.drawable.ic_my_films ||
                                icon == R.drawable.ic_history ||
                                icon == R.drawable.ic_favorite ||
                                icon == R.drawable.ic_subscribes ||
                                icon == R.drawable.ic_settings_my_devices ||
                                icon == R.drawable.ic_chanel_list_settings ||
                                icon == R.drawable.ic_promo ||
                                icon == R.drawable.ic_reminder)
                            {
                                // These icons are dropped when isGuestOrHasNoAction returns true
                                // for them; any other icon is dropped only when it has no
                                // registered action.
                                if (fragment.isGuestOrHasNoAction(icon)) {
                                    continue
                                }
                            } else if (!fragment.actionsForItem.containsKey(icon)) {
                                continue
                            }
                        }
                        // Positions start at 1 after the avatar row's 0, so the third name, at
                        // index 2, gets position 3.
                        items.add(SettingsItem(icon, name, i + 1))
                    }
                }
                // The TypedArray must be recycled once read; this runs whether or not the loop
                // ran.
                typedArray.recycle()
                fragment.settingsViewModel.getDeviceSerialUseCase
                settingsAdapter.submitList(items)
            }
            // Both ids route to the Int overload, which tells them apart by classId again.
            1 -> invoke((p1 as Number).toInt())
            2 -> invoke((p1 as Number).toInt())
            3 -> {
                // Any Throwable leads to the login part; the cast only checks the type.
                p1 as Throwable
                fragment.showLoginPart()
            }
            else -> {
                // Every classId other than 0 to 3 lands here and expects a ProfileState.
                val state = p1 as SettingsViewModel.ProfileState
                when (state) {
                    is SettingsViewModel.ProfileState.Guest -> {
                        fragment.showLoginPart()
                    }
                    is SettingsViewModel.ProfileState.User -> {
                        with(fragment.binding) {
                            loginPart.visibility = View.GONE
                            userPart.visibility = View.VISIBLE

                            // The set is kept in the fragment's animatorSets while it fades the
                            // avatar, name and phone in together over 400 ms.
                            fragment.animatorSets += AnimatorSet().apply {
                                playTogether(
                                    SettingsFragment.fadeInAnimation(avatar),
                                    SettingsFragment.fadeInAnimation(headerName),
                                    SettingsFragment.fadeInAnimation(phone)
                                )
                                duration = 400L
                                start()
                            }
                            fragment.initAvatarArea(false)

                            val profile: ProfileForUI? = state.profile
                            headerName.text = profile?.name
                            // The phone comes from the profiles use case, not from the state's
                            // profile.
                            val formattedPhoneNumber: String = Utils.formatPhoneFromRaw(fragment.settingsViewModel.profilesUseCase.userPhone)
                            phone.text = formattedPhoneNumber

                            try {
                                // The !! throws when the profile or its avatar is null; that
                                // error, or any other from the request, is caught and the stub is
                                // loaded with a circle crop instead.
                                AvatarDrawableUtil.getAvatarRequest(fragment.requireActivity(), profile?.avatar!!)
                                    .apply(RequestOptions().transform(MaskTransformation(R.drawable.content_screen_person_mask), true))
                                    .placeholder(R.drawable.select_avatar_stub)
                                    .into(avatar)
                            } catch (ex: Throwable) {
                                val context: Context = fragment.requireContext()
                                (Glide.with(context) as GlideRequests)
                                    .load(R.drawable.select_avatar_stub)
                                    .apply(RequestOptions().circleCrop())
                                    .into(avatar)
                            }
                        }
                    }
                }
            }
        }
    }

    fun invoke(p1: Int) {
        when (classId) {
            1 -> {
                // For classId 1 this acts only when the avatar row is absent: the type is null,
                // the user is a guest, or the type is neither OTT nor TVSET. Then 0 focuses the
                // avatar area and 1 scrolls the list to the top; other values do nothing.
                if (fragment.deviceType == null || fragment.isGuest() || !listOf(
                        BoxDeviceType.OTT,
                        BoxDeviceType.TVSET
                    ).contains(fragment.deviceType)
                ) {
                    if (p1 == 0) {
                        fragment.binding.avatarArea.requestFocus()
                    }
                    if (p1 == 1) {
                        fragment.binding.settingsRecyclerView.smoothScrollToPosition(0)
                    }
                }
            }
            else -> {
                // For classId 2, any id except the reminder icon hides the message layout.
                if (p1 != R.drawable.ic_reminder) {
                    hide(fragment.binding.settingsMessageLayout, true)
                }
            }
        }
    }

    /**
     * This is the action registered for both reminder and promo, but only the reminder id leads to
     * any navigation.
     */
    private fun menuItemClickCallback(id: Int) {
        when (id) {
            R.drawable.ic_reminder -> {
                if (fragment.isGuest()) {
                    fragment.parentFragmentManager.apply {
                        // Guests get the login screen in fragment_container; the back stack entry
                        // named after SettingsFragment lets back return to settings.
                        beginTransaction().replace(
                            R.id.fragment_container,
                            LoginFragment(),
                            LoginFragment.tag
                        ).addToBackStack(SettingsFragment.tag)
                            .commit()
                    }
                } else {
                    // Signed-in users open their reminders list instead.
                    fragment.replaceFragment(MyRemindersFragment.create(), MyRemindersFragment.TAG)
                }
            }
        }
    }
}
