/*
 * Styles the rows of a leanback guided-action list. On each bind it sets a font and a pixel text
 * size on the title and description, resets every part of the row to the unselected colors, and
 * installs a focus listener on the row. On gaining focus the title turns bold and focusListener
 * may be told; on losing it the colors are reset again and the title returns to normal weight.
 * focusListener is read when a focus event fires, not when the row is bound, so it can be set or
 * replaced after binding.
 */
package ru.telvolin.mtstv.common.login

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import atv.version.mts.R
import ru.telvolin.mtstv.common.utils.fontStyle
import ru.telvolin.mtstv.common.views.GuidedActionsStylistNoPadding

open class CommonGuidedActionStylist : GuidedActionsStylistNoPadding() {

    /** Told of focus gained on a package action (the action, true). */
    var focusListener: ((GuidedAction, Boolean) -> Unit)? = null

    /**
     * The base binding runs first; the font, size and colors below are applied on top of it on
     * every bind and rebind of a row.
     */
    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)

        val item = vh.itemView
        val context = item.context
        val titleView = vh.getTitleView()
        // getDimension gives pixels as a float and toInt drops the fraction (24.75 becomes 24).
        // COMPLEX_UNIT_PX then applies that value as is, with no further scaling.
        val titleTextSize = context.resources.getDimension(R.dimen.guaide_action_title_text_size).toInt()
        titleView.typeface = ResourcesCompat.getFont(titleView.context, R.font.mts_sans_regular)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        val descriptionView = vh.getDescriptionView()
        val descriptionTextSize =
            context.resources.getDimension(R.dimen.guaide_action_description_text_size).toInt()
        descriptionView.typeface = ResourcesCompat.getFont(descriptionView.context, R.font.mts_sans_regular)
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize.toFloat())
        setTextColor(vh)

        // This replaces any focus listener already on the item view, so a recycled row reports the
        // action it was last bound to.
        item.setOnFocusChangeListener { _, hasFocus ->
            val fListener = focusListener
            // The title turns bold on any focus gain. focusListener is called only when it is set
            // and the action id is not 1, and it is never called with false on focus loss.
            if (hasFocus) {
                if (fListener != null) {
                    // The edit title of a package action holds the package id
                    if (action.id != 1L) {
                        fListener(action, true)
                    }
                }
                vh.getTitleView().fontStyle(Typeface.BOLD)
            } else {
                // Colors are reset only on focus loss; gaining focus does not change them here.
                setTextColor(vh)
                vh.getTitleView().fontStyle(Typeface.NORMAL)
            }
        }
    }

    companion object {
        /**
         * All colors are resolved through checkmarkView's context. The title, editable title, icon
         * and chevron get the unselected title color, the description gets its own unselected
         * color, and the editable title's background tint is the sky-blue color.
         */
        @JvmStatic
        fun setTextColor(vh: GuidedActionsStylist.ViewHolder) {
            vh.apply {
                val unselected =
                    checkmarkView.context.getColor(R.color.guidedactions_item_title_color_unselected)
                iconView.setColorFilter(unselected)

                val unselectedDescription =
                    checkmarkView.context.getColor(R.color.guidedactions_item_description_color_unselected)
                val colorSkyBlue = checkmarkView.context.getColor(R.color.MTS_TV_SKY_BLUE)
                titleView.setTextColor(unselected)
                descriptionView.setTextColor(unselectedDescription)
                editableTitleView.setTextColor(unselected)
                editableTitleView.backgroundTintList = ColorStateList.valueOf(colorSkyBlue)
                chevronView.setColorFilter(unselected)
            }
        }
    }
}
