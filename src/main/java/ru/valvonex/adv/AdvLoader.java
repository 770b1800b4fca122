/*
 * Loads one advertisement for an ad block, either from a single request built by MadRequestBuilder
 * or by fetching an ad list over JSON-RPC and walking it by index. loadAdvSync picks the path, and
 * both paths retry up to getAttemptCount times under one AdvTimeoutChecker that is reset at each
 * attempt. For vast and vast_vi entries, loadAdv loads the first VAST from the entry URL, follows
 * the wrapper chain, builds an Adv from the deepest VAST and merges audit pixels into it. Rejected
 * entries add their order id to mExcludeOrders, and accepted ones add their id to mGoodIds, whose
 * keys are copied into both RPC contexts as serialVideoIds. The list, index, attempt counter and
 * previous VAST persist between calls, and a destroyed flag held in an AtomicBoolean is checked
 * between steps so that loading is abandoned.
 */
package ru.valvonex.adv;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.core.util.Pair;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.adv.MadRequestBuilder;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.UrlSchemeUtils;

public class AdvLoader {

    /**
     * Substrings that sendPrerollPixels looks for in the VAST URL; the URL must contain at least
     * one of them before the request_preroll pixels are sent.
     */
    private static final String VAST_PREROLL_SUBSTRING = "pre_roll_1";
    private static final String VAST_PREROLL_HTML_SUBSTRING = "pre_roll_html_1";

    /**
     * Title that selects pixel audits in sendPrerollPixels; it is also sent as the first element
     * of the event bus payload.
     */
    private static final String REQUEST_PREROLL_PX_AUDIT_TITLE = "request_preroll";

    /**
     * Message passed with ADV_COUNT_LIMIT when the loaded list holds more entries than the rest of
     * the block allows.
     */
    private static final String ERROR_MESSAGE_ADV_COUNT_EXCEED_LIMIT = "Размер блока превышает установленный лимит";

    /**
     * Entry being processed. After a VAST is accepted it is replaced by the Adv built from that
     * VAST, and that is what loadAdvSync returns. It is set to null where the result means there
     * is nothing to show.
     */
    private Adv mCurrentAdv;
    /**
     * Parent VAST of the last accepted non vast_vi entry, or the empty VAST of a rejected vast_vi.
     * If its vastAdv has allowBlock, the next loadAdv returns true with a null adv. While it is
     * null, isInvalidVastVi rejects empty VASTs.
     */
    private Vast mPreviousVast;
    /**
     * First VAST loaded from the current entry URL and the head of its wrapper chain.
     * getErrorPixels prefers its error pixels over those of the entry.
     */
    private Vast mParentVast;

    /**
     * Server list walked by mCurrentAdvIndex. A null value makes the next attempt fetch it again.
     * loadAndCheckAdv drops it after a failed entry, so the refetch carries the updated
     * serialVideoIds.
     */
    private AdvList mAdvList;
    //Индекс в списке
    private int mCurrentAdvIndex;

    /**
     * Keys are adv ids. applyGoodIdsAndExcludeOrders copies these keys into both RPC contexts.
     */
    private final SparseBooleanArray mGoodIds; //какие реклама загрузилась полностью
    private final SparseBooleanArray mExcludeOrders; //какие реклама не нужно использовать в дальнейшей загрузке

    private final RpcContext mRpcContext;
    private final RpcAdvContext mRpcAdvContext;
    private final String mAdvBlockId;

    /**
     * Block capacity. It is combined with the current position to find how many list entries fit
     * before ADV_COUNT_LIMIT is reported.
     */
    private final int mAdvCountInBlock;
    /**
     * Retries after the first attempt. It is clamped to zero or more in the constructor.
     */
    private final int mReloadCount;
    private final AdvBlockType mBlockType;
    private final AdvTimeoutParams mAdvTimeoutParams;
    private final boolean mIsMraidEnabled;
    private final Requester.AbBucketProvider mAbBucketProvider;
    private final boolean mIsRemote;
    private final int mVideoId;
    private final String mBreakId;
    private final String mPeleParameters;
    private final RpcAdvContextFactory mRpcAdvContextFactory;
    private final IAdvDatabase.Factory mDatabaseFactory;
    private final AdvProblemContext.AdvErrorListener mAdvErrorListener;
    /**
     * True unless versionInfo disables mad. It selects loadAdvMad in loadAdvSync and is passed to
     * VastHelper.
     */
    private final boolean mIsMad;

    /**
     * The count is kept across loadAdvSync calls, so the attempt limit covers the whole lifetime
     * of this loader rather than each call.
     */
    private int mLoadAttempt = 0;
    private final AtomicBoolean mIsDestroyed = new AtomicBoolean();
    /**
     * Makes sure the request_preroll pixels are posted at most once per loader.
     */
    private boolean mVastRequestPixelAuditIsSent;
    private final PixelAudit[] mPixelAudits;
    private final HandlerThread mRequestHandlerThread;
    private final ServerTimeProvider mTimeProvider;

    /**
     * When non-null, loadAdvList skips the server and builds a one-entry list whose single vast
     * entry points at this URL.
     */
    public static String sCustomVast = null;

