/*
 * Maps an integer kind to a details-screen effect. Invoke starts a details fetch and purchase
 * check for kind 4 and builds a RatingDialog for kind 7. For every other kind it returns a
 * CustomAction from createAction with an id, a localized label and a tag.
 */
package ru.telvolin.mtstv.common.posters2

import atv.version.mts.R
import com.airbnb.lottie.L
import kotlin.jvm.functions.Function0
import ru.telvolin.mtstv.common.posters2.view.CustomAction
import ru.telvolin.mtstv.common.ui.RatingDialog

class ShowBlockLambda(private val fragment: SeriesDetailsFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            4 -> {
                fragment.seriesVm.fetchDetailsAndCheckIfPurchased()
                // Callers get Unit, not the fetch result.
                Unit
            }
            7 -> RatingDialog(fragment.requireContext(), fragment, "")
            else -> createAction()
        }
    }

    /**
     * Called directly, createAction has no branch for kinds 4 and 7, so like any unlisted value
     * they fall to the else branch and give the view-variants action with id 3 and tag "option".
     */
    fun createAction(): CustomAction {
        return when (kind) {
            // Kinds 0 and 2 share the play label but differ in id, 10 against 5, and tag, empty
            // against "main".
            0 -> CustomAction(
                10,
                fragment.getString(R.string.vod_details_action_play),
                ""
            )
            1 -> CustomAction(
                8,
                fragment.getString(R.string.add_to_favorites),
                "watch_later"
            ).apply {
                mIcon = L.getDrawable(fragment.requireContext(), R.drawable.ic_add_favorite_button)
            }
            2 -> CustomAction(
                5,
                fragment.getString(R.string.vod_details_action_play),
                "main"
            )
            3 -> CustomAction(
                4,
                fragment.getString(R.string.no_content),
                ""
            )
            5 -> CustomAction(
                2,
                fragment.getString(R.string.for_rent),
                "main"
            )
            6 -> CustomAction(
                6,
                fragment.getString(R.string.rate),
                "rate"
            )
            // Same label and tag as kind 1, but with id 9 and the delete-favorite icon instead of
            // the add one.
            8 -> CustomAction(
                9,
                fragment.getString(R.string.add_to_favorites),
                "watch_later"
            ).apply {
                mIcon =
                    L.getDrawable(fragment.requireContext(), R.drawable.ic_delete_favorite_button)
            }
            9 -> CustomAction(
                7,
                fragment.getString(R.string.trailer),
                "trailer"
            )
            else -> CustomAction(
                3,
                fragment.getString(R.string.view_variants),
                "option"
            )
        }
    }

}
