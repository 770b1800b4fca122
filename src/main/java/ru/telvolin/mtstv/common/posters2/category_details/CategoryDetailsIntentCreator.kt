package ru.telvolin.mtstv.common.posters2.category_details

import android.content.Intent
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.SrzIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.telvolin.mtstv.huawei.api.data.entity.UIVodType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.elsavo.common_api.entity.ContentId

/**
 * These extension properties carry category-details arguments between screens as Intent extras.
 * Each value must be read through the same delegate type it was written with.
 */
var Intent.seriesCategory by StrIntentDelegate()
var Intent.seriesCategoryName by StrIntentDelegate()
var Intent.filmsCategory by StrIntentDelegate()
var Intent.filmsCategoryName by StrIntentDelegate()
var Intent.vodSubscriptionCategory by StrIntentDelegate()
var Intent.vodSubscriptionName by StrIntentDelegate()
/**
 * This uses the serializable delegate, so the enum value travels whole. A getter reads null when
 * nothing was stored.
 */
var Intent.vodsType: ContentItemType? by SrzIntentDelegate()
var Intent.recommendationsCategory by StrIntentDelegate()
var Intent.vodBookmarksCategory: UIVodType? by SrzIntentDelegate()
var Intent.vodDeletableBookmarksCategory by StrIntentDelegate()
var Intent.channelsCategoryDetailCategory by StrIntentDelegate()
var Intent.channelsTypeDetailCategory by StrIntentDelegate()
var Intent.allCategory by StrIntentDelegate()
var Intent.allCategoryName by StrIntentDelegate()
/**
 * This is the only parcelable-backed property. It stays null unless a shelf id was put on the
 * intent.
 */
var Intent.shelfId: ContentId? by PrsIntentDelegate()
