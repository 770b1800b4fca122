package ru.telvolin.mtstv.core.perf_metrics.api

/** A moment of a measured scenario; [timeStamp] is when it happened (epoch millis). */
abstract class PerfPoint(val timeStamp: Long = System.currentTimeMillis())

/** A point measured on its own: [delta] ms spent on [screenName]. */
abstract class SinglePoint(val screenName: String, val delta: Long) : PerfPoint()

class AppStarted : PerfPoint()
class HardAuthScreenShown : PerfPoint()
class StartPopupScreenLoaded : PerfPoint()
class SelectStartupProfileScreenShowed : PerfPoint()
class MainTabSelected : PerfPoint()
class MainTabBannersDrown : PerfPoint()
class MainTabBannerImageLoaded : PerfPoint()
class TvTabSelected : PerfPoint()
class TvTabChannelCardDrawed : PerfPoint()
class TvTabChannelImageLoaded : PerfPoint()
class SubscriptionsScreenStartIntent(timeCreated: Long) : PerfPoint(timeCreated)
class FirstSubscriptionImageLoaded : PerfPoint()
class VideoContentDetailsScreenStartIntent(timeCreated: Long) : PerfPoint(timeCreated)
class VideoContentDetailsScreenLoaded : PerfPoint()
class VideoContentDetailsScreenPinShown : PerfPoint()

/** An image of [screenName] took [delta] ms to load. */
class ImageLoaded(screenName: String, delta: Long) : SinglePoint(screenName, delta)
