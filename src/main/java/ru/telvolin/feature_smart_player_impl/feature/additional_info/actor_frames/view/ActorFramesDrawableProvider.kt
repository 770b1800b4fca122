/*
 * Loads the stroke paint, the frame colors, the stroke widths and the corner radius for drawing
 * actor frames once per instance, along with the current display size. The single paint fixes only
 * antialiasing and stroke style. Color and thickness are kept as separate values for the selected
 * and unselected cases.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.os.Build
import android.view.WindowManager
import atv.version.mts.R

internal class ActorFramesDrawableProvider(
    context: Context
) {
    // ресурсы для рисования кадров
    val res: Resources = context.resources
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * A null theme resolves the colors without theme attributes.
     */
    val frameColorSelected: Int = res.getColor(R.color.MTS_TV_SKY_BLUE, null)
    val frameColorNotSelected: Int = res.getColor(R.color.MTS_TV_CRAYOLA, null)
    val frameThicknessSelected: Float = res.getDimension(R.dimen.actor_frame_thickness_selected)
    val frameThicknessNotSelected: Float = res.getDimension(R.dimen.actor_frame_thickness_not_selected)
    val cornerRadius: Float = res.getDimension(R.dimen.actor_frame_radius)
    val displayWidth: Int
    val displayHeight: Int

    /**
     * From API 30 (R) onward, the size comes from the current window metrics bounds. Older
     * versions use the defaultDisplay width and height. Each branch assigns both vals, as Kotlin
     * requires.
     */
    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayWidth = wm.currentWindowMetrics.bounds.width()
            displayHeight = wm.currentWindowMetrics.bounds.height()
        } else {
            val display = wm.defaultDisplay
            displayWidth = display.width
            displayHeight = display.height
        }
    }
}
