/*
 * Supplies the given frame layout as the ad view group; classId makes no difference, since both
 * branches return the same layout.
 */
package ru.drateza.drateza_player.platform_impl

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.AdViewProvider

class PlatformPlayerClientLambda3(
    private val layout: FrameLayout,
    private val classId: Int
) : AdViewProvider {
    override fun getAdViewGroup(): ViewGroup {
        return when (classId) {
            0 -> layout
            else -> layout
        }
    }
}
