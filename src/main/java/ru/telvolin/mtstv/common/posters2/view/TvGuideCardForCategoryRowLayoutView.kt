package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R

/** The "TV guide" card at the end of a channel category row: an icon and its title. */
class TvGuideCardForCategoryRowLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCardView(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.card_tv_guide_for_category_row, this, true)
        icon = findViewById(R.id.tvGuideCardIcon)
        title = findViewById(R.id.tvGuideCardTitle)
        isFocusable = true
        isFocusableInTouchMode = true
        clearViews()
    }

    /** Back to the card's only content: the guide icon and title. */
    fun clearViews() {
        icon.setImageResource(R.drawable.tv_guide)
        title.setText(R.string.tv_guide_card_title)
        isSelected = false
    }
}
