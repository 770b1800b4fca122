/*
 * Routes a view click to one of many handlers, chosen by the integer kind fixed when the listener
 * is built. Each click casts the stored target to the type its kind expects and then calls into
 * it. The handlers cover the player settings menu, text field end icons, content screen views that
 * turn clicks into events, an on-screen numeric keyboard, and back or close actions on fragments
 * and activities. The listener keeps no other state. A target whose type does not match its kind
 * throws ClassCastException when clicked.
 */
package androidx.leanback.app

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button

import androidx.media3.common.BasePlayer
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayerImpl

import kotlin.UnsignedKt

import ru.valvonex.player.flow.BasePlaybackFlowController
import ru.valvonex.sdk.R
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionView
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionViewImpl
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesView
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesViewImpl
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingView
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingViewImpl
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsView
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsViewImpl
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListView
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListViewImpl
import ru.telvolin.feature_purchases.features.promocode.ApplyPromocodeViewImpl
import ru.telvolin.mtstv.UtilKt
import ru.telvolin.mtstv.atv_keyboard.view.NumericKeyboardView
import ru.telvolin.mtstv.common.book.OnScreenClosedByCross
import ru.telvolin.mtstv.common.disabling_subscriptions.DisablingSubscriptionsFragment
import ru.telvolin.mtstv.common.finblock.FinBlockPanelFragment
import ru.telvolin.mtstv.common.fragment.HuaweiErrorFragment
import ru.telvolin.mtstv.common.fragment.PromoSubscriptionsFragment
import ru.telvolin.mtstv.common.fragment.QRInfoFragment
import ru.telvolin.mtstv.common.login.AuthErrorFragment
import ru.telvolin.mtstv.common.media.tv.controls.epg.adapters.ChannelsAdapter
import ru.telvolin.mtstv.common.ui.BaseLauncherActivity
import ru.terrakok.cicerone.Router

/**
 * The target and kind must be set together so that they match. Kinds 0 to 27 have their own
 * branches, and any other value, negative ones included, expects a ChannelsAdapter.
 */
