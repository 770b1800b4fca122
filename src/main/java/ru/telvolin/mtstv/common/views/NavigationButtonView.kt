/*
 * Shows a vertical navigation button made of an image, a title and a bottom description, inflated
 * from a layout into this LinearLayout. The image and the description text come from XML
 * attributes, with fall-backs when they are missing. The title is filled later through setText.
 * Focus changes toggle the selected state of the image and title and show the description only
 * while the button is focused.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import atv.version.mts.R

class NavigationButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val text: TextView
    private val image: ImageView
    private val bottomDescription: TextView

    init {
        inflate(context, R.layout.view_navigation_button, this)
        text = findViewById(R.id.text)
        image = findViewById(R.id.image)
        bottomDescription = findViewById(R.id.bottomDescription)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Missing attributes fall back to the search icon and the search label; the array is
        // recycled right after reading, as TypedArray requires.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.NavigationButtonView, 0, 0)
        // Attribute indices: 1 is the image, 0 is the bottom description text
        val src = typedArray.getResourceId(R.styleable.NavigationButtonView_navButton1Image, R.drawable.ic_search)
        val bottomDescriptionText = typedArray.getResourceId(R.styleable.NavigationButtonView_navButton0BottomDescription, R.string.search_button)
        typedArray.recycle()
        image.setImageResource(src)
        bottomDescription.setText(bottomDescriptionText)
    }

    fun setText(titleText: String) {
        with(this.text) {
            setText(titleText)
            visibility = View.VISIBLE
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        image.isSelected = gainFocus
        text.isSelected = gainFocus
        // INVISIBLE rather than GONE keeps the description's space, so the button does not resize
        // when focus moves.
        bottomDescription.visibility = if (gainFocus) View.VISIBLE else View.INVISIBLE
    }

}
