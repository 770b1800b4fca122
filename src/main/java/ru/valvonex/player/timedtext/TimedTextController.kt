/*
 * Loads subtitles for one Subtitle at a time on a worker thread and turns player positions into
 * text callbacks. start records the listener and the parser error handler, clears the current
 * text, and loads from the network when there is no local path, or from a persistent cache file
 * otherwise. updateTimedText is polled with positions and notifies the listener only when the text
 * changes. stop detaches the listener and error handler but keeps the loaded text, so a later
 * start with the same Subtitle object skips reloading.
 */
package ru.valvonex.player.timedtext

import android.content.Context
import android.text.TextUtils

import ru.valvonex.logging.L
import ru.valvonex.models.content.Subtitle
import ru.valvonex.player.adapter.OnTimedTextListener
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.utils.ThreadUtils

class TimedTextController(
    private val mContext: Context,
    private val mCacheProvider: VideoCacheProvider
) {
    /**
     * These fields are written by the caller's thread and by the worker in load, so they are
     * volatile.
     */
    @Volatile
    private var mTimedText: TimedText? = null
    @Volatile
    private var mSubtitlesFile: Subtitle? = null
    @Volatile
    private var mListener: OnTimedTextListener? = null
    @Volatile
    private var mSrtParserErrorHandler: SrtParser.SrtParserErrorHandler? = null
    @Volatile
    private var mPrevText: CharSequence? = null

    fun start(
        subtitlesFile: Subtitle?,
        listener: OnTimedTextListener,
        parserErrorHandler: SrtParser.SrtParserErrorHandler
    ) {
        L.l4(subtitlesFile, listener)
        mListener = listener
        mSrtParserErrorHandler = parserErrorHandler
        // The same Subtitle instance, compared by identity, with text already loaded only rebinds
        // the listener and handler.
        if (mTimedText != null && mSubtitlesFile === subtitlesFile) {
            return
        }
        mSubtitlesFile = subtitlesFile
        mTimedText = null
        if (mPrevText != null) {
            mPrevText = null
        }
        if (subtitlesFile == null) {
            L.d("Subtitles are absent")
            return
        }
        // The listener is cleared to an empty string before loading, so old subtitles stop showing
        // at once.
        listener.onTimedText("")
        ThreadUtils.runOnWorker { load(subtitlesFile) }
    }

    fun stop() {
        L.l4()
        mListener = null
        mSrtParserErrorHandler = null
    }

    /**
     * Before loading finishes, getAt is not called and the text is null; a null text is passed on
     * once, and then only on change.
     */
    fun updateTimedText(positionMs: Int) {
        val timedText: TimedText? = mTimedText
        val nextText: CharSequence? = if (timedText != null) timedText.getAt(positionMs) else null
        if (!TextUtils.equals(mPrevText, nextText)) {
            mPrevText = nextText
            val listener: OnTimedTextListener? = mListener
            listener?.onTimedText(nextText)
        }
    }

    private fun load(subtitlesFile: Subtitle) {
        L.l4(subtitlesFile)
        val parser = SrtParser()
        parser.setErrorHandler(mSrtParserErrorHandler)
        var timedText: TimedText?
        val cacheId = "TimedTextController " + subtitlesFile.localPath + " " + Math.random()
        try {
            if (subtitlesFile.localPath == null) {
                if (TextUtils.isEmpty(subtitlesFile.url)) {
                    L.e("Url for subtitles is empty!")
                    return
                }
                timedText = TimedTextLoader.loadFromNetwork(subtitlesFile.url, parser)
            } else {
                timedText = TimedTextLoader.loadFromFile(
                    mContext, subtitlesFile,
                    parser,
                    mCacheProvider.getPersistentCache(subtitlesFile.localPath, cacheId)
                )
            }
            // Subtitles may have been switched while loading
            if (mSubtitlesFile === subtitlesFile) {
                mTimedText = timedText
            }
        } catch (throwable: Throwable) {
            L.e(throwable)
        } finally {
            // The cache acquired with this id is released whether loading succeeded, failed or
            // threw.
            subtitlesFile.localPath?.let {
                mCacheProvider.releasePersistentCache(
                    it, cacheId
                )
            }
        }
    }
}
