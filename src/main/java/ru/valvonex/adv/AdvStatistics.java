/*
 * Turns ad playback events into tracking-pixel requests posted on the app EventBus. Player
 * callbacks and the periodic tick feed percent milestones, start, watched, close, click and VAST
 * event handlers, which end in sendStatisticsPixel, sendAudits or sendAuditsWithListener. Those
 * three expand URL macros through UrlMacroTransformer before posting. Once-only events are guarded
 * by flags in the shared mAdvStatisticData, and synchronized methods make each check-and-set
 * atomic. Ad start also schedules a delayed message asking for the next ad.
 */
package ru.valvonex.adv;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvPxAudits;
import ru.valvonex.models.adv.AdvStatisticData;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ThreadUtils;

public class AdvStatistics extends BaseValue implements IAdvStatistics {
    /**
     * Expands macros in every pixel URL before it is posted; built with the server time provider
     * given to the constructor.
     */
    private final UrlMacroTransformer mUrlMacroTransformer;

    /**
     * Once-only flags and the second counter for this instance; the flags are never reset here, so
     * each flag-guarded event fires at most once per instance.
     */
    private final AdvStatisticData mAdvStatisticData = new AdvStatisticData();

    /**
     * Delay passed to postOnSlowWorkerDelayed when ad start schedules the next-ad request.
     */
    private final int mPlayerNextAdvRequestDelay;

    public AdvStatistics(int playerNextAdvRequestDelay, ServerTimeProvider serverTimeProvider) {
        mPlayerNextAdvRequestDelay = playerNextAdvRequestDelay;
        mUrlMacroTransformer = new UrlMacroTransformer(serverTimeProvider);
    }

    /**
     * Closing the video reports the close pixel, which goes out only once.
     */
    @Override
    public void onVideoClose(Adv adv) {
        sendAdvClose(adv);
    }

    /**
     * Completion reuses the 100 percent milestone; blockType is passed on but not used there.
     */
    @Override
    public void onVideoCompletion(AdvBlockType blockType, Adv adv) {
        send100Percent(blockType, adv);
    }

    @Override
    public synchronized void send100Percent(AdvBlockType blockType, Adv adv) {
        // Check and set run under the instance lock, so two concurrent callers cannot both send;
        // adv must be non-null.
        if (!mAdvStatisticData.Is100PercentSent) {
            mAdvStatisticData.Is100PercentSent = true;

            sendAudits("px_audit_100", 100, adv.px_audits_100);
        }
    }

    @Override
    public void sendPostrollWatched(VideoDescriptor videoDescriptor) {
        //nothing
    }

    @Override
    public void sendMidrollWatched(VideoDescriptor videoDescriptor) {
        //nothing
    }

    /**
     * The 25, 50 and 75 percent methods share one pattern: a flag guards one batch of audit URLs,
     * and the percent travels in the message.
     */
    @Override
    public synchronized void send25Percent(Adv adv) {
        if (!mAdvStatisticData.Is25PercentSent) {
            mAdvStatisticData.Is25PercentSent = true;

            sendAudits("px_audit_25", 25, adv.px_audits_25);
        }
    }

    @Override
    public synchronized void send50Percent(Adv adv) {
        if (!mAdvStatisticData.Is50PercentSent) {
            mAdvStatisticData.Is50PercentSent = true;

            sendAudits("px_audit_50", 50, adv.px_audits_50);
        }
    }

    @Override
    public synchronized void send75Percent(Adv adv) {
        if (!mAdvStatisticData.Is75PercentSent) {
            mAdvStatisticData.Is75PercentSent = true;

            sendAudits("px_audit_75", 75, adv.px_audits_75);
        }
    }

    @Override
    public synchronized void sendAdvClicked(int blockId, AdvBlockType blockType, Adv adv) {
        // The click guard lives on the Adv itself rather than in mAdvStatisticData, so it holds
        // across any statistics object handling this adv.
        if (!adv.clicked){
            adv.clicked = true;

            // These single-URL pixels are posted without the empty or "null" check that sendAudits
            // applies.
            sendStatisticsPixel("addClick", adv.addClick);
            sendStatisticsPixel("px_audit_click", adv.px_audit_click);

            if (adv.clickTracking != null) {
                for (String url : adv.clickTracking) {
                    sendStatisticsPixel("ClickTracking", url);
                }
            }
        }
    }

    @Override
    public synchronized void sendAdvClose(Adv adv) {
        if (!mAdvStatisticData.IsFinishSent) {
            mAdvStatisticData.IsFinishSent = true;

            // A close URL that is null, empty or the text "null" is skipped, but the flag stays
            // set, so a later close does not retry.
            final String url = adv.close_px_audit;
            if (!isAuditEmpty(url)) {
                sendStatisticsPixel("close_px_audit", url);
            }
        }
    }

    /**
     * Mute, pause, resume and unmute have no once-only guard: every call resends all URLs of the
     * matching list, and a null adv or list sends nothing.
     */
    @Override
    public synchronized void sendAdvMuted(Adv adv) {
        if (adv != null && adv.pxVastAuditMute != null) {
            for (String url : adv.pxVastAuditMute) {
                sendStatisticsPixel("mute", url);
            }
        }
    }

