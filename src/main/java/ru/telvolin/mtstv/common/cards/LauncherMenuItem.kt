/*
 * A focusable menu entry that inflates a layout chosen by the theme, holding one TextView, and
 * shows an underline drawable behind the text only while it has focus. The init block inflates the
 * layout and caches the text view. onFocusChanged swaps the text view's background, and
 * setItemType resizes the text and its height for the menu level the item sits in.
 */
package ru.telvolin.mtstv.common.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import atv.version.mts.R

// This class representing single menu item at main menu
class LauncherMenuItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Reads the TextView's current text on every access, so it reflects whatever was last set on
     * mText.
     */
    val text: String get() = mText.text.toString()

    val itemType = MenuItemType.MAIN_MENU_ITEM

    /**
     * Each branch changes only what it names. Switching back to MAIN_MENU_ITEM resets the text
     * size but keeps any height or right padding set by an earlier NESTED or SUBSCRIPTIONS call.
     */
    fun setItemType(value: MenuItemType) {
        when (value) {
            MenuItemType.MAIN_MENU_ITEM -> {
                mText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, getThemeDimenPixelSize(
                        R.attr.size_text_main_menu_item,
                        context
                    ).toFloat()
                )
            }
            MenuItemType.NESTED_MENU_ITEM -> {
                mText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getThemeDimenPixelSize(R.attr.size_text_nested_menu_item, mText.context).toFloat()
                )
                val params = mText.layoutParams
                params.height = getThemeDimenPixelSize(R.attr.size_nested_menu_item, mText.context)
                mText.layoutParams = params

                // Right padding is in pixels and goes on this FrameLayout, not on the text view.
                setPadding(0, 0, 24, 0)
            }
            MenuItemType.SUBSCRIPTIONS_MENU_ITEM -> {
                // Unlike the other two branches, the size comes from a plain dimension resource
                // rather than a theme attribute.
                mText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mText.context.resources.getDimension(R.dimen.size_text_subscriptions_menu_item)
                )
                val params = mText.layoutParams
                params.height = getThemeDimenPixelSize(R.attr.size_nested_menu_item, mText.context)
                mText.layoutParams = params
            }
        }
    }

    internal val mText: TextView

    init {
        val inflater = LayoutInflater.from(context)
        // The theme's text_tab_layout attribute decides which layout is inflated. That layout must
        // contain a view with id launcher_menu_item_text for the lookup below to find mText.
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(R.attr.text_tab_layout))
        val layout: Int = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        inflater.inflate(layout, this)
        mText = findViewById(R.id.launcher_menu_item_text)
        // Focusable in touch mode as well, so the item can take focus and reach onFocusChanged in
        // either input mode.
        isFocusable = true
        isFocusableInTouchMode = true

        // make background transparent
        setBackgroundColor(Color.TRANSPARENT)
        mText.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        val backgroundRes = if (gainFocus) {
            // The underline drawable is looked up in the theme on every focus gain. On focus loss
            // the id 0 goes to setBackgroundResource, which removes the background.
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(R.attr.text_underline))
            val underlineRes = typedArray.getResourceId(0, 0)
            typedArray.recycle()
            underlineRes
        } else {
            0
        }
        mText.setBackgroundResource(backgroundRes)
    }
}
