/*
 * Keeps the number typed on the remote and looks up channels whose numbers match it. It then
 * either switches straight to a channel or sends the matches to the view as UpdateChannels events.
 * setDigits drives all of this, and the view writes focusedChannel and channelPosition back from
 * its list. Every digit restarts the hide timer.
 */
package ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl

import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.postDelayed
import atv.version.mts.R
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.controls.BaseCustomViewController
import ru.telvolin.mtstv.common.media.tv.controls.TvControlsAnalytic
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ChannelForUiStub

class NumberSwitcherViewController : BaseCustomViewController() {

    val tvControlsAnalytic: TvControlsAnalytic by lazy { TvControlsAnalytic() }
    private val epgFacade: EpgFacade by inject<EpgFacade>()

    /**
     * Holds up to three digits between calls, and leading zeros are kept because they narrow the
     * search below.
     */
    var enteredNumber: String = ""
    var focusedChannel: ChannelForUi? = null
    var channelPosition = 0

    /**
     * Метод для ввода цифр
     * @param digits стринг из цифр
     * @param moveBy true - заменить введённый номер на digits вместо дописывания
     */
    fun setDigits(digits: String, moveBy: Boolean) {
        stopHideTimer()
        startHideTimer(6000L)
        // Appends while fewer than three digits are held, otherwise starts over: "12" plus "3"
        // gives "123", then "4" gives "4".
        enteredNumber = if (!moveBy && enteredNumber.length < 3) {
            enteredNumber + digits
        } else {
            digits
        }

        // Strips leading zeros for the lookup, so "007" searches "7"; an all-zero entry such as
        // "00" is passed unchanged.
        val searchNumber = if (enteredNumber.toInt() != 0) {
            var index = 0
            for (i in enteredNumber.indices){
                if (enteredNumber[i] != '0'){
                    index = i
                    break
                }
            }
            enteredNumber.substring(index)
        } else enteredNumber

        // Both casts are preconditions: the injected facade must be a PlatformEpgFacade and the
        // player a TvOttPlayerView, and radio playback decides which channel set is searched.
        val filterByNumbers = (epgFacade as PlatformEpgFacade).getChannelByNumber(
            searchNumber,
            exactMatch = false,
            isRadio = (player as TvOttPlayerView).isRadioPlaying()
        )
            .run {
                // Leading zeros cap the digit count of results: "00" keeps only one-digit channel
                // numbers, and a single leading "0" keeps numbers of up to two digits.
                if (enteredNumber.startsWith("00")) this.filter { it.number.toString().length == 1 }
                else if (enteredNumber.startsWith("0")) this.filter { it.number.toString().length <= 2 }
                else this
            }.toMutableList()

        // Switches immediately only when three digits are typed and exactly one channel remains;
        // otherwise the list stays open for more input.
        if (filterByNumbers.size == 1 && enteredNumber.length == 3) {
            val item = filterByNumbers.first()
            tvControlsAnalytic.switchedChannel(
                player,
                "enter_channel_number",
                channelPosition,
                item
            )
            onContentSwitchedCallback.invoke(ChannelSwitcherActionState.Live(item))
        } else if (filterByNumbers.isEmpty()) {
            // An empty result still shows one row, a stub whose icon string holds the placeholder
            // drawable id.
            filterByNumbers.add(ChannelForUiStub().copy(bwIconUrl = R.drawable.channel_placeholder.toString()))
            eventsQueue.offer(
                NumberSwitcherEvent.UpdateChannels(
                    filterByNumbers,
                    enteredNumber
                )
            )
        } else {
            eventsQueue.offer(
                NumberSwitcherEvent.UpdateChannels(
                    filterByNumbers,
                    enteredNumber
                )
            )
        }
    }

    /**
     * After the delay the control hides itself through onHideControlCallback, and the posted job
     * is kept in hideTimerJob.
     */
    override fun startHideTimer(delay: Long) {
        hideTimerJob = scope.postDelayed(delay) {
            onHideControlCallback()
        }
    }
}
