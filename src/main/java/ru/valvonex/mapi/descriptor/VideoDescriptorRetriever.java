/*
 * Fetches signed video and additional-data descriptors. Each public fetch first obtains a server
 * timestamp and builds the request query without a sign. It then computes a Blowfish CMAC over the
 * API path plus that query, hex-encodes it in lower case, and passes the sign and timestamp to
 * Requester for the actual call. The timestamp is cached in static fields for eight minutes and
 * shared by both fetches. Results are Pairs holding the value first on success, or null and an
 * ErrorObject second on failure.
 */
package ru.valvonex.mapi.descriptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import ru.valvonex.mapi.Requester;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.tools.secure.BlowfishCmac;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class VideoDescriptorRetriever {
    /**
     * 480 * 1000 = 480000 ms, so a timestamp fetched at time t is reused until t + 480000.
     */
    private static final long TIMESTAMP_LIFETIME_MILLIS = 480 * 1000; // 8 minutes

    private static String sTimestamp = "";
    private static long sTimestampLifetime;

    /**
     * Returns (null, error) when the keys are null or the timestamp cannot be obtained; otherwise
     * the Pair comes from Requester.getVideoDescriptor.
     */
    @NonNull
    public static Pair getVideoDescriptor(int contentId, int quality, boolean isTrailer, RequestSignatureKeys requestSignatureKeys, String releaseType, boolean isExternalFile) {
        Pair result;
        if (requestSignatureKeys != null) {
            Pair timestampGetResult = getTimestamp();
            if (TextUtils.isEmpty(((String) timestampGetResult.first))) {
                result = new Pair(null, timestampGetResult.second);
            } else {
                String timestamp = ((String) timestampGetResult.first);
                String sign = null;
                if (timestamp != null) {
                    // The signed string has to match the query Requester sends, so the same
                    // content, quality, trailer, timestamp, release type and external-file values
                    // are used to build it here.
                    final String request = Requester.getDescriptorRequestBuilderWithoutSign(contentId, quality, isTrailer, timestamp, releaseType, isExternalFile).buildParams();
                    sign = calcSignWithTimestamp("/video/get/v7/?" + request, requestSignatureKeys).toLowerCase();
                }

                if (sign != null) {
                    result = Requester.getVideoDescriptor(contentId, sign, quality, isTrailer, timestamp, releaseType, isExternalFile);
                } else {
                    result = new Pair(null, new ErrorObject("could not obtain video descriptor, sign is null"));
                }
            }
        } else {
            result = new Pair(null, new ErrorObject("could not obtain video descriptor, signature keys are null"));

        }
        return result;
    }

    /**
     * Same flow as getVideoDescriptor but for the additional-data path, with forceId taking the
     * place of quality and the trailer flag.
     */
    @NonNull
    public static Pair getAdditionalDataDescriptor(int contentId, int forceId, RequestSignatureKeys requestSignatureKeys, String releaseType, boolean isExternalFile) {
        Pair result;
        if (requestSignatureKeys != null) {
            Pair timestampGetResult = getTimestamp();
            if (TextUtils.isEmpty(((String) timestampGetResult.first))) {
                result = new Pair(null, timestampGetResult.second);
            } else {
                String timestamp = ((String) timestampGetResult.first);
                String sign = null;
                Assert.assertNotNull("Timestamp to sign descriptor request is null", timestamp);
                if (timestamp != null) {
                    final String request = Requester.getAdditionalDataRequestBuilderWithoutSign(contentId, forceId, timestamp, releaseType, isExternalFile).buildParams();
                    sign = calcSignWithTimestamp("/additional/video/get/v7/?" + request, requestSignatureKeys).toLowerCase();
                }
                Assert.assertNotNull("Descriptor request sign is null", sign);
                if (sign != null) {
                    result = Requester.getAdditionalDataDescriptor(contentId, sign, forceId, timestamp, releaseType, isExternalFile);
                } else {
                    result = new Pair(null, new ErrorObject("could not obtain video descriptor, sign is null"));
                }
            }
        } else {
            result = new Pair(null, new ErrorObject("could not obtain video descriptor, signature keys are null"));
        }
        return result;
    }

    /**
     * Refetches when nothing is cached or the lifetime has passed. A failed fetch returns the
     * server error and leaves the old cached values untouched, and a cache hit returns (timestamp,
     * null).
     */
    public static Pair getTimestamp() {
        if (TextUtils.isEmpty(sTimestamp) || sTimestampLifetime < System.currentTimeMillis()) {
            Pair timestampGetResult = Requester.getTimestamp();
            if (TextUtils.isEmpty(((String) timestampGetResult.first))) {
                return new Pair(null, timestampGetResult.second);
            } else {
                sTimestamp = ((String) timestampGetResult.first);
                sTimestampLifetime = System.currentTimeMillis() + TIMESTAMP_LIFETIME_MILLIS;
            }
        }

        return new Pair(sTimestamp, null);
    }

    /**
     * Hashes the message bytes in the default charset. Callers lower-case the result, so the sign
     * format does not depend on the letter case HexUtils produces.
     */
    public static String calcSignWithTimestamp(@NonNull String message, RequestSignatureKeys requestSignatureKeys) {
        Assert.assertNotNull(message);
        return HexUtils.toHex(BlowfishCmac.calculateHash(message.getBytes(), requestSignatureKeys));
    }
}
