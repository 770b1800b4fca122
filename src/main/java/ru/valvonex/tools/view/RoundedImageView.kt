/*
 * Rounds an image by setting a GradientDrawable with the corner radius as its background and
 * turning on clipToOutline, so the outline taken from that background clips the image. The
 * rounding defaults to Int.MAX_VALUE, which GradientDrawable limits to half the shorter side, and
 * an XML rounding attribute overrides it.
 */
package ru.valvonex.tools.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import ru.valvonex.tools.R
import ru.valvonex.utils.Assert

class RoundedImageView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0,
                                                 rounding: Int = Int.MAX_VALUE) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var mRounding: Int

    init {
        mRounding = rounding
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView).also {
                mRounding = it.getDimensionPixelSize(
                        R.styleable.RoundedImageView_rounding, rounding)
            }.recycle()
        }
        setRounding(mRounding)
    }

    /**
     * The background doubles as the clip shape, so a custom one is accepted only while rounding is
     * 0. Otherwise Assert.fail runs and the background is not applied.
     */
    override fun setBackground(background: Drawable?) {
        if (mRounding == 0) {
            setClipToOutline(false)
            super.setBackground(background)
        } else {
            Assert.fail("Don't use background on RoundedImageView with roundings")
        }
    }

    fun setRounding(radius: Int) {
        mRounding = radius
        if (radius != 0) {
            setClipToOutline(true)
            super.setBackground(GradientDrawable().apply {
                cornerRadius = radius.toFloat()
            })
        } else {
            // Any earlier rounded background stays in place.
            setClipToOutline(false)
        }
    }
}