    @Override
    public synchronized void sendAdvPaused(Adv adv) {
        if (adv != null && adv.pxVastAuditPause != null) {
            for (String url : adv.pxVastAuditPause) {
                sendStatisticsPixel("pause", url);
            }
        }
    }

    @Override
    public synchronized void sendAdvResumed(Adv adv) {
        if (adv != null && adv.pxVastAuditResume != null) {
            for (String url : adv.pxVastAuditResume) {
                sendStatisticsPixel("resume", url);
            }
        }
    }

    @Override
    public synchronized void sendAdvSkip(Adv adv) {
        if (adv != null) {
            if (adv.pxVastAuditSkip != null) {
                for (String url : adv.pxVastAuditSkip) {
                    sendStatisticsPixel("skip", url);
                }
            }

            // skipAd is posted even when the skip list is null.
            sendStatisticsPixel("skipAd", adv.skipAdv);
        }
    }

    @Override
    public synchronized void sendAdvStart(AdvBlockType blockType, Adv adv) {
        if (!mAdvStatisticData.IsStartSent) {
            mAdvStatisticData.IsStartSent = true;

            // Start also schedules the next-ad request, even when pxVastAudit is empty.
            sendAuditsWithListener("advStart", adv.pxVastAudit, adv);
        }
    }

    @Override
    public synchronized void sendAdvUnmuted(Adv adv) {
        if (adv != null && adv.pxVastAuditUnmute != null) {
            for (String url : adv.pxVastAuditUnmute) {
                sendStatisticsPixel("unmute", url);
            }
        }
    }

    @Override
    public synchronized void sendAdvWatched(VideoDescriptor videoDescriptor, int blockId, Adv adv) {
        if (!mAdvStatisticData.IsAdvWatchedSent) {
            mAdvStatisticData.IsAdvWatchedSent = true;

            // Only "postroll" and "midroll" reach a roll hook; any other type goes straight to
            // px_audit, which is sent with percent 0.
            if ("postroll".equals(adv.type)) {
                sendPostrollWatched(videoDescriptor);
            } else if ("midroll".equals(adv.type)) {
                sendMidrollWatched(videoDescriptor);
            }

            sendAudits("px_audit", 0, adv.px_audit);
        }

    }

    @Override
    public synchronized void tick(VideoDescriptor videoDescriptor, int blockId, AdvBlockType blockType,
                                  Adv adv, int secCount, int duration, boolean isPaused) {
        // MRAID ads report watched through the adv's own statistics object once loaded and not
        // paused, regardless of duration.
        if (adv.getType() == Adv.AdvType.MRAID && !isPaused && adv.mraidLoaded) {
            adv.advStatistics.sendAdvWatched(videoDescriptor, blockId, adv);
        }

        // Without a positive duration no percent can be computed, so start, milestones and
        // progress are all skipped.
        if (duration > 0 && secCount >= 0) {
            final int adsecToMark = adv.sec_to_mark;
            final int adPercentToMark = adv.percent_to_mark;
            // Percent is truncated: second 7 of a 30 second ad gives 7 / 30.0 * 100 = 23.3, stored
            // as 23.
            final int percentCount = (int) (secCount / (double) duration * 100);
            final Vast.Tracking[] vastProgressTrackings = adv.pxVastAuditProgress;

            // Start goes out only on a tick that reports exactly second 1; a tick sequence that
            // skips second 1 never sends start here.
            if (secCount == 1) { // необходимо послать на первой секунде!
                sendAdvStart(blockType, adv);
            }

            // The checks are cumulative: a tick at 80 percent calls the 25, 50 and 75 methods in
            // order, and each skips itself if already sent.
            if (isTickNeeded(adv, percentCount)) {
                if (percentCount >= 25) {
                    send25Percent(adv);
                }

                if (percentCount >= 50) {
                    send50Percent(adv);
                }

                if (percentCount >= 75) {
                    send75Percent(adv);
                }

                if (conditionToSendAdvWatched(adsecToMark, secCount, adPercentToMark, percentCount)) {
                    sendAdvWatched(videoDescriptor, blockId, adv);
                }

                if (!ArrayUtils.isEmpty(vastProgressTrackings)) {
                    checkProgressTracking(vastProgressTrackings, adv, percentCount, secCount);
                }

                // SecCount counts distinct seconds, so repeated ticks for the same second raise it
                // only once.
                if (mAdvStatisticData.LastSec != secCount) {
                    mAdvStatisticData.LastSec = secCount;
                    mAdvStatisticData.SecCount++;
                    onNewSec(mAdvStatisticData.SecCount, adv.rpcAdvContext);
                }
            }
        }
    }

