/*
 * Declares extension properties that read and write named extras on an Intent through delegate
 * objects, plus a builder that fills them for the category screens. Each builder method takes a
 * fresh CategoryDetailsActivity intent from the intent getter and sets one or two of those extras.
 * The receiving screen reads the same properties back. The shelf method instead hands off to
 * ShelfDetailsActivity.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import android.content.Context
import android.content.Intent
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.SrzIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.entity.ContentId

/**
 * Plain string extras go through StrIntentDelegate; each category kind keeps its id and its
 * display name in separate properties.
 */
var Intent.seriesCategory by StrIntentDelegate()
var Intent.seriesCategoryName by StrIntentDelegate()
var Intent.filmsCategory by StrIntentDelegate()
var Intent.filmsCategoryName by StrIntentDelegate()
var Intent.vodSubscriptionCategory by StrIntentDelegate()
var Intent.vodSubscriptionName by StrIntentDelegate()
/**
 * The nullable typed extras use SrzIntentDelegate, and shelfId uses PrsIntentDelegate, rather than
 * the string delegate.
 */
var Intent.vodsType: ContentItemType? by SrzIntentDelegate()
var Intent.recommendationsCategory by StrIntentDelegate()
var Intent.vodBookmarksCategory: UIVodType? by SrzIntentDelegate()
var Intent.vodDeletableBookmarksCategory by StrIntentDelegate()
var Intent.channelsCategoryDetailCategory by StrIntentDelegate()
var Intent.channelsTypeDetailCategory by StrIntentDelegate()
var Intent.allCategory by StrIntentDelegate()
var Intent.allCategoryName by StrIntentDelegate()
var Intent.shelfId: ContentId? by PrsIntentDelegate()

/**
 * Builds the intents of the category screens: film, series and channel categories, continue
 * watching, recommendations (CategoryDetailsActivity) and TV shelves (ShelfDetailsActivity).
 */
class CategoryDetailsIntentCreator(private val context: Context) {

    /** A new intent of CategoryDetailsActivity; the caller sets the extras. */
    val intent: Intent
        get() = Intent(context, CategoryDetailsActivity::class.java)

    // The intent getter builds a new Intent on every read, so apply configures a fresh instance
    // and repeated calls never share extras.
    fun getFilmsCategoryIntent(categoryId: String, categoryName: String): Intent = intent.apply {
        filmsCategory = categoryId
        filmsCategoryName = categoryName
    }

    fun getSeriesCategoryIntent(categoryId: String, categoryName: String): Intent = intent.apply {
        seriesCategory = categoryId
        seriesCategoryName = categoryName
    }

    fun getRecommendationsCategory(title: String): Intent = intent.apply {
        recommendationsCategory = title
    }

    fun getChannelCategoryDetailCategoryIntent(categoryName: String, categoryType: String): Intent = intent.apply {
        channelsCategoryDetailCategory = categoryName
        channelsTypeDetailCategory = categoryType
    }

    // A null shelfType becomes ShelfType.NONE, and the raw id is wrapped as ContentId.Mgw before
    // the shelf screen builds its own intent.
    fun getTvShelfIntent(shelfId: String, shelfType: ShelfType?): Intent =
        ShelfDetailsActivity.getTvShelfStartIntent(context, ContentId.Mgw(shelfId), shelfType ?: ShelfType.NONE)
}
