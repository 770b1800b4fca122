/*
 * Parses SRT subtitle lines into a TimedText with a small state machine: a cue number, then a time
 * line, then text lines up to a blank line. Each finished cue's text lines are joined with <br>
 * and turned into a Spanned by the replaceable HtmlFormatter, which defaults to Html.fromHtml.
 * Problems go to the optional error handler, and parsing carries on where it can.
 */
package ru.valvonex.player.timedtext

import android.text.Html
import android.text.Spanned

import ru.valvonex.logging.L
import ru.valvonex.utils.StringUtils

class SrtParser : BaseTimedTextParser(
) {
        /**
         * The stages are the parser states; START/END positions are the offsets of the two
         * timestamps on a time line.
         */
        companion object {
        private val STAGE_EMPTY: Int = 0
        private val STAGE_NUM: Int = 1
        private val STAGE_TIME: Int = 2
        private val STAGE_TEXT: Int = 3
        private val START_TIME_START_POSITION: Int = 0
        /**
         * In "00:00:01,000 --> 00:00:04,000" the first timestamp takes 12 characters and " --> "
         * takes 5, so the end time starts at 17.
         */
        private val END_TIME_START_POSITION: Int = 17
    }

    enum class ErrorType {
        DATE_TIME,
        GENERAL
    }

    interface SrtParserErrorHandler {
        fun onParserError(type: SrtParser.ErrorType, mes: String)
    }

    interface HtmlFormatter {
        fun formatHtml(htmlText: String?): Spanned?
    }

    private var mHtmlFormatter: SrtParser.HtmlFormatter = object : SrtParser.HtmlFormatter {
        override fun formatHtml(htmlText: String?): Spanned? = Html.fromHtml(htmlText)
    }
    private var mErrorHandler: SrtParser.SrtParserErrorHandler? = null

    fun setErrorHandler(handler: SrtParser.SrtParserErrorHandler?) {
        mErrorHandler = handler
    }

    fun setHtmlFormatter(formatter: SrtParser.HtmlFormatter) {
        mHtmlFormatter = formatter
    }

    /**
     * An empty collection is reported as GENERAL and yields null; any other input yields a
     * TimedTextImpl, possibly with no entries.
     */
    override fun parse(lines: Collection<String>): TimedText? {
        if (lines.isNotEmpty()) {
            var currentStage: Int = STAGE_EMPTY
            var textBuilder: StringBuilder? = null
            val entries: MutableList<TimedTextEntry> = ArrayList<TimedTextEntry>(lines.size)
            var startTime: Long = -1
            var endTime: Long = -1
            for (line: String in lines) {
                // The trim removes every character up to and including the space, which covers
                // control characters such as \r.
                val trimmedText: String = line.trim({ it <= ' ' })
                when (currentStage) {
                    STAGE_EMPTY -> {
                        // Lines that are not a whole integer are skipped, so stray text between
                        // cues is ignored.
                        val textNumber: Int? = trimmedText.toIntOrNull()
                        if (textNumber != null) {
                            currentStage = STAGE_NUM
                        }
                    }

                    STAGE_NUM -> {
                        // If the start time cannot be read, the stage stays the same and the next
                        // line is tried as the time line.
                        val start: Long? = parseTime(trimmedText, START_TIME_START_POSITION)
                        if (start != null) {
                            startTime = start
                            var stopTime: Long? = parseTime(trimmedText, END_TIME_START_POSITION)
                            // When the end time cannot be read, the cue ends at its start time.
                            if (stopTime == null) {
                                stopTime = start
                            }
                            endTime = stopTime
                            currentStage = STAGE_TIME
                        }
                    }

                    STAGE_TIME -> if (!trimmedText.isEmpty()) {
                        textBuilder = StringBuilder(trimmedText)
                        currentStage = STAGE_TEXT
                    } else {
                        // A cue without text is dropped
                        textBuilder = null
                        startTime = -1
                        endTime = -1
                        currentStage = STAGE_EMPTY
                    }

                    STAGE_TEXT -> {
                        if (textBuilder == null) {
                            mErrorHandler?.onParserError(SrtParser.ErrorType.GENERAL, "TextBuilder must be ready at this line.\nLine: " + line)
                        }
                        if (!trimmedText.isEmpty()) {
                            // Text lines after the first are joined with <br>, so the HTML
                            // formatter renders them as line breaks.
                            textBuilder?.append("<br>")?.append(trimmedText)
                        } else {
                            // A blank line closes the cue and returns the parser to waiting for a
                            // cue number.
                            if (startTime < 0) {
                                mErrorHandler?.onParserError(SrtParser.ErrorType.DATE_TIME, "StartTime must be ready at this line.\nLine: " + line)
                            }
                            val text: Spanned? = mHtmlFormatter.formatHtml(textBuilder.toString())
                            val lastRecord: TimedTextEntry = TimedTextEntry(startTime, endTime, text)
                            currentStage = STAGE_EMPTY
                            entries.add(lastRecord)
                            textBuilder = null
                            startTime = -1
                            endTime = -1
                        }
                    }

                    else -> {}
                }
            }
            // The last cue may have no trailing blank line
            if (startTime >= 0 && textBuilder != null && textBuilder.length > 0) {
                val txt: String? = StringUtils.filterEmojis(textBuilder.toString())
                val text: Spanned? = mHtmlFormatter.formatHtml(txt)
                val lastRecord: TimedTextEntry = TimedTextEntry(startTime, endTime, text)
                entries.add(lastRecord)
            }
            return TimedTextImpl(entries)
        }
        mErrorHandler?.onParserError(SrtParser.ErrorType.GENERAL, "There is no text to parse.")
        return null
    }

    /**
     * Reads a fixed HH:MM:SS,mmm layout from startPosition, so "00:01:02,500" at 0 gives 60000 +
     * 2000 + 500 = 62500 ms. A blank string gives null.
     */
    private fun parseTime(timeText: String, startPosition: Int): Long? {
        if (timeText.isBlank()) {
            return null
        }
        // An out-of-range position is only reported, not returned; the substring that fails
        // afterwards is caught below.
        if (startPosition < 0 || startPosition > timeText.length - 12) {
            mErrorHandler?.onParserError(SrtParser.ErrorType.DATE_TIME, "Position not in range: " + startPosition
                    + " 0.." + (timeText.length - 12)
                    + "\nText: " + timeText)
        }
        try {
            val hourText: String = timeText.substring(startPosition, startPosition + 2)
            val hours: Long = hourText.toInt().toLong()
            val minuteText: String = timeText.substring(startPosition + 3, startPosition + 5)
            val minutes: Long = minuteText.toInt().toLong()
            val secondText: String = timeText.substring(startPosition + 6, startPosition + 8)
            val seconds: Long = secondText.toInt().toLong()
            val milliSecondText: String = timeText.substring(startPosition + 9, startPosition + 12)
            val milliSeconds: Int = milliSecondText.toInt()
            return hours * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000 + milliSeconds
        } catch (throwable: Throwable) {
            L.ee(throwable)
            return null
        }
    }
}
