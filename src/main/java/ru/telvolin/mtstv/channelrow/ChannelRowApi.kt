package ru.telvolin.mtstv.channelrow

/** The app's rows on the Android TV home screen: the preview channel and Watch Next. */
interface ChannelRowApi {

    /** Replaces the programs of the app's preview channel with the current shelf. */
    suspend fun loadAndSetChannelRowItems()

    /** Replaces the app's Watch Next programs with the current continue-watching list. */
    suspend fun loadAndSetWatchNextItems()

    /** Reports a click on a home-screen card; [analyticsJson] is the card data the deeplink carried. */
    fun reportChannelRowDeeplinkHandled(analyticsJson: String)
}
