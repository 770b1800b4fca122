/*
 * A view that, on creation, sets the player_lib_zoom_border drawable from resources as its
 * background and does nothing else.
 */
package ru.drateza.drateza_player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R

class ZoomBorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        background = ResourcesCompat.getDrawable(resources, R.drawable.player_lib_zoom_border, null)
    }
}
