package ru.telvolin.mtstv.common.menu_screens.switcher

import android.os.Bundle
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.ChannelAutoSwitchFragmentScreen
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class ChannelsAutoSwitchActivity : BaseCiceroneActivity() {

    companion object {
        /**
         * The fragment reads its arguments under these same keys.
         */
        const val CHANNEL_PLAYING_EXTRA = "CHANNEL_PLAYING_EXTRA"
        const val CATCHUP_PROGRAM_ID_TO_EXTRA = "CATCHUP_PROGRAM_ID_TO_EXTRA"
    }
    override fun getScreenName(): String = "/tv_auto_switch_off"
    override fun getFragmentContainerId() = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are passed on even when null. The fragment falls back to just exiting when
        // the channel is missing. Recreation keeps the restored stack.
        if (savedInstanceState == null) router.newRootScreen(
            ChannelAutoSwitchFragmentScreen(
                intent?.getParcelableExtra<ChannelForPlaying>(CHANNEL_PLAYING_EXTRA),
                intent?.getStringExtra(CATCHUP_PROGRAM_ID_TO_EXTRA)
            )
        )
    }
}
