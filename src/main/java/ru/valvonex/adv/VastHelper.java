/*
 * Fetches VAST ad documents over HTTP within a time limit, reads the first ad of each into a Vast,
 * and handles wrapper chains. collectVasts calls getVast on each wrapper's VASTAdTagURI until an
 * inline answer, the depth limit, the time limit or a failure ends the chain. mergeVastsToDeepest
 * then appends every wrapper's pixels to the last answer, so the wrappers' impressions, errors,
 * tracking and clicks come with the ad that plays. Failures never propagate: getVast tells the
 * listener, sets the caller's shared flag and returns null. The class keeps no state beyond its
 * constant.
 */
package ru.valvonex.adv;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.utils.ArrayUtils;

/**
 * Loads and parses VAST answers (InLine and Wrapper ads with linear creatives) and follows wrapper
 * chains.
 */
public final class VastHelper {
    /** More wrappers than this in one chain are not followed (VAST error 302). */
    private static final int MAX_WRAPPER_DEPTH = 5;

    /**
     * Only static helpers; no instances.
     */
    private VastHelper() {
    }

    /**
     * Loads the VAST at url (or parses vastXml when given). On failure the listener hears a
     * VAST_LOAD_ERROR, vastAdvError is set and null is returned.
     */
    public static Vast getVast(String url, int timeoutMs, int orderId, int advId,
                               AdvProblemContext.AdvErrorListener listener, AtomicBoolean vastAdvError,
                               boolean isMad, String vastXml) {
        try {
            // With vastXml given, nothing is fetched and url only labels the log line and the
            // error report.
            final String xml = vastXml != null ? vastXml : load(url, timeoutMs);
            final Vast vast = parse(xml);
            // An answer with no Ad element is treated like a network failure and reported the same
            // way.
            if (vast == null) {
                throw new IllegalStateException("no ad in VAST answer");
            }
            // The order id is written only when the document set none and the given one is
            // positive.
            if (vast.orderId == null && orderId > 0) {
                vast.orderId = String.valueOf(orderId);
            }
            return vast;
        } catch (Exception e) {
            // Every exception ends here: HTTP errors, timeouts, XML errors and a malformed
            // progress offset all become a VAST_LOAD_ERROR.
            L.l5("ADV", "VAST load failed", url, e);
            vastAdvError.set(true);
            if (listener != null) {
                // The message gets a "mad: " prefix when isMad is set.
                listener.onAdvError(AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR,
                        (isMad ? "mad: " : "") + e.getMessage(), url, orderId, advId, null);
            }
            return null;
        }
    }

    /**
     * The chain from parentVast down through its wrappers, each loaded within the time the checker
     * has left. The parent comes first, the deepest answer last.
     */
    public static List<Vast> collectVasts(Vast parentVast, AdvTimeoutChecker timeoutChecker, int orderId, int advId,
                                          AdvProblemContext.AdvErrorListener listener, AtomicBoolean vastAdvError,
                                          boolean isMad) {
        final List<Vast> vasts = new ArrayList<>();
        Vast current = parentVast;
        while (current != null) {
            vasts.add(current);
            // The list size is checked after adding, so a chain holds at most six answers: the
            // parent and five fetched ones, and a wrapper in sixth place is not followed. Time
            // running out also stops the chain, even if the last entry is a wrapper.
            if (!current.wrapper || current.innerVastLink == null || vasts.size() > MAX_WRAPPER_DEPTH
                    || timeoutChecker.isTimeout() || timeoutChecker.getRemainingTimeMs() <= 0) {
                break;
            }
            // Each fetch gets only the time left. When it fails, getVast returns null, the loop
            // ends and the chain so far is returned.
            current = getVast(current.innerVastLink, timeoutChecker.getRemainingTimeMs(), orderId, advId,
                    listener, vastAdvError, isMad, null);
        }
        return vasts;
    }

