/*
 * Opens a character's video list from start data passed in the intent, and finishes at once when
 * that data is missing. Otherwise it inflates the layout, adds the header fragment with the start
 * data as its argument, and sends a Replace command that puts the video list screen into the
 * details container. Navigation goes through an AppendNavigator resolved from Koin for this
 * activity.
 */
package ru.telvolin.mtstv.common.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import atv.version.mts.R
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation_api.AppendNavigator
import ru.telvolin.mtstv.common.posters2.characters.CharacterVideoListFragment
import ru.telvolin.mtstv.common.posters2.characters.CharacterVideoListHeaderFragment
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

class CharacterInfoActivity : BaseCiceroneActivity() {

    /**
     * Resolved on first use, with this activity as the Koin parameter. NONE skips synchronisation,
     * so it must only be read from the main thread.
     */
    private val mainNavigator by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AppendNavigator> {
            parametersOf(this@CharacterInfoActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startData: CharacterScreenStartData? = intent?.getParcelableExtra(CHARACTER_EXTRA)
        // Finishing before setContentView means no layout or fragments are created for an intent
        // without start data.
        if (startData == null) {
            finish()
            return
        }

        setContentView(R.layout.activity_character_info)

        val headerFragment = CharacterVideoListHeaderFragment().apply {
            arguments = bundleOf("START_DATA" to startData)
        }
        // After recreation the fragment manager restores the header itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.character_header, headerFragment)
                .commit()
        }

        // The when is used as an argument, so it must cover every start data subtype. It takes
        // either the Huawei id or the hid from the meta.
        mainNavigator.applyCommands(
            arrayOf<Command>(
                Replace(
                    CharacterVideoListFragment.Screen(
                        VIDEO_LIST_SCREEN_NAME, when (startData) {
                            is CharacterScreenStartData.WithHuaweiId -> startData.id
                            is CharacterScreenStartData.WithMeta -> startData.meta.hid
                        }
                    )
                )
            )
        )
    }

    override fun getFragmentContainerId(): Int = R.id.detailsFragmentContainer

    override fun getScreenName(): String = VIDEO_LIST_SCREEN_NAME

    companion object {
        /**
         * Intent extra key under which callers must put a parcelable CharacterScreenStartData.
         */
        const val CHARACTER_EXTRA = "CHARACTER_EXTRA"
        private const val VIDEO_LIST_SCREEN_NAME = "/film_crew"
    }
}
