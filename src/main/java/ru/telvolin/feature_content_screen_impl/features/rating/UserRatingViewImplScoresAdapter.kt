/*
 * Binds a fixed, ordered list of score entries to rows, giving each row its number, image and
 * description by position. The adapter also holds both chevron views and the two tints, and its
 * view holders read them to recolour the chevrons as focus moves. Clicks go from each holder
 * through onClickListener.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import ru.telvolin.feature_content_screen_impl.databinding.ContentScreenUserScoreItemBinding

/**
 * Horizontal picker of ten scores. firstScore is 1-based and takes focus when its row is first bound.
 * onClickListener receives the 1-based score.
 */
class UserRatingViewImplScoresAdapter(
    val firstScore: Int,
    val leftChevron: ImageView,
    val rightChevron: ImageView,
    val onClickListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared after the one focus request and never set back to true, so an adapter instance moves
     * focus at most once; the private setter leaves onBindViewHolder as the only writer.
     */
    var needFirstScoreSet = true
        private set

    /**
     * List order is the score: index i holds score i + 1, so index 0 is score 1. Both the bound
     * title and the holders' click values depend on this order.
     */
    val scores = listOf(
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_1,
            desc = R.string.content_screen_score_description_1
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_2,
            desc = R.string.content_screen_score_description_2
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_3,
            desc = R.string.content_screen_score_description_3
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_4,
            desc = R.string.content_screen_score_description_4
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_5,
            desc = R.string.content_screen_score_description_5
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_6,
            desc = R.string.content_screen_score_description_6
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_7,
            desc = R.string.content_screen_score_description_7
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_8,
            desc = R.string.content_screen_score_description_8
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_9,
            desc = R.string.content_screen_score_description_9
        ),
        UserRatingViewImplScoresAdapterScoreData(
            resource = R.drawable.content_screen_user_score_10,
            desc = R.string.content_screen_score_description_10
        )
    )

    /**
     * Both tints are resolved once from leftChevron's resources with no theme, and the view
     * holders reuse them on every focus change.
     */
    val disabledTint = ColorStateList.valueOf(leftChevron.resources.getColor(R.color.iconNovosibirsk, null))
    val enabledTint = ColorStateList.valueOf(leftChevron.resources.getColor(R.color.iconOrengurg, null))

    /**
     * Both chevrons start enabled until a row gains focus and its holder recomputes them.
     */
    init {
        ImageViewCompat.setImageTintList(leftChevron, enabledTint)
        ImageViewCompat.setImageTintList(rightChevron, enabledTint)
    }

    override fun getItemCount(): Int = scores.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContentScreenUserScoreItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            // The holder receives the adapter so its listeners can reach the chevrons, the tints,
            // itemCount and onClickListener.
            UserRatingViewImplScoresAdapterViewHolder(this, it)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        with(scores[position]) {
            (holder as UserRatingViewImplScoresAdapterViewHolder).binding.run {
                // Shows the 1-based score, so position 4 displays "5".
                scoreTitle.text = "${position + 1}"
                smileImage.setImageResource(resource)
                description.setText(desc)
            }
            // Focus is requested only on the first bind of that row, not on rebinds after scrolling. A
            // firstScore outside 1..10 focuses nothing.
            if (needFirstScoreSet && position + 1 == firstScore) {
                holder.itemView.requestFocus()
                needFirstScoreSet = false
            }
            // with returns its last expression, and Unit makes this expression-bodied override
            // return Unit.
            Unit
        }
}