    /** Adds the wrappers' pixels (impressions, errors, tracking, clicks) to the deepest answer. */
    public static void mergeVastsToDeepest(List<Vast> vasts) {
        // With fewer than two answers there is no wrapper to merge from.
        if (vasts == null || vasts.size() < 2) {
            return;
        }
        final Vast deepest = vasts.get(vasts.size() - 1);
        // The deepest answer gets an empty VastAdv if it has none, so the wrappers' pixels have
        // somewhere to go.
        if (deepest.vastAdv == null) {
            deepest.vastAdv = new Vast.VastAdv();
        }
        // The last entry is skipped because it is the target; the wrappers are merged in chain
        // order, parent first.
        for (int i = 0; i < vasts.size() - 1; i++) {
            final Vast wrapper = vasts.get(i);
            // Error pixels are merged before the VastAdv check, so a wrapper without a VastAdv
            // still passes on its error pixels.
            deepest.errorPixels = ArrayUtils.concat(deepest.errorPixels, wrapper.errorPixels);
            final Vast.VastAdv from = wrapper.vastAdv;
            if (from == null) {
                continue;
            }
            deepest.vastAdv.impressions = ArrayUtils.concat(deepest.vastAdv.impressions, from.impressions);
            deepest.vastAdv.clickTrackings = ArrayUtils.concat(deepest.vastAdv.clickTrackings, from.clickTrackings);
            deepest.vastAdv.progressTrackings = ArrayUtils.concat(deepest.vastAdv.progressTrackings, from.progressTrackings);
            // Events merge by name: the deepest answer's "start" list gains the wrapper's "start"
            // URLs, and an event only the wrapper has gets an entry of its own.
            for (Map.Entry<String, String[]> event : from.events.entrySet()) {
                deepest.vastAdv.events.put(event.getKey(),
                        ArrayUtils.concat(deepest.vastAdv.events.get(event.getKey()), event.getValue()));
            }
        }
    }