    /**
     * Receives error pixel arrays as soon as they are known, both from the parent VAST and from
     * the Adv built from the chain.
     */
    public interface ErrorPixelsListener {
        void onErrorPixelsReceived(String[] errorPixels);
    }

    public AdvLoader(final String advBlockId,
                     final RpcContext rpcContext,
                     final int videoId,
                     final AdvBlockType blockType,
                     PixelAudit[] pixelAudits,
                     final RpcAdvContextFactory rpcAdvContextFactory,
                     final IAdvDatabase.Factory databaseFactory,
                     final AdvProblemContext.AdvErrorListener advErrorListener,
                     boolean isMraidEnabled,
                     final AdvTimeoutParams timeoutParams,
                     boolean isRemote,
                     String additionalDataId,
                     ServerTimeProvider timeProvider,
                     int advCountInBlock,
                     String breakId,
                     String peleParameters,
                     HandlerThread requestHandlerThread,
                     Requester.AbBucketProvider abBucketProvider) {

        mAdvBlockId = advBlockId;

        mIsMraidEnabled = isMraidEnabled;
        mRpcContext = rpcContext;
        mVideoId = videoId;
        mBlockType = blockType;
        mPixelAudits = pixelAudits;
        mRpcAdvContextFactory = rpcAdvContextFactory;
        mDatabaseFactory = databaseFactory;
        mAdvErrorListener = advErrorListener;
        mIsRemote = isRemote;
        mAbBucketProvider = abBucketProvider;

        mCurrentAdvIndex = 0;
        mGoodIds = new SparseBooleanArray();
        mExcludeOrders = new SparseBooleanArray();

        mAdvTimeoutParams = timeoutParams;

        // Block-level context created from the video id. Each loaded Adv later gets its own
        // context created from its adv id in loadAdvSync.
        mRpcAdvContext = rpcAdvContextFactory.create(rpcContext, videoId);

        //Передаём такой же additionalDataId
        mRpcAdvContext.additionalDataId = additionalDataId;

        //min значение = 0
        mReloadCount = Math.max(timeoutParams.number_of_attempts, 0);
        mAdvCountInBlock = advCountInBlock;

        mBreakId = breakId;
        mPeleParameters = peleParameters;

        // Read once here, so later changes to disable_mad do not affect this loader.
        mIsMad = !rpcContext.versionInfo.parameters.disable_mad;
        mTimeProvider = timeProvider;
        mRequestHandlerThread = requestHandlerThread;
    }

    /**
     * The first attempt plus mReloadCount retries. For example, number_of_attempts 2 gives 3
     * attempts, and a negative value gives 1.
     */
    private int getAttemptCount() {
        return mReloadCount + 1;
    }

    /**
     * Only sets the flag. The loading loops and loadAdv check it between network steps and return
     * null or false, and resetDestroyedState clears it again.
     */
    public void destroy() {
        mIsDestroyed.set(true);
    }

    /**
     * Blocking call that does network work and returns null when nothing is to be shown or when
     * loading was cancelled. List and RPC exceptions propagate, and on the mad path so does the
     * exception for exhausted attempts.
     */
    public Adv loadAdvSync(final int currentPosition, ErrorPixelsListener errorPixelsListener) throws Exception {
        Assert.assertFalse("can't be destroyed here", mIsDestroyed.get());
        if (mIsDestroyed.get()) return null;

        // Takes the mad path unless mad is disabled or the sUseGetOrder develop option forces the
        // list path.
        final Adv adv = mIsMad && !GeneralConstants.DevelopOptions.AdvReplacement.sUseGetOrder ? loadAdvMad(errorPixelsListener) : loadAndCheckAdv(currentPosition, errorPixelsListener);
        if (adv != null) {
            // The result gets its own context built from its id, with the block's additionalDataId
            // copied over, plus fresh statistics using the configured next-request delay.
            adv.rpcAdvContext = mRpcAdvContextFactory.create(mRpcContext, adv.id);
            adv.rpcAdvContext.additionalDataId = mRpcAdvContext.additionalDataId;
            adv.advStatistics = new AdvStatistics(mAdvTimeoutParams.player_next_adv_request_delay, mTimeProvider);
            L.l5("ADV", "Adv loaded", mIsMad);
        }
        return adv;
    }

