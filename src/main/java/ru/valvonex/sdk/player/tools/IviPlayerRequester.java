/*
 * Sends GET requests to the platform's mobile API and turns the JSON "result" object into model
 * classes. Each public getter builds a RequestBuilder for its endpoint, adds partner_id through
 * applyPartnerId, puts its own parameters and calls requestObject, which runs requestGetStream and
 * parses the text into a JSONObject. requestGetStream makes the HTTP call through
 * NetworkUtils.handleConnection, times it, writes an AppLog entry and raises a kept exception as
 * IOException when no body came back. Getters return null when the response holds no "result"
 * object.
 */
package ru.valvonex.sdk.player.tools;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.FilmSerialCardContent;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;

/**
 *
 * Класс для выполнения запросов к платформе.
 *
 * @hide
 */
public class IviPlayerRequester {

    /**
     * 10000 ms, that is 10 seconds, is the timeout handed to NetworkUtils.handleConnection in
     * requestGetStream.
     */
    private static final int CONNECTION_TIMEOUT_MILLIS = 10000;
    private static final int CONNECTION_READ_TIMEOUT_MILLIS = 10000;

    private static final String LOG_TAG_URL = "Url: ";
    private static final String LOG_TAG_RESPONSE = "Response: ";

    private static final String BASE_API_URL = "https://api.streaming.example/mobileapi/";
    private static final String BASE_BILLING_URL = "https://api.streaming.example/mobileapi/billing/v1/";

    private static final String URL_USER_INFO = BASE_API_URL + "user/info/v5/";
    private static final String URL_VIDEO_INFO = BASE_API_URL + "videoinfo/v7/";
    private static final String URL_COMPILATION_INFO = BASE_API_URL + "compilationinfo/v7/";
    private static final String URL_BILLING_CONTENT_OPTIONS = BASE_BILLING_URL + "purchase/content/options/";
    private static final String URL_APP_VERSION_INFO = BASE_API_URL + "appversioninfo/v5/";

    private static final String PARAM_APP_VERSION = "app_version";
    private static final String PARAM_SESSION = "session";
    private static final String PARAM_ID = "id";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_USER_AGENT = "User-Agent";
    private static final String PARAM_PARTNER_ID = "partner_id";
    private static final String PARAM_ADV_ORDER_ID = "adv_order_id";

    private static final String ERROR = "error";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "message";
    private static final String RESULT = "result";

    public static int sAppVersion;

    private final RequestBuilder.RequestParamSetter mSGlobalCustomSetter = new RequestBuilder.RequestParamSetter() {
        @Override
        public void setParam(RequestBuilder builder) {
            if (sAppVersion > 0) {
                builder.putParam(PARAM_APP_VERSION, sAppVersion);
            }

            if (mSGlobalCustomSetter != null) {
                mSGlobalCustomSetter.setParam(builder);
            }
        }
    };

    @Nullable
    private static String requestGetStream(@NonNull RequestBuilder builder) throws IOException {
        final String requestUrl = builder.build();

        L.d(LOG_TAG_URL, requestUrl);
        final long start = System.currentTimeMillis();
        // Starts at 200, so the AppLog entry shows HTTP_OK if the handler never reports a code.
        final int[] responseCode = {HttpURLConnection.HTTP_OK};
        // The one-element arrays let the anonymous handler store values that this method reads
        // after handleConnection returns, since captured locals must be effectively final.
        final Exception[] error = {null};

        final String result = NetworkUtils.handleConnection(requestUrl, CONNECTION_TIMEOUT_MILLIS,
                IviPlayerRequester::readStreamTextUnchecked,
                new NetworkUtils.ResponseHandler() {
                    @Override
                    public void handleResponseCode(int code) {
                        responseCode[0] = code;
                    }

                    @Override
                    public void handleException(Exception e) {
                        // Exceptions are printed and kept here. If no result is returned, the
                        // request ends with an IOException after it is logged.
                        error[0] = e;
                        e.printStackTrace();
                    }
                });

        final long responseTime = System.currentTimeMillis() - start;
        L.d(LOG_TAG_RESPONSE, result, " time: " + responseTime);


        AppLog appLog = new AppLog();
        appLog.setRequestDate(start);
        appLog.setRequestType("mapi");
        appLog.setHttpMethod("GET");
        // The log entry gets the base URL without the query, with the parameters stored separately
        // as built by buildPost, while the request itself used the full URL from build().
        appLog.setRequestUrl(builder.getBaseUrl());
        appLog.setParams(builder.buildPost());

        appLog.setResponseTime(responseTime);
        appLog.setResponseCode(responseCode[0]);
        appLog.setResponseMessage(result);

        // The entry is logged before any error is thrown, so failed requests are recorded too,
        // with a null response message.
        AppLogger.getInstance().log(appLog);

        // A kept exception matters only when there is no result; if a body was read, the error is
        // ignored. With no result and no kept error, the method returns null. Non-IOException
        // errors are wrapped so the declared signature holds.
        if (result == null && error[0] != null) {
            throw error[0] instanceof IOException ? (IOException) error[0] : new IOException(error[0]);
        }

        return result;
    }

