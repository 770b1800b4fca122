/*
 * Packs one integer and one object into a Runnable, and when run it hands them to one of eleven
 * handlers chosen by classId. The handlers cover a PurchaseChecker listener, a font-retrieval
 * failure, audio focus changes for two player libraries, side-sheet settling, a TextView, the
 * numeric keyboard sheet, an advertising animation, two channel card views and a nullable String.
 * Each branch casts obj to the type it needs, so a caller must pair every classId with an object
 * of that type or run() throws ClassCastException.
 */
package ru.valvonex.sdk

import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.AudioFocusManager
import androidx.media3.ui.`HtmlUtils$$ExternalSyntheticOutline0`
import atv.version.mts.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.yandex.metrica.`l$a$$ExternalSyntheticOutline0`
import ru.valvonex.download.offlinecatalog.PurchaseChecker
import ru.valvonex.utils.ViewUtils
import ru.telvolin.mtstv.atv_keyboard.view.NumericKeyboardView
import ru.telvolin.mtstv.common.media.tv.controls.advertising_animation.AdvertisingAnimationView
import ru.telvolin.mtstv.common.posters2.view.ChannelCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.ChannelWithFavoritesCardLayoutView
import ru.telvolin.music.utils.UtilsCore

class IviSdkLambda4 private constructor(
    val classId: Int,
    val intArg: Int,
    val obj: Any?
) : Runnable {
    /**
     * Both public constructors only reorder their arguments into the private one; their differing
     * parameter orders give each a distinct signature.
     */
    constructor(intArg: Int, obj: Any?, classId: Int) : this(classId, intArg, obj)

    constructor(obj: Any?, intArg: Int, classId: Int) : this(classId, intArg, obj)

    override fun run() {
        // Values 0 through 9 select the branches below; any other classId falls to the last
        // branch, which treats obj as a nullable String.
        when (this.classId) {
            0 -> IviSdk.`$r8$lambda$fQysUyu_TRMTT_KSZBswsdfXqDg`(this.intArg, this.obj as PurchaseChecker.Listener)
            1 -> (this.obj as ResourcesCompat.FontCallback).onFontRetrievalFailed(this.intArg)
            2 -> {
                // The listener's enclosing manager turns the focus change into a player command
                // and a focus state; on AUDIOFOCUS_LOSS the command is issued before focus is
                // abandoned.
                val manager = (this.obj as AudioFocusManager.AudioFocusListener).`this$0`
                when (val focusChange = this.intArg) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        manager.setAudioFocusState(1)
                        manager.executePlayerCommand(1)
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        manager.executePlayerCommand(-1)
                        manager.abandonAudioFocusIfHeld()
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        // A duckable loss records state 3 and returns without any player command,
                        // unless attributes exist with contentType 1, in which case it falls
                        // through to the same pause path as a plain transient loss.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            val audioAttributes = manager.audioAttributes
                            // Speech content is paused instead of ducked
                            if (audioAttributes == null || audioAttributes.contentType != 1) {
                                manager.setAudioFocusState(3)
                                return
                            }
                        }
                        // In a transient loss, command 0 goes out before state 2 is recorded.
                        manager.executePlayerCommand(0)
                        manager.setAudioFocusState(2)
                    }
                    else -> `HtmlUtils$$ExternalSyntheticOutline0`.m("Unknown focus change type: ", focusChange, "AudioFocusManager")
                }
            }
            3 -> {
                // This uses the same mapping as branch 2, applied to the exoplayer2 manager class,
                // so a change to either branch must be copied to the other.
                val manager2 = (this.obj as com.google.android.exoplayer2.AudioFocusManager.AudioFocusListener).`this$0`
                when (val focusChange2 = this.intArg) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        manager2.setAudioFocusState(1)
                        manager2.executePlayerCommand(1)
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        manager2.executePlayerCommand(-1)
                        manager2.abandonAudioFocusIfHeld()
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        if (focusChange2 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                            val audioAttributes2 = manager2.audioAttributes
                            // Speech content is paused instead of ducked
                            if (audioAttributes2 == null || audioAttributes2.contentType != 1) {
                                manager2.setAudioFocusState(3)
                                return
                            }
                        }
                        manager2.executePlayerCommand(0)
                        manager2.setAudioFocusState(2)
                    }
                    else -> `l$a$$ExternalSyntheticOutline0`.m(38, "Unknown focus change type: ", focusChange2, "AudioFocusManager")
                }
            }
            4 -> {
                val sideSheetBehavior = this.obj as SideSheetBehavior<*>
                // If viewRef yields no View, the call is skipped and the runnable does nothing;
                // otherwise intArg and false are handed to startSettling$1.
                val view = sideSheetBehavior.viewRef.get() as? View
                view?.let { sideSheetBehavior.`startSettling$1`(it, this.intArg, false) }
            }
            5 -> ViewUtils.`$r8$lambda$mQLfec2HqjOezNlIU96PvPkEkS4`(this.obj as TextView, this.intArg)
            6 -> {
                val keyboardView = this.obj as NumericKeyboardView
                val behavior = keyboardView.keyboardBehaviour
                if (behavior != null) {
                    // With no keyboardBehaviour, nothing changes. Expanding lets children take
                    // focus and moves it to the keyboard_five button. Any other state blocks child
                    // focus, so no key can keep focus while the sheet is not expanded.
                    if (this.intArg == BottomSheetBehavior.STATE_EXPANDED) {
                        keyboardView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                        keyboardView.findViewById<Button>(R.id.keyboard_five).requestFocus()
                    } else {
                        keyboardView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                    // In both cases focusability is set before the sheet state changes.
                    behavior.`setState$1`(this.intArg)
                }
            }
            7 -> AdvertisingAnimationView.`$r8$lambda$ZkoILy40FFR9nsNgNHDsvI8Vvbo`(this.obj as AdvertisingAnimationView, this.intArg)
            8 -> ChannelCardLayoutView.`$r8$lambda$RqVms05Os1JBKUcifCxVornUhEI`(this.intArg, this.obj as ChannelCardLayoutView)
            9 -> ChannelWithFavoritesCardLayoutView.`$r8$lambda$TRXH4JRncHfOOBcdIjmMzc2puTY`(this.intArg, this.obj as ChannelWithFavoritesCardLayoutView)
            else -> UtilsCore.`$r8$lambda$w4GrF_PZnlCvbsnOcq4C9DepzSU`(this.intArg, this.obj as String?)
        }
    }
}
