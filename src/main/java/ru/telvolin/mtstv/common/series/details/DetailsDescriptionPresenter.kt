/*
 * Binds a VodDetails item into a description panel: a title, a joined info line, a ratings line, a
 * three-line body with a more/hide toggle, and age, sound and video-quality icons. Each section is
 * shown when its data is non-empty and hidden otherwise. The ellipsis check runs in a block posted
 * to the view, after the body text has been set. The two constructor callbacks report when the
 * toggle appears and when it is clicked. onUnbindViewHolder resets the texts and the body's line
 * limit to the three-line state that the toggle relies on.
 */
package ru.telvolin.mtstv.common.series.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.leanback.widget.Presenter

import atv.version.mts.R

import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.common.ext.getRatingWithReplacedDot
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.common.ui.VodDetailsDescriptionBuilder
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * Both callbacks get a movie title and the string resource for the "more" label.
 */
class DetailsDescriptionPresenter(
    val onMoreActionShowed: (movieName: String, buttonText: String) -> Unit,
    val onMoreActionClicked: (movieName: String, buttonText: String) -> Unit
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.details_description, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any) {
        vh as ViewHolder
        val movie = item as VodDetails

        val resources = vh.view.context.resources
        val builder = VodDetailsDescriptionBuilder()

        // A missing age restriction is matched as -1, and any unmatched id gives -1. That value
        // hides both the age icon and the star further down. DISABLED shares the 18 icon.
        val imageId = when (movie.ageRestriction?.ratingId ?: -1) {
            ParentControlRating._0.value -> R.drawable.ic_age_0_digit
            ParentControlRating._6.value -> R.drawable.ic_age_6_digit
            ParentControlRating._12.value -> R.drawable.ic_age_12_digit
            ParentControlRating._16.value -> R.drawable.ic_age_16_digit
            ParentControlRating._18.value, ParentControlRating.DISABLED.value -> R.drawable.ic_age_18_digit
            else -> -1
        }

        val context = vh.view.context
        // A quality of 1 maps to HD and 2 to 4K, while null or any other value maps to SD. SD and
        // UNDEFINED are then dropped. For example, files with qualities [0, 1, 2] give [HD, 4K],
        // and a movie with only SD files gets no video-quality icon.
        val validQualities = movie.mediaFiles.map {
            when (it.quality?.toInt() ?: 0) {
                1 -> Quality._HD
                2 -> Quality._4K
                else -> Quality._SD
            }
        }.distinct()
            .filterNot { it == Quality.UNDEFINED || it == Quality._SD }
        // Sorting by ordinal, reversing and taking the first item picks the Quality with the
        // highest enum ordinal, or null when the list is empty.
        val maxQuality = validQualities.sortedBy { it.ordinal }.reversed().firstOrNull()

        val videoQualityIcon = maxQuality?.let { quality ->
            val iconId = when (quality) {
                Quality._SD -> R.drawable.ic_sd
                Quality._HD -> R.drawable.ic_hd
                Quality._4K -> R.drawable.ic_4k_with_bounds
                else -> -1
            }
            // A new ImageView is built on every bind. Further down, it replaces whatever icon the
            // container held.
            ImageView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                setImageResource(iconId)
            }
        }

        // Only the exact custom field value "Dolby 5.1" gets an icon. Any other value, a missing
        // field or null custom fields hides the sound icon.
        val audioType = movie.customFields?.let { findCustomFieldStringByName("audioType", it) }
        val audioTypeId = when (audioType) {
            "Dolby 5.1" -> R.drawable.ic_dolby_51
            else -> -1
        }

        if (movie.title.isNotEmpty()) {
            vh.title.text = movie.title
            vh.title.show()
        } else vh.title.hide()

        val producedDate = VodDetailsDescriptionBuilder.getProduceDateIfNeeded(movie)
        // The season count excludes the FVOD season 999 handled in getCleanSeasonsCount, and it
        // picks a plural form of the serials string.
        val episodes = if (movie.seasons.isNotEmpty()) {
            val seasonsCount = getCleanSeasonsCount(movie)
            resources.getQuantityString(R.plurals.serials, seasonsCount, seasonsCount)
        } else ""
        val duration = VodDetailsDescriptionBuilder.getVodDurationIfNeeded(movie)
        val producers = VodDetailsDescriptionBuilder.getProduceZoneIfNeeded(movie)
        val genre: String = VodDetailsDescriptionBuilder.getGenreIfNeeded(movie)
        // Blank parts are removed before joining so that no empty segment sits between two
        // dividers. For example, a date and a duration with no episodes, producers or genre join
        // into two segments.
        val listOfInfo = listOf(producedDate, episodes, duration, producers, genre)
            .filterNot { it.isBlank() }
        val joined = listOfInfo
            .joinToString(builder.divider)
        // The ratings line exists only inside this branch. When the info line is empty, both
        // subtitles are hidden even if ratings are present.
        if (joined.isNotEmpty()) {
            vh.subtitle.text = joined
            vh.subtitle.show()

            val averageScore = movie.averageScore
            val ratingMtsTv = averageScore.orEmpty().getRatingWithReplacedDot()
            val customFields = movie.customFields
            val imbdRatingValue = customFields?.let { findCustomFieldStringByName("rating_imdb", it) }
            val rateString = if (customFields != null && !imbdRatingValue.isNullOrEmpty()) {
                "IMDB ${imbdRatingValue.getRatingWithReplacedDot()}"
            } else ""

            val kpRatingValue = customFields?.let { findCustomFieldStringByName("rating_kp", it) }
            val kpRateString = if (customFields != null && !kpRatingValue.isNullOrEmpty()) {
                "КП ${kpRatingValue.getRatingWithReplacedDot()}"
            } else ""

            // Ratings appear in a fixed order: the average score, then КП, then IMDB. Missing ones
            // are dropped the same way as in the info line.
            val ratingsList = listOf(ratingMtsTv, kpRateString, rateString)
                .filterNot { it.isBlank() }
            val ratingJoined = ratingsList.joinToString(builder.divider)

            if (ratingJoined.isNotEmpty()) {
                vh.subtitleSecond.text = ratingJoined
                vh.subtitleSecond.show()
            } else vh.subtitleSecond.hide()
        } else {
            vh.subtitle.hide()
            vh.subtitleSecond.hide()
        }
        if (movie.description.isNotEmpty()) {
            vh.body.apply {
                // The toggle listener below decides its direction by checking whether maxLines
                // equals 3, so this value must match there.
                maxLines = 3
                text = movie.description
            }
            vh.body.show()
        } else vh.body.hide()
        if (imageId != -1) {
            vh.ageRestriction?.setImageResource(imageId)
            vh.ageRestriction?.show()
            vh.star.show()
        } else {
            vh.ageRestriction?.hide()
            vh.star.hide()
        }
        if (audioTypeId != -1) {
            vh.soundQuality.setImageResource(audioTypeId)
            vh.soundQuality.show()
        } else vh.soundQuality.hide()
        if (videoQualityIcon != null) {
            vh.videoQuality.removeAllViews()
            vh.videoQuality.addView(videoQualityIcon)
            vh.videoQuality.show()
        } else vh.videoQuality.hide()
        // The check is posted so that it runs after the body has been laid out with three lines. A
        // non-zero ellipsis count on the last line means the description was cut off.
        // onMoreActionShowed fires again on every bind that ends up truncated.
        vh.view.post {
            vh.body.apply {
                val isEllipsized = layout.getEllipsisCount(lineCount - 1) > 0
                if (isEllipsized) {
                    vh.moreOrHide.show()
                    onMoreActionShowed(
                        movie.title,
                        resources.getString(R.string.asset_more_or_hide_more)
                    )
                } else vh.moreOrHide.hide()
            }
        }
        // Clicking swaps the body between 3 lines and Int.MAX_VALUE and changes the button label
        // to match. The listener is replaced on each bind, so it always captures the current
        // holder.
        vh.moreOrHide.setOnClickListener {
            vh.body.apply {
                val fullText = this.text
                maxLines = if (maxLines == 3) {
                    vh.moreOrHide.apply {
                        text = context.resources.getString(R.string.asset_more_or_hide_hide)
                    }

                    Int.MAX_VALUE
                } else {
                    vh.moreOrHide.apply {
                        text = context.resources.getString(R.string.asset_more_or_hide_more)
                    }

                    3
                }
                text = null
                text = fullText
                // The callback is given the title read from the view and always the "more" label,
                // whichever way the toggle went.
                onMoreActionClicked(
                    vh.title.text.toString(),
                    context.resources.getString(R.string.asset_more_or_hide_more)
                )
            }
        }
    }

    // A season numbered 999 sold as FVOD is not counted
    private fun getCleanSeasonsCount(movie: VodDetails): Int {
        if (movie.seasons.isNotEmpty()) {
            val fvodList = movie.seasons.filter {
                var isFvodSale = false
                if (it.seasonNumber == 999) {
                    isFvodSale = findCustomFieldStringByName("saleModel", it.customFields) == "FVOD"
                }
                isFvodSale
            }

            // Exactly one season is subtracted however many seasons match. For example, 4 seasons
            // that include one FVOD season 999 give a count of 3.
            if (fvodList.isNotEmpty()) {
                return movie.seasons.size - 1
            }
        }

        return movie.seasons.size
    }

    /**
     * Only the texts, the body line limit and the toggle are reset here. Visibility of the other
     * views is set again on the next bind.
     */
    override fun onUnbindViewHolder(vh: Presenter.ViewHolder?) {
        vh as ViewHolder
        vh.title.text = null
        vh.subtitle.text = null
        vh.subtitleSecond.text = null
        vh.body.text = null
        vh.body.maxLines = 3
        vh.moreOrHide.text = vh.view.context.resources.getString(R.string.asset_more_or_hide_more)
        vh.moreOrHide.hide()
    }

    /**
     * ageRestriction is the only view looked up as nullable, which is why the bind code uses safe
     * calls on it.
     */
    class ViewHolder(view: View) : Presenter.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val subtitleSecond: TextView = view.findViewById(R.id.subtitle_second)
        val ageRestriction: ImageView? = view.findViewById(R.id.age_restriction)
        val star: ImageView = view.findViewById(R.id.star)
        val videoQuality: LinearLayout = view.findViewById(R.id.video_quality)
        val soundQuality: ImageView = view.findViewById(R.id.sound_quality)
        val body: TextView = view.findViewById(R.id.body)
        val moreOrHide: Button = view.findViewById(R.id.more_or_hide)
    }
}
