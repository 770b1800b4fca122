/*
 * Observer shared by several launcher view-model streams, with classId choosing which one it
 * serves: the notification badge, profile changes that rebuild the top menu, the payment block
 * with its QR code, and menu focus. Each branch casts the incoming value to the type it expects,
 * so an instance must be registered only on its matching stream or the cast throws. On profile
 * changes the page list is recomputed and its titles are diffed against the adapter's current
 * titles, so only the affected positions are notified.
 */
package ru.telvolin.mtstv.common.ui

import android.view.View

import atv.version.mts.R

import com.bumptech.glide.Glide

import kotlin.math.min

import timber.log.Timber

import ru.telvolin.mtstv.common.cards.LauncherMenuItem
import ru.telvolin.mtstv.common.notifications.NotificationCounterState
import ru.telvolin.mtstv.common.settings.SettingsViewModel
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper
import ru.telvolin.mtstv.core.view_utils.views.posters2.NavigationButtonsLayout

class BaseLauncherActivityObserveVm(
    private val activity: BaseLauncherActivity,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                // A null state leaves the badge as it is.
                val state = value as NotificationCounterState?
                if (state != null) {
                    activity.findViewById<NavigationButtonsLayout>(R.id.navigationButtonsLayout)
                        .setUnreadMessages(state.count, state.hasUnreadMessages)
                }
            }
            1 -> {
                val state = value as SettingsViewModel.ProfileState?
                Timber.v("settingsViewModel.currentProfile activity $state")
                // The menu is rebuilt only after pages have been loaded once. The profile below is
                // updated either way.
                if (activity.pages != null) {
                    val newItems = activity.pagesInfoUseCase.invoke()
                    activity.pages = newItems
                    val stringTitles = newItems.map { it.title }
                    // Only positions whose header changed, appeared or disappeared are notified
                    val adapter = activity.topMenuAdapter
                    val oldTitles = adapter.menuHeaderNames
                    // The new titles are stored before any notify call, so rebinds read the new
                    // list.
                    adapter.menuHeaderNames = stringTitles
                    // Example: old titles [A,B,C] and new [A,D] mark index 1 as changed, then
                    // remove one item starting at position 2.
                    for (index in 0 until min(stringTitles.size, oldTitles.size)) {
                        if (stringTitles[index] != oldTitles[index]) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                    if (oldTitles.size > stringTitles.size) {
                        adapter.notifyItemRangeRemoved(stringTitles.size, oldTitles.size - stringTitles.size)
                    } else if (oldTitles.size < stringTitles.size) {
                        // Example: old [A] and new [A,B,C] notify insertions at 1 and then at 2.
                        for (index in oldTitles.size until stringTitles.size) {
                            adapter.notifyItemInserted(index)
                        }
                    }
                }
                // Guest clears the current profile by passing null. Any other state, null
                // included, leaves the profile unchanged.
                when (state) {
                    SettingsViewModel.ProfileState.Guest -> activity.setCurrentProfile(null)
                    is SettingsViewModel.ProfileState.User -> activity.setCurrentProfile(state.profile)
                    else -> Unit
                }
            }
            2 -> {
                // The value must be a Boolean. True shows the payment block and its QR code, and
                // false hides the block with GONE, so it takes no space.
                if (value as Boolean) {
                    activity.binding.finBlockView.visibility = View.VISIBLE
                    // The QR bitmap is sized to the QRCode view's width, which is zero before
                    // that view is laid out, so generation waits for the first layout.
                    if (activity.binding.QRCode.width > 0) {
                        loadQr()
                    } else {
                        activity.binding.QRCode.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                            ) {
                                // The listener removes itself at the first layout with a non-zero
                                // width, so the QR is generated only once per wait.
                                if (v.width > 0) {
                                    v.removeOnLayoutChangeListener(this)
                                    loadQr()
                                }
                            }
                        })
                    }
                } else {
                    activity.binding.finBlockView.visibility = View.GONE
                }
            }
            else -> {
                // Selection is debounced. The first focus selects at once; each later focus
                // cancels any pending run and reschedules it 500 ms later, so during rapid moves
                // only the last focused item is selected.
                activity.focusedMenu = value as LauncherMenuItem
                if (activity.isFirstMenuFocus) {
                    activity.selectMenuRunnable.run()
                    activity.isFirstMenuFocus = false
                } else {
                    activity.handler.removeCallbacks(activity.selectMenuRunnable)
                    activity.handler.postDelayed(activity.selectMenuRunnable, 500L)
                }
            }
        }
    }

    /**
     * Builds the QR bitmap for the fixed payment link at the view's current width and lets Glide
     * put it into the view.
     */
    private fun loadQr() {
        Glide.with(activity).load(
            QrWrapper.generateDefaultCompatibleQrAsBitmap(
                activity.binding.QRCode.width,
                0,
                "https://payment.example/internet-tv"
            )
        ).into(activity.binding.QRCode)
    }

}