    /**
     * Builds one request entry and retries loadAdv on it until one attempt succeeds. If loadAdv
     * succeeds with a null adv, the method returns null. If all attempts fail, it reports E_3002
     * and throws.
     */
    private Adv loadAdvMad(ErrorPixelsListener errorPixelsListener) throws Exception {
        AtomicBoolean isDestroyed = mIsDestroyed;
        AdvBlockType blockType = mBlockType;
        // A POSTROLL_PAUSE block is requested with the POSTROLL token.
        if (blockType == AdvBlockType.POSTROLL_PAUSE) {
            blockType = AdvBlockType.POSTROLL;
        }

        boolean isAdvLoaded = false;

        // Remote (cast) playback sends the cast app version instead of the actual one.
        final int appVersion = mIsRemote ? mRpcContext.castAppVersion : mRpcContext.actualAppVersion;
        String block = blockType.getToken().toLowerCase();
        String blockId = mAdvBlockId;
        String breakId = mBreakId;
        String reqId = mRpcAdvContext.additionalDataId;
        int wmid = mRpcContext.contentid;
        String session = mRpcContext.session;
        String watchId = mRpcContext.watchid;
        String uid = mRpcContext.uid;
        String peleParameters = mPeleParameters;
        boolean alwaysShowAdv = RpcAdvContext.sAlwaysShowAdv;
        // Zero means no forced id unless the develop option sets one.
        int madForceId = GeneralConstants.DevelopOptions.AdvReplacement.sUseMadForceId ? GeneralConstants.DevelopOptions.AdvReplacement.sForceId : 0;

        mCurrentAdv = MadRequestBuilder.buildRequestAdv(appVersion, block, blockId, breakId, reqId, wmid, session, watchId, uid,
                peleParameters, alwaysShowAdv, madForceId);

        int attemptCount = getAttemptCount(); //first + N

        // One checker serves every attempt. Because it is reset each time, the wait time applies
        // to each attempt separately.
        AdvTimeoutChecker timeoutChecker = new AdvTimeoutChecker(mRequestHandlerThread, mAdvTimeoutParams.adv_request_wait_time, null, isDestroyed::get);

        // mLoadAttempt is not reset here, so a call made after the attempts are used up skips the
        // loop and goes straight to the exceeded path.
        while ((mLoadAttempt < attemptCount)) {

            L.l4("attempt load adv", mLoadAttempt, attemptCount);

            if (mIsDestroyed.get()) {
                return null;
            }

            mLoadAttempt += 1;

            // reset must come before startWaiting so each attempt gets the full
            // adv_request_wait_time.
            timeoutChecker.reset();
            timeoutChecker.startWaiting();

            boolean result = loadAdv(timeoutChecker, errorPixelsListener);
            L.l5(result, mCurrentAdv);
            if (result) {
                isAdvLoaded = true;
                break;
            }
        }
        timeoutChecker.stopWaiting();

        // Reached after every attempt failed, or when none were left at entry; both cases report
        // E_3002 before throwing.
        if (!isAdvLoaded && (mLoadAttempt >= attemptCount)) {
            VastError.E_3002.sendToServer(mCurrentAdv);
            throw new Exception("number_of_attempts exceeded");
        }

        if (!isAdvLoaded) {
            mCurrentAdv = null;
        }
        return mCurrentAdv;
    }

    /**
     * Each attempt ensures a list is present, picks the entry at mCurrentAdvIndex and resolves it
     * with loadAdv. A failed entry drops the list, so the next attempt fetches it again from index
     * 0. The method returns null when the list is exhausted, when loading was cancelled, or when
     * the last attempt dropped the list.
     */
    private Adv loadAndCheckAdv(int currentPosition, ErrorPixelsListener errorPixelsListener) throws Exception {
        int attemptCount = getAttemptCount(); //first + N
        AtomicBoolean isDestroyed = mIsDestroyed;
        AdvTimeoutChecker timeoutChecker = new AdvTimeoutChecker(mRequestHandlerThread, mAdvTimeoutParams.adv_request_wait_time, null, isDestroyed::get);

        while (mLoadAttempt < attemptCount) {
            L.l4("attempt load adv", mLoadAttempt, attemptCount, isDestroyed.get());
            mLoadAttempt += 1;
            // Cleared so that a path that breaks or continues cannot return an entry from an
            // earlier attempt.
            mCurrentAdv = null;

            timeoutChecker.reset();
            timeoutChecker.startWaiting();

            if (mAdvList == null) {
                // A null list or a socket timeout uses up this attempt without touching the index.
                if (!loadAdvList(currentPosition, timeoutChecker.getRemainingTimeMs())) {
                    continue;
                }
            }
            if (isDestroyed.get()) return null; // отменили после загрузки списка
            // On timeout, checkTimeout has already reported E_301 and the listener error, so the
            // attempt is simply skipped.
            if (checkTimeout(timeoutChecker)) continue;

            // An index past the end stops the loop with mCurrentAdv still null and the list kept,
            // so no E_3002 is sent.
            if (!selectCurrentAdvFromList()) break;


            // IMA entries are returned without loading VAST here; their px_audit is exposed as
            // pxVastAudit and the index moves past them.
            if (mCurrentAdv.isIma(mRpcContext.versionInfo)) {
                mCurrentAdv.pxVastAudit = mCurrentAdv.px_audit;
                mCurrentAdvIndex++;
                break;
            }

            final boolean loadAdvResult = loadAdv(timeoutChecker, errorPixelsListener);

            // Runs after every loadAdv, including failures, so the ids accepted so far reach the
            // contexts before any refetch.
            applyGoodIdsAndExcludeOrders();

            if (loadAdvResult) break;
            mAdvList = null;
        }

        timeoutChecker.stopWaiting();

        // E_3002 is sent only when the attempts ran out and the last one dropped the list.
        if (mLoadAttempt >= attemptCount && mAdvList == null) {
            VastError.E_3002.sendToServer(mCurrentAdv);
        }

        if (mAdvList == null) mCurrentAdv = null;

        return mCurrentAdv;
    }

