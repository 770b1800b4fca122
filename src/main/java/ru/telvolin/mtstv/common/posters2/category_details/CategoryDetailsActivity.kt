/*
 * Reads the launch intent's extras once, picks the category fragment whose extra is set, and puts
 * that fragment into the container. If no extra matches, it logs the extra keys and finishes. The
 * all-content and subscription branches copy their extras into the films or series keys before
 * creating that fragment.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import timber.log.Timber

/**
 * Hosts one category screen, chosen by the extras CategoryDetailsIntentCreator put on the intent:
 * a film category (or all content), a series category, a recommendations category, continue
 * watching, a subscription's films or series, or a channel category.
 */
class CategoryDetailsActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId() = R.id.activityCategoryDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_details)
        // On recreation the fragment manager restores the fragment already placed, so none is
        // built again.
        if (savedInstanceState != null) return

        val fragment = createFragment()
        if (fragment == null) {
            Timber.w("no category in ${intent.extras?.keySet()}")
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.activityCategoryDetails, fragment)
            .commit()
    }

    /**
     * Branches are checked in order and the first non-empty extra wins. For example, an intent
     * carrying both a films and a series category opens the films screen.
     */
    private fun createFragment(): Fragment? = when {
        intent.filmsCategory.isNotEmpty() -> VodCategoryDetailsFragment()
        intent.allCategory.isNotEmpty() -> {
            // The all-content id and name are copied into the films keys, then a films fragment is
            // created.
            intent.filmsCategory = intent.allCategory
            intent.filmsCategoryName = intent.allCategoryName
            VodCategoryDetailsFragment()
        }
        intent.seriesCategory.isNotEmpty() -> SeriesCategoryDetailsFragment()
        // A subscription's "more" card: its series or its films, as a category of that kind.
        intent.vodSubscriptionCategory.isNotEmpty() -> if (intent.vodsType == ContentItemType.SERIES) {
            intent.seriesCategory = intent.vodSubscriptionCategory
            intent.seriesCategoryName = intent.vodSubscriptionName
            SeriesCategoryDetailsFragment()
        } else {
            intent.filmsCategory = intent.vodSubscriptionCategory
            intent.filmsCategoryName = intent.vodSubscriptionName
            VodCategoryDetailsFragment()
        }
        intent.recommendationsCategory.isNotEmpty() -> RecommendationsCategoryDetailsFragment()
        // Here the category is a non-null extra, passed to the fragment as its ui_vod_type
        // argument.
        intent.vodBookmarksCategory != null -> VodBookmarksCategoryDetailsFragment().apply {
            arguments = bundleOf("ui_vod_type" to intent.vodBookmarksCategory)
        }
        intent.channelsCategoryDetailCategory.isNotEmpty() -> VariantAChannelsCategoryFragment().apply {
            arguments = bundleOf(
                "category_name" to intent.channelsCategoryDetailCategory,
                "category_type" to intent.channelsTypeDetailCategory,
            )
        }
        else -> null
    }
}
