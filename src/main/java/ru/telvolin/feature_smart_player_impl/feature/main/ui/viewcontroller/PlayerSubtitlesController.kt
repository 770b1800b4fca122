package ru.telvolin.feature_smart_player_impl.feature.main.ui.viewcontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import ru.telvolin.feature_smart_player_impl.databinding.SubtitlesPanelBinding
import ru.drateza.drateza_player.base.PlayerViewController

/** Shows the subtitle line the core reports; always on screen, hidden while there is no text. */
internal class PlayerSubtitlesController(
    private val context: Context,
) : PlayerViewController() {

    override val tag: String = "PlayerSubtitlesController"

    private val viewBinding: SubtitlesPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        SubtitlesPanelBinding.inflate(LayoutInflater.from(context), null, false)
    }

    override val mainView: View get() = viewBinding.root

    override val isRootControllerToShowOnTouch: Boolean = false

    override fun shouldShowOnAttachToPlayer(): Boolean = true

    override fun shouldNeverDisappear(): Boolean = true

    override val ignoreAutoHide: Boolean = true

    override fun onSubtitleShow(subtitle: String) {
        with(viewBinding.subtitlesTextView) {
            text = subtitle
            isVisible = subtitle.isNotBlank()
        }
    }
}
