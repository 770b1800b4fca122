/*
 * Hosts the content details screen. Its launch Intent carries gid, content type, flags, search
 * query and a creation timestamp, which the companion's extension properties store as extras. On
 * first creation it opens ContentScreenFragment with those values and then sends a start metric.
 * Screen lets Cicerone build the same Intent, and onActivityResult starts a fresh instance for
 * content sent back by another screen.
 */
package ru.telvolin.feature_content_screen_impl.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import ru.telvolin.mtstv.core.perf_metrics.api.trySendPoint
import androidx.fragment.app.FragmentActivity
import atv.version.mts.R
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mtstv.common.utils.intent.BoolIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.LongIntentDelegate
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate
import ru.telvolin.mtstv.core.perf_metrics.api.VideoContentDetailsScreenStartIntent
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

class ContentScreenActivity : BaseCiceroneActivity(R.layout.activity_content_screen), AndroidScopeComponent {

    override fun getFragmentContainerId(): Int = R.id.fragmentContainer
    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val gid = intent.gid
        // ContentType.valueOf throws on an unknown name, and runCatching turns that into null, so
        // "Series" gives Series but a missing or misspelled value gives Movie.
        val contentType = kotlin.runCatching { ContentType.valueOf(intent.contentType) }.getOrNull() ?: ContentType.Movie
        val autoPlay = intent.forcePlay
        val hideOnBack = intent.hideOnBack
        val searchQuery = intent.searchQuery
        // This runs only on the first onCreate; on recreation the restored fragment is kept.
        // Replace swaps the current screen rather than stacking another one on top.
        if (savedInstanceState == null) {
            navigator.applyCommands(arrayOf<Command>(Replace(ContentScreenFragment.Screen(gid, contentType, autoPlay, hideOnBack, searchQuery))))
        }

        // Sent on every onCreate, including recreation, using the uptime stamp that getIntent set.
        trySendPoint(VideoContentDetailsScreenStartIntent(timeCreated = intent.intentCreateTime))
    }


    override fun getScreenName(): String = "/content_screen"


    class Screen(
        val gid: String,
        val type: ContentType,
        val forcePlay: Boolean = false,
        val hideOnBack: Boolean = false,
        val searchQuery: String = ""
    ) : SupportAppScreen() {

        /**
         * Passes every field through, so a screen built with only gid and type opens with both
         * flags off and an empty query.
         */
        override fun getActivityIntent(context: FragmentActivity) = getIntent(context, gid, type, forcePlay, hideOnBack, searchQuery)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code is handled; any other result is ignored
        // after the super call.
        if (requestCode == 123321 && resultCode == Activity.RESULT_OK) {
            val newGid = data?.getStringExtra("CONTENT_SCREEN_UPDATE_ID")
            val newIsSeries = data?.getBooleanExtra("CONTENT_SCREEN_UPDATE_IS_SERIES", false)
            // newIsSeries is null only when data is null, so this check in practice requires a
            // returned gid.
            if (newGid != null && newIsSeries != null) {
                // A missing series extra reads as false, which opens the new content as a Movie.
                val newType = if (newIsSeries) ContentType.Series else ContentType.Movie
                // The new screen opens without autoplay, without hideOnBack and with an empty
                // query; this activity is not finished here.
                startActivity(getIntent(this, newGid, newType, false, false, ""))
            }
        }
    }

    companion object {
        /**
         * Private, so only getIntent writes these extras and only onCreate reads them.
         */
        private var Intent.gid: String by StrIntentDelegate()
        private var Intent.contentType: String by StrIntentDelegate()
        private var Intent.forcePlay: Boolean by BoolIntentDelegate()
        private var Intent.hideOnBack: Boolean by BoolIntentDelegate()
        private var Intent.searchQuery: String by StrIntentDelegate()
        private var Intent.intentCreateTime: Long by LongIntentDelegate()

        fun getIntent(context: Context, gid: String, type: ContentType, forcePlay: Boolean = false, hideOnBack: Boolean = false, searchQuery: String) = Intent(context, ContentScreenActivity::class.java).apply {
            this.gid = gid
            this.contentType = type.name
            this.forcePlay = forcePlay
            this.hideOnBack = hideOnBack
            this.searchQuery = searchQuery
            // Stamped with uptime, which matches the clock that the start metric compares against.
            this.intentCreateTime = SystemClock.uptimeMillis()
        }
    }
}