    private static String load(String url, int timeoutMs) throws Exception {
        // The call timeout covers the whole request. Math.max keeps it at least 1 ms, because
        // OkHttp reads 0 as no timeout, so timeoutMs 0 still fails fast.
        final OkHttpClient client = OkHttpHolder.sProvider.provide().newBuilder()
                .callTimeout(Math.max(timeoutMs, 1), TimeUnit.MILLISECONDS)
                .build();
        // try-with-resources closes the response, and its body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer throws, for example "HTTP 404", and getVast reports it.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /** The first ad of a VAST document; null when it holds none. */
    static Vast parse(String xml) throws Exception {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        Vast vast = null;
        final List<String> errors = new ArrayList<>();
        final List<String> impressions = new ArrayList<>();
        final List<String> clickTrackings = new ArrayList<>();
        final List<Vast.AdvMediaFile> mediaFiles = new ArrayList<>();
        final List<Vast.Tracking> progress = new ArrayList<>();
        final Map<String, List<String>> events = new HashMap<>();
        // It stays -1 until the first Ad is found, so the end-tag check below cannot match before
        // then.
        int adDepth = -1;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            // Reading stops at the end tag at the first Ad's depth; any later Ad in the document
            // is ignored.
            if (type == XmlPullParser.END_TAG && parser.getDepth() == adDepth) {
                break; // only the first ad is read
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            final String name = parser.getName();
            if ("Ad".equals(name) && vast == null) {
                vast = new Vast();
                vast.vastAdv = new Vast.VastAdv();
                vast.adId = parser.getAttributeValue(null, "id");
                adDepth = parser.getDepth();
            } else if (vast == null) {
                if ("Error".equals(name)) {
                    errors.add(text(parser));
                }
            } else if ("Wrapper".equals(name)) {
                vast.wrapper = true;
            } else if ("VASTAdTagURI".equals(name)) {
                vast.innerVastLink = text(parser);
            } else if ("Error".equals(name)) {
                errors.add(text(parser));
            } else if ("Impression".equals(name)) {
                impressions.add(text(parser));
            } else if ("Creative".equals(name)) {
                final String creativeId = parser.getAttributeValue(null, "id");
                // The first Creative decides the id, falling back to its AdID attribute; later
                // creatives don't replace it.
                if (vast.creativeId == null) {
                    vast.creativeId = creativeId != null ? creativeId : parser.getAttributeValue(null, "AdID");
                }
            } else if ("Linear".equals(name)) {
                // A skipoffset that is absent or given as a percentage gives -1.
                vast.vastAdv.skipOffsetSec = parseTimeSec(parser.getAttributeValue(null, "skipoffset"), -1);
            } else if ("Duration".equals(name)) {
                // For example "00:00:30" gives 30; an absent or unreadable duration gives 0.
                vast.vastAdv.durationSec = parseTimeSec(text(parser), 0);
            } else if ("Tracking".equals(name)) {
                // Offset "25%" gives offsetPercent 25 and "00:00:05" gives offsetTimeSec 5. A
                // non-numeric percentage throws and fails the whole load. Tracking without an
                // event attribute is dropped; other events are grouped by name.
                final String event = parser.getAttributeValue(null, "event");
                final String offset = parser.getAttributeValue(null, "offset");
                final String url = text(parser);
                if ("progress".equals(event)) {
                    final Vast.Tracking tracking = new Vast.Tracking();
                    tracking.url = url;
                    if (offset != null && offset.endsWith("%")) {
                        tracking.offsetPercent = Integer.parseInt(offset.substring(0, offset.length() - 1).trim());
                    } else {
                        tracking.offsetTimeSec = parseTimeSec(offset, 0);
                    }
                    progress.add(tracking);
                } else if (event != null) {
                    List<String> urls = events.get(event);
                    if (urls == null) {
                        urls = new ArrayList<>();
                        events.put(event, urls);
                    }
                    urls.add(url);
                }
            } else if ("ClickThrough".equals(name)) {
                vast.vastAdv.clickThrough = text(parser);
            } else if ("ClickTracking".equals(name)) {
                clickTrackings.add(text(parser));
            } else if ("MediaFile".equals(name)) {
                final Vast.AdvMediaFile file = new Vast.AdvMediaFile();
                file.type = parser.getAttributeValue(null, "type");
                final String api = parser.getAttributeValue(null, "apiFramework");
                // Either framework name marks the file as interactive, ignoring case.
                file.isVpaid = api != null && (api.equalsIgnoreCase("VPAID") || api.equalsIgnoreCase("MRAID"));
                file.url = text(parser);
                mediaFiles.add(file);
            } else if ("Extension".equals(name) && "allowBlock".equals(parser.getAttributeValue(null, "type"))) {
                final String value = text(parser);
                // Only "1" or "true", in any case, allows blocking; any other value gives false.
                vast.vastAdv.allowBlock = "1".equals(value) || "true".equalsIgnoreCase(value);
            }
        }
        if (vast == null) {
            return null;
        }
        // Text is trimmed, so whitespace-only URLs are dropped. A list left empty becomes null,
        // while media files and progress trackings stay arrays that may be empty.
        vast.errorPixels = nonEmpty(errors);
        vast.vastAdv.impressions = nonEmpty(impressions);
        vast.vastAdv.clickTrackings = nonEmpty(clickTrackings);
        vast.vastAdv.mediaFiles = mediaFiles.toArray(new Vast.AdvMediaFile[0]);
        vast.vastAdv.progressTrackings = progress.toArray(new Vast.Tracking[0]);
        for (Map.Entry<String, List<String>> event : events.entrySet()) {
            vast.vastAdv.events.put(event.getKey(), nonEmpty(event.getValue()));
        }
        // Durations are set only after the whole ad is read, because Duration may come after the
        // MediaFile elements; with no readable duration each file gets 0.
        for (Vast.AdvMediaFile file : mediaFiles) {
            file.duration = vast.vastAdv.durationSec;
        }
        return vast;
    }

    private static String text(XmlPullParser parser) throws Exception {
        // nextText reads the element's text and moves to its end tag; called on an element with
        // child elements, it throws.
        final String text = parser.nextText();
        return text == null ? null : text.trim();
    }

    private static String[] nonEmpty(List<String> values) {
        final List<String> result = new ArrayList<>();
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                result.add(value);
            }
        }
        // null rather than an empty array when nothing is left.
        return result.isEmpty() ? null : result.toArray(new String[0]);
    }

    /** "HH:MM:SS(.mmm)" in seconds; def when absent or not a time (e.g. a percentage). */
    private static int parseTimeSec(String time, int def) {
        if (time == null) {
            return def;
        }
        // For example "00:01:30.500" splits into three parts and gives 0*3600 + 1*60 + 30 = 90,
        // the fraction cut off; "25%" or "01:30" gives def.
        final String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return def;
        }
        try {
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                    + (int) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
