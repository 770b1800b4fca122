package ru.telvolin.mtstv.common.posters2.category_details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import atv.version.mts.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.BookShelfDetailsFragmentScreen
import ru.telvolin.mtstv.common.TvShelfDetailsFragmentScreen
import ru.telvolin.mtstv.common.VodShelfDetailsFragmentScreen
import ru.telvolin.mtstv.common.filters.mgw.MgwFiltersActivity
import ru.telvolin.mtstv.common.utils.intent.PrsIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.SrzIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.telvolin.mtstv.common.view_models.MoreItemsViewModel
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfType
import ru.elsavo.common_api.entity.ContentId

class ShelfDetailsActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId() = android.R.id.content
    override fun getScreenName(): String = ""
    private val navigationViewModel: MoreItemsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shelf_details)

        val id = intent.shelfId
        // Without a shelf id no screen can be built, so the activity closes; the return stops the
        // rest of onCreate from running.
        if (id == null) {
            finish()
            return
        }

        // A missing shelf type falls back to the VOD screen, the same as DEFAULT.
        val startFragmentScreen = when (intent.shelfType) {
            null, DetailsShelfType.DEFAULT -> VodShelfDetailsFragmentScreen(
                shelfId = id,
                shelfName = intent.shelfName,
                shelfSlug = intent.shelfSlug,
                referer = intent.referer
            )
            // The TV screen takes no name, slug or referer. getStartIntent never sets tvShelfType,
            // so intents built there reach this screen with ShelfType.NONE.
            DetailsShelfType.TV -> TvShelfDetailsFragmentScreen(
                id,
                intent.tvShelfType ?: ShelfType.NONE
            )
            DetailsShelfType.BOOK -> BookShelfDetailsFragmentScreen(
                shelfId = id,
                shelfName = intent.shelfName,
                shelfSlug = intent.shelfSlug,
                referer = intent.referer
            )
        }
        // The shelf screen becomes the root first, so the filters activity started below opens on
        // top of it.
        router.newRootScreen(startFragmentScreen)

        // The "all content" shelf opens the filters screen on top when the MGW filters API is enabled
        if (id.rawAnyId() == "AllContent" && navigationViewModel.isMgwFiltersApi) {
            startActivity(Intent(this, MgwFiltersActivity::class.java))
        }
    }

    companion object {
        fun getStartIntent(
            context: Context,
            shelfId: ContentId.Huawei,
            shelfName: String,
            shelfSlug: String? = null,
            shelfType: DetailsShelfType? = null,
        ): Intent {
            val intent = Intent(context, ShelfDetailsActivity::class.java)
            intent.shelfId = shelfId
            intent.shelfName = shelfName
            // Every intent built here carries "/main" as its referer, whatever the caller.
            intent.referer = "/main"
            if (shelfSlug != null) {
                intent.shelfSlug = shelfSlug
            }
            // A null type is stored explicitly as DEFAULT.
            intent.shelfType = shelfType ?: DetailsShelfType.DEFAULT
            return intent
        }

        /** The grid of a TV shelf (channels or programs) of the given kind. */
        fun getTvShelfStartIntent(context: Context, shelfId: ContentId, tvShelfType: ShelfType): Intent =
            Intent(context, ShelfDetailsActivity::class.java).apply {
                this.shelfId = shelfId
                shelfType = DetailsShelfType.TV
                this.tvShelfType = tvShelfType
            }

        var Intent.shelfId: ContentId? by PrsIntentDelegate()

        var Intent.shelfName: String by StrIntentDelegate()
        private var Intent.shelfSlug: String by StrIntentDelegate()
        private var Intent.referer: String by StrIntentDelegate()
        private var Intent.shelfType: DetailsShelfType? by SrzIntentDelegate()
        private var Intent.tvShelfType: ShelfType? by SrzIntentDelegate()
    }
}