class `SubscriptionsFragment$$ExternalSyntheticLambda2`(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // When the fragment is not attached, activity is null and the click does nothing.
            0 -> {(target as androidx.leanback.app.SubscriptionsFragment).activity?.finish()
                return}
            1 -> {(target as ChannelsAdjustFragment).onBackPressed()
                return}
            2 -> {val target = target as androidx.media3.ui.PlayerControlView.TextTrackSelectionAdapter
                // The parameters are rebuilt only when a player exists and reports that it accepts
                // track-selection parameters. Otherwise the click does nothing and the settings
                // window stays open.
                if (target.`this$0`.player != null && (target.`this$0`.player as androidx.media3.common.BasePlayer).isCommandAvailable(
                        Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    (target.`this$0`.player as ExoPlayerImpl).trackSelectionParameters =
                        (target.`this$0`.player as androidx.media3.exoplayer.ExoPlayerImpl).trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO).build()
                    // Row 1 of the settings menu is the audio track entry
                    target.`this$0`.settingsAdapter.subTexts.set(1,
                        target.`this$0`.resources.getString(R.string.exo_track_selection_auto))
                    // The window closes only after the parameters were applied, since this call
                    // sits inside the check.
                    target.`this$0`.settingsWindow.dismiss()
                }
                return}
            3 -> {val target = target as androidx.media3.ui.PlayerControlView.SettingViewHolder
                // The position is read at click time, so it matches the row as it is bound now.
                // Any position other than 0 or 1, including -1 for a row with no adapter position,
                // takes the else branch and just closes the window.
                val bindingAdapterPosition = target.bindingAdapterPosition
                val this_ = target.`this$0`
                val anchorView = this_.settingsButton
                // Row 0 is playback speed, row 1 is audio track selection
                val adapter = when (bindingAdapterPosition) {
                    0 -> this_.playbackSpeedAdapter
                    1 -> this_.audioTrackSelectionAdapter
                    else -> {
                        this_.settingsWindow.dismiss()
                        return
                    }
                }
                // The settings window is reused to show the chosen submenu, anchored to the
                // settings button.
                this_.displaySettingsWindow(adapter, anchorView)
                return}
            4 -> {val target = target as androidx.media3.ui.PlayerControlView.TextTrackSelectionAdapter
                // Same guard as the audio branch. Here the text overrides are cleared, and the new
                // parameters start from the current ones, so every other setting carries over.
                if (target.`this$0`.player != null && (target.`this$0`.player as BasePlayer).isCommandAvailable(
                        Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    (target.`this$0`.player as ExoPlayerImpl).trackSelectionParameters =
                        (target.`this$0`.player as ExoPlayerImpl).trackSelectionParameters.buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                            .setIgnoredTextSelectionFlags().build()
                    target.`this$0`.settingsWindow.dismiss()
                }
                return}
            5 -> {val target = target as com.google.android.material.datepicker.MaterialDatePicker<*>
                target.dateSelector
                throw NullPointerException()}
            6 -> {val target = target as com.google.android.material.textfield.ClearTextEndIconDelegate
                // The edit text may be absent. When it is present, the text is cleared first and
                // the icon state is refreshed after, so the icon matches the now empty field.
                if (target.editText != null) {
                    target.editText.text?.clear()
                    target.refreshIconState()
                }
                return}
            7 -> {val target = target as com.google.android.material.textfield.DropdownMenuEndIconDelegate
                return target.showHideDropdown()}
            8 -> {val target = target as com.google.android.material.textfield.PasswordToggleEndIconDelegate
                if (target.editText != null) {
                    // The cursor end is read before the transformation changes and put back after
                    // it. It is -1 when there is no selection, and then nothing is restored.
                    val selectionEnd = target.editText.selectionEnd
                    // This toggles the mode: a password transformation is removed to show the
                    // text, and any other transformation, or none, is replaced by the password
                    // one.
                    if (target.editText != null && target.editText.transformationMethod is PasswordTransformationMethod) {
                        target.editText.transformationMethod = null
                    } else {
                        target.editText.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        target.editText.setSelection(selectionEnd)
                    }
                    target.refreshIconState()
                }
                return}
            9 -> {
                // The controller and the clicked view are handed to the controller's own static
                // handler.
                return BasePlaybackFlowController.`$r8$lambda$tPW0xgJ8h3S7GdqLCpJIrm6VQ6E`(
                    target as BasePlaybackFlowController, view)}
            // Kinds 10 to 13 and 15 turn the click into a fixed event on their view. The clicked
            // view itself is not passed along.
            10 -> {return (target as DescriptionViewImpl).dispatch(DescriptionView.Event.OnDescriptionClicked)}
            11 -> {return (target as FavoritesViewImpl).dispatch(FavoritesView.Event.OnButtonClicked)}
            12 -> {return (target as UserRatingViewImpl).dispatch(UserRatingView.Event.OnButtonClicked)}
            13 -> {return (target as SeriesDetailsViewImpl).dispatch(SeriesDetailsView.Event.OnSeriesRetryClicked)}
            // Kinds 14 and 16 wrap plain functions. Kind 14 receives the clicked view, and kind 16
            // receives nothing.
            14 -> {return (target as Function1<View, Unit>).invoke(view)}
            15 -> {return (target as MusicListViewImpl).dispatch(MusicListView.Event.OnRetryAuthClicked)}
            16 -> {return (target as Function0<Unit>).invoke()}
            17 -> {
                val applyPromocodeViewImpl = target as ApplyPromocodeViewImpl
                // The screen close is recorded first, with the screen name, the screen it was
                // opened from and a fixed label. Only then does the router fetched through
                // UtilKt.get exit.
                UnsignedKt.sendScreenClose(applyPromocodeViewImpl.analytics, applyPromocodeViewImpl.analyticsData, "promocode", applyPromocodeViewImpl.analyticsData.fromAnalytics.fromScreen, "крестик вверху")
                (UtilKt.get(Router::class.java, null, null) as Router).exit()
                return}
            18 -> {
                val view2 = target as NumericKeyboardView
                val id: CharSequence
                // Button keys append their own label, so a key showing "7" appends "7". Keys that
                // are not buttons are matched by id: space, backspace or enter. Any other id is
                // ignored.
                if (view is Button) {
                    id = view.text
                } else {
                    val viewId = view.id
                    if (viewId == atv.version.mts.R.id.keyboard_space) {
                        view2.appendText(" ")
                        return
                    } else if (viewId == atv.version.mts.R.id.keyboard_backspace) {
                        view2.backspace()
                        return
                    } else {
                        if (viewId == atv.version.mts.R.id.keyboard_enter) {
                            // On enter, the key callback is told "enter" before anything else.
                            // With no finish callback, the keyboard hides and the focused field is
                            // tagged "prevent_focus" before it is given focus again. With one, the
                            // finish callback gets the focused field, which may be null.
                            val callback = view2.onKeyPressedCallback
                            if (callback != null) {
                                callback.invoke("enter")
                            }
                            val onFinishCallback = view2.onFinishCallback
                            if (onFinishCallback == null) {
                                view2.hide()
                                val view1 = view2._focusedText
                                if (view1 != null) {
                                    view1.setTag("prevent_focus")
                                }
                                if (view1 == null) {
                                    return
                                }
                                view1.requestFocus()
                                return
                            }
                            onFinishCallback.invoke(view2._focusedText)
                            return
                        }
                        return
                    }
                }
                view2.appendText(id)
                return}
            19 -> {val target = this.target as ru.telvolin.mtstv.common.book.BookDetailsFragment
                // The view model receives the close-by-cross intent before the fragment closes, so
                // the intent is sent while the fragment is still open.
                target.vm.executeIntent(OnScreenClosedByCross)
                target.close()
                return}
            20 -> {val target = this.target as DisablingSubscriptionsFragment
                return target.dismissInternal(false, false)}
            21 -> {val target = this.target as ru.telvolin.mtstv.common.filters.FiltersActivity
                return target.onBackPressed()}
            22 -> {val target = this.target as ru.telvolin.mtstv.common.filters.mgw.MgwFiltersActivity
                return target.onBackPressed()}
            23 -> {
                (target as FinBlockPanelFragment).activity?.onBackPressed()
                return}
            24 -> {
                return (target as HuaweiErrorFragment).router.exit()}
            25 -> {
                (target as PromoSubscriptionsFragment).activity?.finish()
                return}
            26 -> {
                return (target as QRInfoFragment).onBackPressed()}
            27 -> {val target = this.target as AuthErrorFragment
                // Inside a launcher activity the router exits one screen. In any other activity it
                // finishes the whole chain.
                if (target.requireActivity() is BaseLauncherActivity) {
                    return target.router.exit()
                } else {
                    return target.router.finishChain()
                }}
            else -> {val target = target as ChannelsAdapter
                target.favouriteButtonClickListener.invoke()
                return}
        }
    }
}
