/*
 * Turns a subtitle cue into its plain text, using an empty string when the cue has none.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.text.Cue

internal object CuesStringMapper : (Cue) -> String {
    override fun invoke(cue: Cue): String = cue.text?.toString() ?: ""
}
