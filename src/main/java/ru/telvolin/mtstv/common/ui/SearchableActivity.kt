/*
 * Turns the intent's data URI into a details screen intent and finishes at once. The last path
 * segment holds a content id and a type separated by "|". These two values fill an otherwise empty
 * VodItem, which is passed to DetailsScreenStarter.
 */
package ru.telvolin.mtstv.common.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import okio.wrap
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.huawei.api.data.entity.base.VodType
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.entity.ContentProvider

class SearchableActivity : Activity() {

    val detailsScreenStarter: DetailsScreenStarter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without data the activity just finishes; return leaves onCreate.
        val intentData = intent.data ?: run { finish(); return }
        // For a segment "abc|x" the id is "abc" and the type is "x". With no "|", both take the
        // whole segment, and a missing segment gives empty strings.
        val vodType = intentData.lastPathSegment?.split("|")

        val contentId = vodType?.firstOrNull() ?: ""
        val type = vodType?.lastOrNull() ?: ""

        startActivity(
            detailsScreenStarter.getStartIntent(
                this,
                VodItem(
                    contentId,
                    "",
                    VodType.NON_TV_SERIES,
                    "",
                    "",
                    "",
                    "",
                    type,
                    null,
                    0L,
                    emptyList(),
                    null,
                    emptyList(),
                    emptyList(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ContentProvider.MTS,
                    false
                )
            )
        )
        // Finishing keeps this screen out of the back stack.
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap())
    }
}
