/*
 * Builds a tooltip view in code from Tooltip styled attributes: a rounded horizontal container
 * holding an icon and a text, plus a separate arrow image stacked on it in this FrameLayout.
 * Construction reads attributes from XML when attrs are given, and setStyle tears down the
 * children and rebuilds them from a style resource through the same initWithAttributes path.
 * onMeasure then forces the width read from the attributes.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import atv.version.mts.R

class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var currentStyle: Int = 0
    private lateinit var iconView: ImageButtonView
    private lateinit var titleView: AppCompatTextView
    private lateinit var containerView: LinearLayout
    private lateinit var arrowIconView: ImageView
    /**
     * Nothing in this class reassigns these two, so the BELOW and LEFT branches below are the ones
     * taken: START|TOP gravity, the up arrow, a 35 px top margin on the container and a 40 px left
     * margin on the arrow.
     */
    private var arrowHorizontalPos: ArrowPosition = ArrowPosition.LEFT
    private var arrowVerticalPos: ArrowPosition = ArrowPosition.BELOW
    private var viewWidth = 0

    init {
        // Without attrs no children are built, and the lateinit views stay unset until setStyle is
        // called.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Tooltip)
            initWithAttributes(typedArray)
        }
    }

    @SuppressLint("CustomViewStyleable")
    private fun initWithAttributes(typedArray: TypedArray) {

        // Indices are positions in R.styleable.Tooltip and must follow its order. Width is
        // in pixels and becomes 0 when the attribute is missing.
        viewWidth = typedArray.getDimensionPixelSize(18, 0)

        // Colors default to 0, fully transparent, when their attribute is missing.
        val tooltipBackground = typedArray.getColor(9, 0)
        val cornerRadius =
            typedArray.getDimensionPixelSize(10, 0).toFloat()
        val iconButtonStyle = typedArray.getResourceId(12, 0)
        val iconButtonDrawable = typedArray.getDrawable(11)
        val padding = typedArray.getDimensionPixelSize(13, 0)
        val tooltipText = typedArray.getString(17)
        val tooltipTextSize = typedArray.getDimensionPixelSize(16, 0)
        val tooltipTextLineSpacing =
            typedArray.getDimensionPixelSize(14, 0)
        val tooltipTextColor = typedArray.getColor(15, 0)
        // Every value, including the drawable, is read out before recycle, since the array must
        // not be used afterwards.
        typedArray.recycle()

        //create container layout
        containerView = LinearLayout(context)
        containerView.orientation = LinearLayout.HORIZONTAL
        containerView.gravity = Gravity.CENTER_VERTICAL
        containerView.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        val backgroundGradient = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadius(cornerRadius)
            setColor(tooltipBackground)
        }
        containerView.background = backgroundGradient

        //create arrow icon
        arrowIconView = ImageView(context)
        // The arrow size is fixed at 90 by 36 pixels. The else branch keeps the params' default
        // gravity for any combination not listed.
        val layoutParams = FrameLayout.LayoutParams(90, 36).apply {
            gravity = when {
                arrowVerticalPos == ArrowPosition.BELOW && arrowHorizontalPos == ArrowPosition.LEFT -> Gravity.START or Gravity.TOP
                arrowVerticalPos == ArrowPosition.BELOW && arrowHorizontalPos == ArrowPosition.RIGHT -> Gravity.END or Gravity.TOP
                arrowVerticalPos == ArrowPosition.ABOVE && arrowHorizontalPos == ArrowPosition.LEFT -> Gravity.START or Gravity.BOTTOM
                arrowVerticalPos == ArrowPosition.ABOVE && arrowHorizontalPos == ArrowPosition.RIGHT -> Gravity.END or Gravity.BOTTOM
                else -> gravity
            }
        }
        arrowIconView.layoutParams = layoutParams

        arrowIconView.setImageDrawable(
            ContextCompat.getDrawable(
                arrowIconView.context,
                if (arrowVerticalPos == ArrowPosition.BELOW) R.drawable.ic_tooltip_arrow_up else R.drawable.ic_tooltip_arrow_down
            )
        )

        //create icon
        iconView = ImageButtonView(context)
        // Turning off focus and clicks keeps the icon from taking focus or click events from other
        // views.
        iconView.isFocusable = false
        iconView.isFocusableInTouchMode = false
        iconView.isClickable = false
        iconView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        iconView.setStyle(iconButtonStyle)
        iconView.setIcon(iconButtonDrawable)

        //create title
        titleView = AppCompatTextView(context)
        titleView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        titleView.text = tooltipText
        // The size was already converted to pixels, so the pixel unit avoids scaling it a second
        // time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tooltipTextSize.toFloat())
        titleView.setTextColor(tooltipTextColor)
        titleView.setLineSpacing(tooltipTextLineSpacing.toFloat(), 1.0f)

        containerView.addView(iconView)
        containerView.addView(titleView)
        addView(containerView)
        addView(arrowIconView)

        (containerView.layoutParams as? MarginLayoutParams)?.let {
            if (arrowVerticalPos == ArrowPosition.BELOW) {
                it.topMargin = 35
                it.bottomMargin = 0
            } else {
                it.topMargin = 0
                it.bottomMargin = 35
            }
        }

        (arrowIconView.layoutParams as? MarginLayoutParams)?.let {
            if (arrowHorizontalPos == ArrowPosition.LEFT) {
                it.leftMargin = 40
            } else {
                it.rightMargin = 40
            }
        }
        (iconView.layoutParams as? MarginLayoutParams)?.let {
            it.leftMargin = padding
            it.topMargin = padding
            // Half-padding on the inner sides makes the icon-to-title gap padding/2 twice; with
            // padding 15, integer division gives 7 + 7 = 14 px.
            it.rightMargin = padding / 2
            it.bottomMargin = padding
        }
        (titleView.layoutParams as? MarginLayoutParams)?.let {
            it.leftMargin = padding / 2
            it.topMargin = padding
            it.rightMargin = padding
            it.bottomMargin = padding
        }
    }

    /**
     * The parent's width spec is ignored. If no width attribute was set, viewWidth is 0 and the
     * tooltip measures 0 px wide, while the height still follows the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //Avoid dynamic width measuring
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }

    fun setStyle(style: Int) {
        currentStyle = style
        // Old children are removed first so the rebuild does not add a second container and arrow.
        removeAllViews()
        val typedArray: TypedArray =
            context.obtainStyledAttributes(style, R.styleable.Tooltip)
        initWithAttributes(typedArray)
    }

    enum class ArrowPosition { RIGHT, LEFT, ABOVE, BELOW }
}