    /**
     * Returns true when mCurrentAdv holds the result to return, which can be null when the block
     * should stop, and false when this entry failed. vast and vast_vi entries go through VAST
     * loading and validation. Any other content type is only validated and accepted as it is.
     */
    private boolean loadAdv(AdvTimeoutChecker timeoutChecker, ErrorPixelsListener errorPixelsListener) {
        L.l5("ADV", "{New advertisement}", " Type: ", mCurrentAdv.content_type, " Order_id: ", mCurrentAdv.order_id,
                " IsMad: ", mIsMad);

        // A previous VAST marked allowBlock ends the block: the result is null but counts as
        // success.
        if(mPreviousVast != null && mPreviousVast.vastAdv != null && mPreviousVast.vastAdv.allowBlock) {
            mCurrentAdv = null;
            return true;
        }
        if (isVastOrVastvi(mCurrentAdv)) {
            AtomicBoolean vastAdvError = new AtomicBoolean(false);
            // mParentVast is replaced for every VAST entry, so getErrorPixels and the chain below
            // refer to this entry only.
            mParentVast = loadVastFromCurrentAdv(vastAdvError, timeoutChecker);
            if (mIsDestroyed.get()) return false;
            if (mParentVast != null) {
                mCurrentAdv.errorPixels = mParentVast.errorPixels;

                // Пытаемся по возможности восстановить id и orderId, которые указаны на первом Vast.
                if (mCurrentAdv.id == 0) {
                    mCurrentAdv.id = ParseUtils.tryParseInt(mParentVast.adId, 0);
                }
                if (mCurrentAdv.order_id == 0) {
                    mCurrentAdv.order_id = ParseUtils.tryParseInt(mParentVast.orderId, 0);
                }
                if (mCurrentAdv.adId == null) {
                    mCurrentAdv.adId = mParentVast.creativeId;
                }
            }
            if (ArrayUtils.notEmpty(mCurrentAdv.errorPixels)) {
                errorPixelsListener.onErrorPixelsReceived(mCurrentAdv.errorPixels);
            }
            // A timeout is only reported when no VAST error was flagged, so a failure already
            // reported by VastHelper is not reported a second time as a timeout.
            if (!vastAdvError.get() && checkTimeout(timeoutChecker)) return false;
            if (mIsDestroyed.get()) return false;

            List<Vast> vasts = loadVastChainForCurrentAdvVast(vastAdvError, timeoutChecker);

            if (!vastAdvError.get() && checkTimeout(timeoutChecker)) return false;
            if (mIsDestroyed.get()) return false;

            // The deepest VAST supplies the Adv, and its creative id is preferred for error
            // reports, falling back to the parent's.
            final Vast deepestNotNullVast = getDeepestVastFromChain(vasts);
            String adId = getVastViAdId(mParentVast, deepestNotNullVast);

            final boolean processedVastVi;
            if (isVastVi(mCurrentAdv)) {
                L.l5("ADV", "Non wrapper vast is empty: ", Vast.isEmpty(deepestNotNullVast));
                // An empty vast_vi is rejected only while no previous VAST exists, because
                // handleInvalidVastVi stores the empty VAST as the previous one.
                if (isInvalidVastVi(deepestNotNullVast)) {
                    handleInvalidVastVi(vastAdvError, deepestNotNullVast, adId);
                    return false;
                }

                processedVastVi = processVastChain(vasts);
                if (processedVastVi) {
                    // Keeps entries 0 to mCurrentAdvIndex. For example, index 2 in a list of 5
                    // keeps 3 entries, and after handleGoodAdvVast moves the index to 3 the next
                    // selection finds no more entries.
                    mAdvList.advs = removeAllAfter(mCurrentAdvIndex + 1, mAdvList.advs); // cut list
                }
            } else {
                processedVastVi = false;
            }

            // The list entry acts as the base for the Adv built from the VAST; a null result is
            // handled by isInvalidAdvVast below.
            Adv adv = Vast.createAdvFromVastAdv(deepestNotNullVast, mCurrentAdv, mRpcContext.versionInfo);
            if (adv != null && ArrayUtils.notEmpty(adv.errorPixels)) errorPixelsListener.onErrorPixelsReceived(adv.errorPixels);
            L.l5("ADV", "Adv from vast: ", adv);

            // The cast checks run first, so each cast rejection is reported as E_200 with its own
            // error type before the general validity check.
            if (isRemoteAndSelfRedirect(adv)) {
                handleSkipAdvRedirectForCast(adv);
                return false;
            } else if (isRemoteAndMraid(adv)) {
                handleSkipMraidForCast(adv);
                return false;
            } else if (isInvalidAdvVast(adv)) {
                // With MRAID disabled, the adv is reported with E_900 but its order is not
                // excluded.
                if (!mIsMraidEnabled && adv != null && adv.getType() == Adv.AdvType.MRAID) {
                    VastError.E_900.sendToServer(mCurrentAdv);
                    sendError(adId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
                    return false;
                }
                // On the mad path, an unusable VAST without a load error counts as success with a
                // null adv, so loadAdvMad stops retrying and returns null.
                if (mIsMad && !vastAdvError.get()) {
                    mCurrentAdv = null;
                    return true;
                }
                handleInvalidAdvVast(vastAdvError, adId, adv);
                return false;
            }

            handleGoodAdvVast(adv);
            // After a vast_vi with allowBlock, mPreviousVast is left unchanged.
            if (processedVastVi) return true;
            mPreviousVast = mParentVast;
        } else {
            if (isRemoteAndSelfRedirect(mCurrentAdv)) {
                handleSkipAdvRedirectForCast(mCurrentAdv);
                return false;
            } else if (isRemoteAndMraid(mCurrentAdv)) {
                handleSkipMraidForCast(mCurrentAdv);
                return false;
            } else if (isInvalidVideoVast(mCurrentAdv)) {
                handleInvalidVideoVast();
                return false;
            } else if (isInvalidMraidUrl(mCurrentAdv)) {
                handleInvalidMraid();
                return false;
            }

            // Non-VAST entries are accepted as they are; only their id is recorded and the index
            // advanced.
            mGoodIds.append(mCurrentAdv.id, true);
            mCurrentAdvIndex++;
        }

        return true;
    }

    /**
     * Takes the last VAST of the chain. A wrapper that is not gpmd and whose inner link is not IMA
     * means the chain stopped before its end, so it yields null. When the deepest VAST is gpmd,
     * VastHelper merges the chain into it before it is returned.
     */
    private Vast getDeepestVastFromChain(List<Vast> vasts) {
        Vast deepestNotNullVast = null;
        if (!vasts.isEmpty()) {
            deepestNotNullVast = vasts.get(vasts.size() - 1);
        }
        // незагруженная обёртка без вложенного IMA считается пустой
        if (deepestNotNullVast != null && deepestNotNullVast.wrapper && !deepestNotNullVast.isGpmd
                && !Vast.isIma(mRpcContext.versionInfo, deepestNotNullVast.innerVastLink)) {
            L.l5("ADV", "Deepest vast is empty");
            deepestNotNullVast = null;
        }

        //Merging all gpmd vasts to deepest one
        if (deepestNotNullVast != null && deepestNotNullVast.isGpmd)
            VastHelper.mergeVastsToDeepest(vasts);
        return deepestNotNullVast;
    }

    /**
     * A null adv is invalid. isInvalidMraidUrl can send E_401 as a side effect, so evaluating this
     * check can emit a pixel.
     */
    private boolean isInvalidAdvVast(Adv adv) {
        return adv == null || isRemoteAndSelfRedirect(adv) || isInvalidVideoVast(adv) || isInvalidMraidUrl(adv);
    }

    /**
     * The caller must pass a non-null adv. A video counts as invalid only with no files, no IMA
     * third-party link and no gpmd flag.
     */
    private boolean isInvalidVideoVast(Adv adv) {
        return (adv.getType() == Adv.AdvType.VIDEO
                && ArrayUtils.isEmpty(adv.files)
                && !Vast.isIma(mRpcContext.versionInfo, adv.third_party_adv_xml_link)
                && !adv.isGpmd);
    }

    /**
     * When MRAID is enabled, an MRAID adv is invalid only if mraidUrl fails NetworkUtils
     * validation, which sends E_401. When MRAID is disabled, every MRAID adv is invalid and
     * nothing is sent here.
     */
    private boolean isInvalidMraidUrl(Adv adv) {
        final boolean mraidAdv = adv != null && adv.getType() == Adv.AdvType.MRAID;
        final boolean advValidate = mraidAdv && mIsMraidEnabled;
        if (advValidate) {
            final boolean check = NetworkUtils.isUrlValid(adv.mraidUrl);
            if (check) {
                return false;
            }
            VastError.E_401.sendToServer(adv);
            return true;
        } else {
            return mraidAdv && !mIsMraidEnabled; //MRAID not supported
        }
    }

    private boolean isInvalidVastVi(Vast vast) {
        return (mPreviousVast == null && Vast.isEmpty(vast));
    }

    /**
     * Applies only to remote playback, for a link that UrlSchemeUtils.isIviScheme accepts.
     */
    private boolean isRemoteAndSelfRedirect(Adv adv) {
        return mIsRemote && adv != null && UrlSchemeUtils.isIviScheme(adv.link);
    }

    private boolean isRemoteAndMraid(Adv adv) {
        if (mIsRemote && adv != null) {
            return adv.getType() == Adv.AdvType.MRAID;
        }
        return false;
    }

    /**
     * Entries with content type vast use their link unchanged. Other content types get the context
     * urlPart values appended by prepareVastUrl.
     */
    private String getCurrentAdvUrl() {
        final String currentAdvUrl = mCurrentAdv.third_party_adv_xml_link;
        return (!isVast(mCurrentAdv)
                ? prepareVastUrl(currentAdvUrl, mRpcContext.urlPart, mRpcAdvContext.urlPart)
                : currentAdvUrl);
    }

    /**
     * Sends E_900 in every case, but calls the listener only when no VAST error was flagged, to
     * avoid a second report.
     */
    private void handleInvalidVastVi(AtomicBoolean vastAdvError, Vast vast,  String adId) {
        //не валидный vast_vi - исключаем orderId
        mExcludeOrders.append(mCurrentAdv.order_id, true);
        L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
        mPreviousVast = vast;

        VastError.E_900.sendToServer(mCurrentAdv);
        if (!vastAdvError.get()) {
            sendError(adId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "non wrapper vast is empty");
        }
    }

    /**
     * Audits are merged before mCurrentAdv is replaced, because the list entry is their second
     * source, and the id recorded is the entry's id.
     */
    private void handleGoodAdvVast(Adv adv) {
        addAudits(adv, mCurrentAdv);
        mGoodIds.append(mCurrentAdv.id, true);

        mCurrentAdv = adv;
        mCurrentAdvIndex++;
    }

    /**
     * Rebuilt in full on each call from the keys in SparseBooleanArray order, which is ascending,
     * and the same array is handed to both contexts.
     */
    private void applyGoodIdsAndExcludeOrders() {
        //updating filter arrays
        int size = mGoodIds.size();
        int[] ids = new int[size];
        for (int i = 0; i < size; i++) {
            ids[i] = mGoodIds.keyAt(i);
        }
        mRpcContext.serialVideoIds = ids;
        mRpcAdvContext.serialVideoIds = ids;
    }

    /**
     * Reports the first matching cause. A null adv is reported only when no VAST error was
     * flagged. The entry's order is excluded in every case.
     */
    private void handleInvalidAdvVast(AtomicBoolean vastAdvError, String adId, Adv adv) {
        if (isRemoteAndSelfRedirect(adv)) {
            VastError.E_200.sendToServer(mCurrentAdv);
            sendError(adId, AdvProblemContext.AdvErrorType.SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI, "adv has self redirect, skipped for cast");
        } else if (isRemoteAndMraid(adv)) {
            VastError.E_200.sendToServer(mCurrentAdv);
            sendError(adId, AdvProblemContext.AdvErrorType.CONNECTED_MRAID_SKIP, mCurrentAdv.title);
        } else if (adv == null && !vastAdvError.get()) {
            VastError.E_900.sendToServer(mCurrentAdv);
            sendError(adId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
        }
        L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
        mExcludeOrders.append(mCurrentAdv.order_id, true);
    }

    /**
     * Reports against the given adv, while sendError still takes its url and ids from mCurrentAdv.
     */
    private void handleSkipMraidForCast(Adv adv) {
        VastError.E_200.sendToServer(adv);
        sendError(null, AdvProblemContext.AdvErrorType.CONNECTED_MRAID_SKIP, "mraid skipped for cast");
        L.l5("ADV", "We will add ", adv.order_id, " to excludeOrders");
        mExcludeOrders.append(adv.order_id, true);
    }

    private void handleSkipAdvRedirectForCast(Adv adv) {
        VastError.E_200.sendToServer(adv);
        sendError(null, AdvProblemContext.AdvErrorType.SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI, "adv has self redirect, skipped for cast");
        L.l5("ADV", "We will add ", adv.order_id, " to excludeOrders");
        mExcludeOrders.append(adv.order_id, true);
    }

    /**
     * Uses mCurrentAdv, so it only fits the non-VAST branch where the entry itself is checked.
     */
    private void handleInvalidVideoVast() {
        VastError.E_900.sendToServer(mCurrentAdv);
        sendError(null, AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "adv video has empty files, skipped");
        L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
        mExcludeOrders.append(mCurrentAdv.order_id, true);
    }

    /**
     * No VastError is sent here, because isInvalidMraidUrl already sent E_401 when MRAID was
     * enabled.
     */
    private void handleInvalidMraid() {
        sendError(mCurrentAdv.adId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
        L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
        mExcludeOrders.append(mCurrentAdv.order_id, true);
    }

    /**
     * A destroyed checker also returns true so callers stop, but nothing is reported in that case.
     */
    private boolean checkTimeout(AdvTimeoutChecker timeoutChecker) {
        if (timeoutChecker.isDestroyed()) {
            return true;
        }
        if (timeoutChecker.isTimeout()) {
            handleTimeoutError();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Without a current entry, the listener gets a null url and zero ids.
     */
    private void sendError(String adId, AdvProblemContext.AdvErrorType errorType, String message) {
        if (mCurrentAdv != null) {
            mAdvErrorListener.onAdvError(errorType, message, getCurrentAdvUrl(),
                    mCurrentAdv.order_id, mCurrentAdv.id, adId);
        } else {
            mAdvErrorListener.onAdvError(errorType, message, null, 0, 0, adId);
        }
    }

    /**
     * E_301 goes to the error pixels chosen by getErrorPixels, then the listener is told of a
     * VAST_LOAD_ERROR with the status "timeout".
     */
    private void handleTimeoutError() {
        VastError.E_301.sendToServer(getErrorPixels());
        AdvProblemContext.AdvErrorType errorType = AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR;
        String statusMessage = "timeout";
        if (mCurrentAdv != null) {
            mAdvErrorListener.onAdvError(
                    errorType,
                    statusMessage,
                    getCurrentAdvUrl(),
                    mCurrentAdv.order_id,
                    mCurrentAdv.id,
                    mCurrentAdv.adId);
        } else {
            mAdvErrorListener.onAdvError(errorType, statusMessage, null, 0, 0, null);
        }
    }

    /**
     * Leaves mCurrentAdv unchanged when the index is past the end; loadAndCheckAdv has cleared it
     * beforehand.
     */
    private boolean selectCurrentAdvFromList() {
        if (mCurrentAdvIndex < mAdvList.advs.length) {
            mCurrentAdv = mAdvList.advs[mCurrentAdvIndex];
            return true;
        }
        return false;
    }

    /**
     * Parent VAST pixels take priority because the caller has already copied them onto the entry.
     */
    private String[] getErrorPixels() {
        if (mParentVast != null) {
            return mParentVast.errorPixels;
        } else if (mCurrentAdv != null) {
            return mCurrentAdv.errorPixels;
        } else {
            return null;
        }
    }

    /**
     * Falls back to the parent's creative id, which may itself be null.
     */
    private static String getVastViAdId(Vast parentVast, Vast deepestNotNullVast) {
        String adId = null;
        if (deepestNotNullVast != null && !TextUtils.isEmpty(deepestNotNullVast.creativeId)) {
            adId = deepestNotNullVast.creativeId;
        } else if (parentVast != null) {
            adId = parentVast.creativeId;
        }
        return adId;
    }

    /**
     * Uses only the time left on the checker and sends the preroll pixels before the request, so
     * they go out even if the load fails.
     */
    private Vast loadVastFromCurrentAdv(AtomicBoolean vastAdvError, AdvTimeoutChecker timeoutChecker) {
        // Попытка загрузить Vast. В случае успеха эту же обёртку и возвращаем,
        // она станет главной из цепочки VAST-обёрток
        int timeout = timeoutChecker.getRemainingTimeMs();
        String url = getCurrentAdvUrl();

        L.d("Block context urlPart:", mRpcAdvContext.urlPart);

        sendPrerollPixels(url);
        return VastHelper.getVast(url, timeout, mCurrentAdv.order_id, mCurrentAdv.id, mAdvErrorListener, vastAdvError, mIsMad, null);
    }

    /**
     * When the parent points at an IMA inner link, the chain is only the parent. Otherwise
     * VastHelper.collectVasts follows the wrappers from the parent within the checker's time.
     */
    private List<Vast> loadVastChainForCurrentAdvVast(AtomicBoolean vastAdvError, AdvTimeoutChecker timeoutChecker) {
        List<Vast> vasts = new ArrayList<>();
        if (mParentVast != null && Vast.isIma(mRpcContext.versionInfo, mParentVast.innerVastLink)) {
            vasts.add(mParentVast);
        } else {
            vasts.addAll(VastHelper.collectVasts(mParentVast, timeoutChecker, mCurrentAdv.order_id, mCurrentAdv.id, mAdvErrorListener, vastAdvError, mIsMad));
            L.l5("ADV", "We have collected ", vasts.size(), " vasts");
        }
        return vasts;
    }

    /**
     * The built adv's pixels come first and the list entry's pixels follow, for each of the five
     * audit arrays.
     */
    private void addAudits(Adv adv, Adv prevAdv) {
        adv.px_audit = ArrayUtils.concat(adv.px_audit, prevAdv.px_audit);
        adv.px_audits_25 = ArrayUtils.concat(adv.px_audits_25, prevAdv.px_audits_25);
        adv.px_audits_50 = ArrayUtils.concat(adv.px_audits_50, prevAdv.px_audits_50);
        adv.px_audits_75 = ArrayUtils.concat(adv.px_audits_75, prevAdv.px_audits_75);
        adv.px_audits_100 = ArrayUtils.concat(adv.px_audits_100, prevAdv.px_audits_100);
    }

    /**
     * Comparison ignores case, so "VAST" and "Vast_Vi" both match.
     */
    private static boolean isVastOrVastvi(Adv adv) {
        return isVast(adv) || isVastVi(adv);
    }

    private static boolean isVast(Adv adv) {
        return "vast".equalsIgnoreCase(adv.content_type);
    }

    private static boolean isVastVi(Adv adv) {
        return "vast_vi".equalsIgnoreCase(adv.content_type);
    }

    /**
     * @return true, если в цепочке найден vast с allowBlock
     */
    private boolean processVastChain(List<Vast> vasts) {
        // An empty or null chain never allows blocking.
        if (vasts == null || vasts.isEmpty()) {
            return false;
        }

        int i = 0;
        for (Vast vast : vasts) {
            if (vast == null)
                continue;

            if (vast.vastAdv != null && vast.vastAdv.allowBlock) {
                removeAllAfter(i + 1, vasts);//cut list
                return true;
            }
            i++;
        }
        L.dTag("Urlmod", "Processing vast chain return false");
        return false;
    }

    /**
     * Resets the index to 0 and then either builds the custom one-entry list or requests the list
     * over JSON-RPC with the remaining time. Only a socket timeout is caught; it is reported and
     * turned into false. Other RPC, JSON and IO errors propagate to loadAdvSync.
     */
    private boolean loadAdvList(int currentPosition, int timeout) throws JSONException, JSONRPCException, IOException {
        L.l5("ADV", "{New loading attempt}", currentPosition, timeout, mLoadAttempt, getAttemptCount());

        mCurrentAdvIndex = 0;
        if (sCustomVast != null) {
            mAdvList = new AdvList();
            Adv adv = new Adv();
            adv.third_party_adv_xml_link = sCustomVast;
            adv.content_type = "vast";
            adv.isClickable = true;
            mAdvList.advs = new Adv[]{adv};
            return true;
        }

        try {
            mAdvList = BaseIviJsonRpc.getInstance(BaseIviJsonRpc.class).getAdvList(
                    mRpcAdvContext,
                    mDatabaseFactory.create(),
                    mVideoId,
                    mBlockType,
                    timeout,
                    mAbBucketProvider.provideAbBucket(),
                    mIsRemote,
                    mBreakId,
                    mPeleParameters);

            AdvList list = mAdvList;
            if (list != null) {
                L.l5("ADV", "We load " , list.advs.length, " advs");

                int advsCount = list.advs.length;
                // For example, a capacity of 3 at position 1 allows 2 entries. A list of 4 reports
                // the entry at index 2 with E_206 and ADV_COUNT_LIMIT, and the list itself is kept
                // unchanged.
                int maxAllowedAdvsCount = mAdvCountInBlock - currentPosition;
                if (advsCount > maxAllowedAdvsCount) {
                    Adv advs = mAdvList.advs[maxAllowedAdvsCount];
                    VastError.E_206.sendToServer(advs);
                    mAdvErrorListener.onAdvError(
                            AdvProblemContext.AdvErrorType.ADV_COUNT_LIMIT,
                            ERROR_MESSAGE_ADV_COUNT_EXCEED_LIMIT,
                            null,
                            advs.order_id,
                            advs.id,
                            advs.adId);
                }
            }
        } catch (SocketTimeoutException ignore) {
            handleTimeoutError();
            return false;
        }
        L.l5("ADV", "Good ids: ", mGoodIds, ", exclude orders: ", mExcludeOrders);
        // True means mAdvList is set; the entries have not been checked yet.
        return mAdvList != null;
    }

    /**
     * Appends the non-empty parts and, if the result has no "?", turns the first "&" into "?". For
     * example, "/vast" + "&a=1" + "&b=2" gives "/vast?a=1&b=2".
     */
    private static String prepareVastUrl(String url, String rpcContextUrlPart, String rpcAdvIngressContextUrlMod) {
        StringBuilder result = new StringBuilder(url);

        L.d("Url: ", url, " Context UrlMod: ", rpcContextUrlPart, " BlockUrlMod: ", rpcAdvIngressContextUrlMod);

        if (!TextUtils.isEmpty(rpcContextUrlPart)) {
            result.append(rpcContextUrlPart);
        }

        if (!TextUtils.isEmpty(rpcAdvIngressContextUrlMod)) {
            result.append(rpcAdvIngressContextUrlMod);
        }

        String urlResult = result.toString();
        if (!urlResult.contains("?")) {
            urlResult = urlResult.replaceFirst("&", "?");
        }
        L.d(urlResult);
        return urlResult;
    }

    /**
     * Removes from the end backwards so the indices still to be removed stay valid; a startIndex
     * at or past the size removes nothing.
     */
    private static void removeAllAfter(int startIndex, List<?> list) {
        for (int i = list.size() - 1; i >= startIndex; --i) {
            list.remove(i);
        }
    }

    /**
     * Returns a new array holding the first startIndex entries. startIndex must not exceed the
     * array length, which holds at the caller because it is one past an existing index.
     */
    private static Adv[] removeAllAfter(int startIndex, Adv[] array) {
        if (array == null) return null;

        Adv[] result = new Adv[startIndex];

        System.arraycopy(
                array, 0,
                result, 0, startIndex);
        return result;
    }

    /**
     * Only for PREROLL blocks whose VAST URL contains one of the preroll substrings, and only once
     * per loader. The links of audits titled request_preroll are posted on the event bus.
     */
    private void sendPrerollPixels(final String url) {
        if (ArrayUtils.isEmpty(mPixelAudits)
                || mVastRequestPixelAuditIsSent
                //пиксели отправляем только если блок preroll и урл ссылки содержит указанные подстроки. (request_preroll)
                || mBlockType != AdvBlockType.PREROLL
                || !(url.contains(VAST_PREROLL_SUBSTRING) || url.contains(VAST_PREROLL_HTML_SUBSTRING))) {
            return;
        }
        List<String> requestPrerollLocations = new ArrayList<>(mPixelAudits.length);
        for (PixelAudit audit : mPixelAudits) {
            if (REQUEST_PREROLL_PX_AUDIT_TITLE.equals(audit.title)
                    && !TextUtils.isEmpty(audit.link)) {
                requestPrerollLocations.add(audit.link);
            }
        }
        EventBus bus = EventBus.getInst();
        if (bus != null) {
            bus.sendModelMessage(6129, new Pair<>(REQUEST_PREROLL_PX_AUDIT_TITLE, requestPrerollLocations.toArray(new String[requestPrerollLocations.size()])));
        }
        // Set even when the bus is missing or no link matched, so no later attempt posts the
        // pixels.
        mVastRequestPixelAuditIsSent = true;
    }

    /**
     * Clears only the destroyed flag; the attempt count, list and index keep their values.
     */
    public void resetDestroyedState() {
        mIsDestroyed.set(false);
    }
}
