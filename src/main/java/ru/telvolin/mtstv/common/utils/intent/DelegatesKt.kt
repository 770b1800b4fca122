/*
 * Declares typed Intent extension properties, each backed by a delegate that keeps no state and
 * stores the value as an extra keyed by the property's own name, so renaming a property changes
 * its key. The Intent holds every value. A property read before any write returns its delegate's
 * default: null for parcelables, an empty string for strings and -1 for longs.
 */
package ru.telvolin.mtstv.common.utils.intent

import android.content.Intent

import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ChannelForPlaying

private val channelDelegate = PrsIntentDelegate<ChannelForPlaying>()
var Intent.channel: ChannelForPlaying? by channelDelegate

private val channelIdFromBannerDelegate = StrIntentDelegate()
var Intent.channelIdFromBanner: String by channelIdFromBannerDelegate

private val channelFromBannerDelegate = PrsIntentDelegate<ChannelForPlaying>()
var Intent.channelFromBanner: ChannelForPlaying? by channelFromBannerDelegate

private val playbillIdFromBannerDelegate = StrIntentDelegate()
var Intent.playbillIdFromBanner: String by playbillIdFromBannerDelegate

private val channelFromBannerFromPlaybillDelegate = PrsIntentDelegate<ChannelForPlaying>()
var Intent.channelFromBannerFromPlaybill: ChannelForPlaying? by channelFromBannerFromPlaybillDelegate

/**
 * Start and end times both default to -1, so a stored -1 cannot be told apart from an unset time.
 */
private val playbillStartTimeDelegate = LongIntentDelegate()
var Intent.playbillStartTime: Long by playbillStartTimeDelegate

private val playbillEndTimeDelegate = LongIntentDelegate()
var Intent.playbillEndTime: Long by playbillEndTimeDelegate

private val catchUpChannelDelegate = PrsIntentDelegate<ChannelForPlaying>()
var Intent.catchUpChannel: ChannelForPlaying? by catchUpChannelDelegate

private val catchUpPlaybillIdDelegate = StrIntentDelegate()
var Intent.catchUpPlaybillId: String by catchUpPlaybillIdDelegate

private val bookmarkIdDelegate = StrIntentDelegate()
var Intent.bookmarkId: String by bookmarkIdDelegate

private val searchShelfMetricsDelegate = PrsIntentDelegate<SearchShelfMetrics>()
var Intent.searchShelfMetrics: SearchShelfMetrics? by searchShelfMetricsDelegate
