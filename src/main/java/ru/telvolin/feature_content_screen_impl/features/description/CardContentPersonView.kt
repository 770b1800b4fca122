/*
 * A vertical card that shows a person's name, role and circular avatar, and whose look follows
 * focus. On focus the texts fade in and the avatar rises to full opacity; on focus loss the texts
 * fade out and the avatar dims to 0.7. setPerson fills the views, and the focus listener set in
 * init drives setHighlighted.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView

import atv.version.mts.R
import com.bumptech.glide.Glide

import ru.telvolin.mtstv.core.view_utils.fadeIn
import ru.telvolin.mtstv.core.view_utils.fadeOut

import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView

class CardContentPersonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel size passed to Glide's override, so the avatar is decoded at the card's size.
     */
    private val imageSize = resources.getDimensionPixelSize(R.dimen.content_screen_person_card_size)

    // The child views below exist only once the layout has been inflated
    init {
        orientation = VERTICAL
        inflate(context, R.layout.card_content_person, this)
    }

    private val title: ScrollingTextView = findViewById(R.id.personTitle)
    private val role: TextView = findViewById(R.id.personRole)
    private val avatar: ImageFilterView = findViewById(R.id.avatarImage)
    private val border: FrameLayout = findViewById(R.id.imageBorder)

    init {
        // The avatar stays invisible until the first focus change animates it to 1 or 0.7.
        avatar.alpha = 0f

        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            setHighlighted(hasFocus)

        }
    }

    /** Shows [name], [role] and the avatar loaded from [avatarUrl]. */
    fun setPerson(name: String, role: String, avatarUrl: String) {
        title.text = name
        this.role.text = role
        // Glide ties the request to the avatar view's lifecycle and crops the bitmap to a circle.
        Glide.with(avatar).load(avatarUrl).override(imageSize).circleCrop().into(avatar)
    }

    fun setHighlighted(isSelected: Boolean) {
        if (isSelected) {
            title.fadeIn(fadeSpeed)
            role.fadeIn(fadeSpeed)
            avatar.animate().alpha(1f).setDuration(fadeSpeed).start()
        } else {
            title.fadeOut(fadeSpeed)
            role.fadeOut(fadeSpeed)
            avatar.animate().alpha(0.7f).setDuration(fadeSpeed).start()
        }
    }



    /**
     * Duration in milliseconds for each highlight animation.
     */
    private val fadeSpeed = 300L

}