    /**
     * Watched fires in three ways. With sec_to_mark 5, it fires at second 5 or later. With
     * sec_to_mark and percent_to_mark both at most 0, it fires at second 1. With percent_to_mark
     * 50, it fires at 50 percent or more. && binds tighter than ||, so each clause groups as
     * written.
     */
    private boolean conditionToSendAdvWatched(int adsecToMark, int passedSec, int adPercentToMark,
                                              int percentCount) {
        /*
        * Пиксель adv_watched должен тригериться либо, когда просмотрели указанное количество секунд:
        * в ответе сервера присутствует параметр sec_to_mark ненулевой
        * после просмотра никакого времени не прошло
        * если проценты в ответе не попали под условие
        * */
        return adsecToMark > 0 && passedSec >= adsecToMark
                || adsecToMark <= 0 && adPercentToMark <= 0 && passedSec == 1
                || (adPercentToMark > 0 && percentCount >= adPercentToMark);
    }

    private synchronized void onNewSec(int secCount, RpcAdvContext rpcAdvContext) {
    }

    /**
     * A tracking qualifies when its nonzero percent offset or its nonzero second offset has been
     * reached. A zero offset disables that test, so a tracking with both at zero never fires. For
     * example, offsetPercent 50 fires at percentCount 50 even when offsetTimeSec is 0.
     */
    private void checkProgressTracking(Vast.Tracking[] vastProgressTrackings, Adv adv, int percentCount, int secCount) {
        final ArrayList<Vast.Tracking> trackingsToFire = new ArrayList<>();

        for (Vast.Tracking vastProgressTracking : vastProgressTrackings) {
            final boolean timeSuitable = (vastProgressTracking.offsetPercent != 0 && percentCount >= vastProgressTracking.offsetPercent);
            final boolean percentSuitable = (vastProgressTracking.offsetTimeSec != 0 && secCount >= vastProgressTracking.offsetTimeSec);

            if (timeSuitable || percentSuitable) {
                trackingsToFire.add(vastProgressTracking);
            }
        }

        // Fired trackings are removed from adv.pxVastAuditProgress so later ticks do not resend
        // them; the removal reassigns the field while this loop walks the separate list.
        for (Vast.Tracking tracking : trackingsToFire) {
            sendStatisticsPixel("progress", tracking.url);
            adv.pxVastAuditProgress = ArrayUtils.removeElement(adv.pxVastAuditProgress, tracking);
        }
    }

    /**
     * Posts one macro-expanded URL under the event name; if there is no EventBus instance, the
     * pixel is dropped silently.
     */
    private void sendStatisticsPixel(String eventName, String url) {
        url = mUrlMacroTransformer.transform(url);

        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6129, 101, 0, new Pair<>(eventName, new String[]{url}));
        }
    }

    private static void sendLoadNextAdvMessage(Adv adv) {
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendViewMessage(18404, adv);
        }
    }

    /**
     * Milestone work runs while progress trackings remain, once 25 percent has been sent, or below
     * 50 percent. For example, a tick at 60 percent with no trackings left and 25 percent unsent
     * skips the whole block.
     */
    private boolean isTickNeeded(Adv adv, int percentCount) {
        return ArrayUtils.notEmpty(adv.pxVastAuditProgress) ||
                mAdvStatisticData.Is25PercentSent || percentCount < 50;
    }

    /**
     * Empty or "null" entries are dropped, and the rest are expanded and sent together in one
     * message; when none remain, nothing is posted.
     */
    private void sendAudits(String audit_name, int audit_percent, String[] audits) {
        if (ArrayUtils.isEmpty(audits)) {
            return;
        }

        final ArrayList<String> urls = new ArrayList<>();

        for (String audit : audits) {
            if (!isAuditEmpty(audit)) {
                urls.add(mUrlMacroTransformer.transform(audit));
            }
        }

        if (!urls.isEmpty()) {
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6129, audit_percent, 0, new Pair<>(audit_name, urls.toArray(new String[urls.size()])));
            }
        }
    }

    private void sendAuditsWithListener(String audit_name, String[] audits, Adv adv) {
        // Scheduled before the empty check, so the next-ad message is posted after the delay
        // whether or not there are start audits.
        ThreadUtils.postOnSlowWorkerDelayed(mPlayerNextAdvRequestDelay, () -> sendLoadNextAdvMessage(adv));

        if (ArrayUtils.isEmpty(audits)) {
            return;
        }

        final ArrayList<String> urls = new ArrayList<>();

        for (String audit : audits) {
            if (!isAuditEmpty(audit)) {
                urls.add(mUrlMacroTransformer.transform(audit));
            }
        }

        if (!urls.isEmpty()) {
            // Start URLs travel wrapped in AdvPxAudits with a null second argument, unlike the
            // plain string array that sendAudits uses.
            final AdvPxAudits audit = new AdvPxAudits(urls.toArray(new String[urls.size()]), null);

            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6130, new Pair<>(audit_name, audit));
            }
        }
    }

    /**
     * Treats null, "" and the literal text "null" in any letter case as no URL.
     */
    private static boolean isAuditEmpty(String audit) {
        return TextUtils.isEmpty(audit) || "null".equalsIgnoreCase(audit);
    }
}