    private static String readStreamText(InputStream is) throws Exception {
        // The bytes are decoded with the platform default charset.
        return new String(IoUtils.readBytes(is, true));
    }

    /**
     * Lets readStreamText serve as a reader that declares no checked exceptions, while its
     * exceptions still propagate unchanged.
     */
    private static String readStreamTextUnchecked(InputStream is) {
        try {
            return readStreamText(is);
        } catch (Throwable e) {
            // sneakyThrow never returns, and the throw keyword tells the compiler this branch ends
            // here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Пробрасывает любое исключение без объявления в сигнатуре.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(@NonNull Throwable error) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable, checked or not, is thrown as is.
        throw (T) error;
    }

    public static void applyPartnerId(@NonNull RequestBuilder rb) {
        final String partnerId = IviSdk.getPartnerId();
        // With no partner id set in IviSdk, the request is sent without partner_id.
        if (partnerId != null) {
            rb.putParam(PARAM_PARTNER_ID, partnerId);
        }
    }
    
    @Nullable
    public static ProductOptions getContentPurchaseOptions(int appVersion,
                                                           @Nullable String sessionId,
                                                           int id) throws IOException, JSONException {
        final RequestBuilder rb = new RequestBuilder(URL_BILLING_CONTENT_OPTIONS);
        applyPartnerId(rb);
        final JSONObject object = requestObject(rb
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_SESSION, sessionId)
                .putParam(PARAM_ID, id));

        // A present, non-null "error" key returns null without reading "result"; a JSON null
        // "error" counts as no error.
        if (object.has(ERROR) && !object.isNull(ERROR)) {
            return null;
        } else {
            final JSONObject result = object.optJSONObject(RESULT);
            // Only the "result" object is mapped into ProductOptions through its JSON text.
            return result != null ? JacksonJsoner.read(result.toString(), ProductOptions.class) : null;
        }
    }

    @Nullable
    public static VersionInfo getIviVersionInfo(int appVersion,
                                                @Nullable String device,
                                                @Nullable String udid) throws IOException, JSONException {
        final RequestBuilder rb = new RequestBuilder(URL_APP_VERSION_INFO);
        applyPartnerId(rb);
        final JSONObject object = requestObject(rb
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_DEVICE, device)
                .putParam(PARAM_UID, udid));
        final JSONObject result = object == null ? null : object.optJSONObject(RESULT);
        return result != null ? JacksonJsoner.read(result.toString(), VersionInfo.class) : null;
    }

    @Nullable
    public static <T extends User> T getUserInfo(int appVersion,
                                                 @Nullable String sessionId,
                                                 @NonNull Class<T> clazz) throws IOException, JSONException {
        // TextUtils.isEmpty is true for both null and an empty session, so no request is made and
        // null is returned.
        if (!TextUtils.isEmpty(sessionId)) {
            final RequestBuilder rb = new RequestBuilder(URL_USER_INFO);
            applyPartnerId(rb);
            final JSONObject object = requestObject(rb
                    .putParam(PARAM_APP_VERSION, appVersion)
                    .putParam(PARAM_SESSION, sessionId));
            final JSONObject result = object == null ? null : object.optJSONObject(RESULT);
            final T user = result == null ? null : JacksonJsoner.read(result.toString(), clazz);
            if (user != null) {
                // The returned user carries the session it was fetched with, since the session is
                // set on it after mapping.
                user.setSession(sessionId);
                return user;
            }
        }

        return null;
    }

    @Nullable
    public static IContent getVideoInfo(final int appVersion,
                                        @Nullable String sessionId,
                                        final int videoId,
                                        final boolean isCompilation) throws IOException, JSONException {

        // isCompilation picks the compilation endpoint over the video one, yet both responses are
        // mapped to FilmSerialCardContent below.
        RequestBuilder rb = new RequestBuilder(isCompilation ? URL_COMPILATION_INFO : URL_VIDEO_INFO);
        applyPartnerId(rb);
        // adv_order_id is taken from the develop options' ad replacement setting and sent with
        // every video or compilation request.
        final JSONObject object = requestObject(rb
                .putParam(PARAM_APP_VERSION, appVersion)
                .putParam(PARAM_SESSION, sessionId)
                .putParam(PARAM_ID, videoId)
                .putParam(PARAM_ADV_ORDER_ID, GeneralConstants.DevelopOptions.AdvReplacement.getAdrOrderId()));
        final JSONObject result = object == null ? null : object.optJSONObject(RESULT);
        return result == null ? null : JacksonJsoner.read(result.toString(), FilmSerialCardContent.class);
    }

    @NonNull
    private static JSONObject requestObject(RequestBuilder builder) throws IOException, JSONException {
        final String jsonText = requestGetStream(builder);
        // A body made only of digits, such as "500", becomes an empty JSONObject instead of a
        // parse error, so optJSONObject("result") gives null and each getter returns null; any
        // other text must be a valid JSON object or a JSONException is thrown.
        return TextUtils.isDigitsOnly(jsonText) ? new JSONObject() : new JSONObject(jsonText);
    }

}
