/*
 * Shows a full-mode program guide over the TV player. Init inflates the layout and builds an
 * EpgView seeded with the channel, program and optional category from tvState. It then routes the
 * guide's events into the lateinit callback properties. Those callbacks are read only when an
 * event fires, so the host must assign all four before the user interacts, or the first event
 * throws UninitializedPropertyAccessException.
 */
package ru.telvolin.mtstv.common.media.tv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import atv.version.mts.R
import kotlin.Pair
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgView
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

class TvGuideView(
    context: Context,
    attributeSet: AttributeSet? = null,
    tvState: Pair<TvPlayerState, PlayBillCategory?>,
) : FrameLayout(context, attributeSet), KoinComponent {

    /**
     * Created by the factory on first access, which happens during init when the analytics call
     * and the radio-mode check read it.
     */
    private val tvPlayer: TvPlayerView by lazy { TvPlayerLazyFactory().create(context) }
    private val tvControlsAnalytic: TvControlsAnalytic by lazy {
        TvControlsAnalytic()
    }

    /**
     * Left unset by construction; set them right after creating the view.
     */
    lateinit var goToChannelsAdjustCallBack: (channelForPlaying: ChannelForPlaying) -> Unit
    lateinit var goToChannelSubscribeCallBack: (channelForPlaying: ChannelForPlaying, donePlayMarker: String?, isSubscribePurchaseScreen: Boolean) -> Unit
    lateinit var onHideControlCallBack: () -> Unit
    lateinit var onPlayContentCallback: ((ChannelSwitcherActionState) -> Unit)

    /**
     * For code that builds the view without XML attributes.
     */
    constructor(context: Context, tvState: Pair<TvPlayerState, PlayBillCategory?>) : this(
        context,
        null,
        tvState
    )

    init {
        val epgContainer = inflate(context, R.layout.view_tv_guide, this)
            .findViewById<FrameLayout>(R.id.epg_container)
        // Makes this view able to take focus, so the key events EpgView passes back can reach it.
        isFocusable = true
        isFocusableInTouchMode = true
        tvControlsAnalytic.onEpgShown(tvPlayer, "TV_program")
        val epgView = EpgView(
            context = this.context,
            isRadioMode = (tvPlayer as TvOttPlayerView).isRadioPlaying(),
            isFullMode = true,
            playBillCategory = tvState.second
        ).apply {
            viewController.apply {
                val state = tvState.first
                currentChannel = state.channel
                currentProgram = state.program
                // A null category leaves the controller's default in place.
                tvState.second?.let { setCategory(it) }
            }
            setOnHideControlCallback {
                onHideControlCallBack.invoke()
            }
            viewController.setPlayer(tvPlayer)
            setPassBackKeyEventCallback(this@TvGuideView)
            setChannelsAdjustCallBack {
                goToChannelsAdjustCallBack.invoke(it)

            }
            viewController.apply {
                onContentSwitchedCallback = { result ->
                    onPlayContentCallback.invoke(result)
                }
                // The qualified receiver is needed because the controller has a property with the
                // same name, which would otherwise shadow this view's callback.
                goToChannelSubscribeCallBack = { channelForPlaying, donePlayMarker, isSubscribe ->
                    this@TvGuideView.goToChannelSubscribeCallBack(
                        channelForPlaying,
                        donePlayMarker,
                        isSubscribe
                    )
                }
            }
        }

        epgContainer.addView(epgView)
    }
}
