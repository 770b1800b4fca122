/*
 * Adapts the generic Retrier to requests by supplying the error container it fills and by
 * classifying thrown exceptions into MapiError values. MapiError pairs each failure kind with an
 * integer code and groups some kinds as network or session errors. MapiErrorContainer holds the
 * current MapiError, an ErrorObject with the user-facing and technical messages, and a
 * drop-user-on-session-error flag. Because the container implements ErrorListener, error reporting
 * goes through onError, which replaces both the code and the error object, while the getters read
 * them back afterwards.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.models.Controls;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.retrier.Retrier;
import ru.valvonex.tools.retrier.RetrierErrorDetails;
import ru.valvonex.utils.StringUtils;

/**
 * Generic over the request result type; it overrides two Retrier hooks, createErrorContainer and
 * getErrorDetails, so that each retried request records its failures in a MapiErrorContainer.
 */
public abstract class RequestRetrier<RequestResult> extends Retrier<RequestResult> {

    public RequestRetrier() {}

    public RequestRetrier(int count) {
        super(count);
    }

    /**
     * All three values are forwarded unchanged; their meaning and defaults are set by Retrier.
     */
    public RequestRetrier(int count, long delay, long maxDelay) {
        super(count, delay, maxDelay);
    }

    /**
     * Each constant carries a fixed integer in ErrorCode; the negative codes from -7 to -2 are
     * exactly the set isNetworkError reports.
     */
    public enum MapiError {
        /**
         * Built with the no-argument constructor, so its ErrorCode is NO_ERROR_CODE, -1.
         */
        NO_ERROR,

        INTERRUPTED(-7),
        SOCKET_EXCEPTION(-6),
        SOCKET_TIMEOUT(-5),
        FAILED_TO_CONNECT(-4),
        SERVER_RESPONSE_ERROR(-3),
        ERROR_UNKNOWN(-2),
        BASE_BILLING_EXCEPTION(1),
        APP_STORE_ERROR(2),
        JSON_DECODE_ERROR(6),
        INVALID_DATA(7),
        USER_BANNED(8),
        USER_BANNED_CAPTCHA(60),

        AUTH_UNHANDLED_ERROR(100),
        MERGE_USER_INTO_HIMSELF(101),
        USER_ALREADY_EXISTS(105),
        USER_NOT_FOUND(107),
        TOO_MANY_REQUESTS(109),
        ERROR_CODE_EMAIL_EXIST(110),
        PASSWORD_TOO_LONG(111),
        INCORRECT_LOGIN_OR_PASSWORD(112),
        VERIMATRIX_AUTH_FAILED(113),
        SOCIAL_AUTH_FAILED(114),
        FORBIDDEN_MERGE_ITSELF(115),
        PASSWORD_TOO_SHORT(116),
        PASSWORDS_NOT_MATCH(117),
        SESSION_ERROR(118),
        SMS_LIFETIME_EXCEEDED(119),
        INVALID_PHONE_BAD_FORM(120), //неправильный телефонный номер
        INVALID_FORM(121),
        SMS_RATE_LIMIT_EXCEEDED(122),
        EXTERNAL_ID_NOT_FOUND(123),
        MAIN_ACCOUNT_CAN_NOT_UNBIND(124),
        PROHIBITED_MERGE_CONFLICTING_CURRENCY(125),
        MERGE_FAIL_STORAGELESS_CANT_BE_PARENT(126),
        MERGE_FAIL_SAME_TOKEN(127),
        CALLS_RATE_LIMIT_EXCEEDED(128),
        CALL_SERVICE_PROVIDER_FAILED(129),
        UNABLE_SEND_SMS(130),
        SMS_REGISTER_NOT_AVAILABLE_IN_VERSION(131),
        INVALID_VALUE(132),
        AUTH_BY_CODE_IS_RESTRICTED(133),
        AUTH_CANT_CREATE_UNIQ_CODE(134),
        STORAGELESS_NOT_ALLOWED(135),
        LOGIN_CODE_NOT_FOUND(136),
        CAN_NOT_CONFIRM_SELF_CODE(137),
        LOGIN_CODE_EXPIRED(138),
        AUTH_CODE_FROM_ANOTHER_USER(139),
        LOGIN_CODE_NOT_CONFIRMED(140),
        AUTH_BY_CODE_RESTRICTED(141),
        VALUE_INVALID(142),
        BAD_SIGNATURE(143),
        PARTNER_NOT_FOUND(144),
        INVALID_LINK(145),
        EMAIL_ALREADY_CONFIRMED(146),
        EMAIL_CONFIRM_FAILED(147),
        BIND_NOT_ALLOWED(148),
        BIND_NOT_POSSIBLE(149),
        VERIMATRIX_BLACKLISTED(150),
        EMAIL_INVALID(151),
        PHONE_INVALID(152),
        EMAIL_BLACKLISTED(154),
        PHONE_BLACKLISTED(155),
        CONFRIRMATION_IS_ACTIVE(157),
        CODE_INVALID(158),
        OWNERSHIP_NOT_CONFIRMED(159),
        PROFILE_COUNT_EXCEED(160),
        ADULT_PROFILE_COUNT_EXCEED(161),
        CHILD_PROFILE_COUNT_EXCEED(162),
        ACTION_FORBIDDEN(163),
        BOTH_ACCOUNTS_HAVE_AUTO_REN_SUBS(164),
        CAPTCHA(170),

        BASE_BILLING_EXCEPTON(203),
        BILLING_VERIFY_ERROR(204),
        BILLING_GOT_ANDROID_RESPONSE_EXCEPTION(208),

        GOOGLE_PLAY_UNHANDLED_ERROR(240),
        GOOGLE_PLAY_ERROR(241),
        EMPTY_ANSWER(301),
        ALREADY_IN_QUEUE(308),
        NOT_MODIFIED(304),
        ALREADY_REMOVED_FROM_QUEUE(309),
        INVALID_ANSWER(320),
        UNKNOWN_PROVIDER(330),
        APP_UNAVAILABLE_FOR_THIS_REGION(333),
        APP_REGION_NOT_FOUND(334),
        UNKNOWN_COUNTRY(335),
        ERROR_CONNECT_LICENSE_SERVER(340),
        ARG_IS_INVALID(400),
        PRODUCT_ID_INVALID(401),
        TOKEN_NOT_FOUND(404),
        CAPTAIN_AMERICA_HAS_FOUND_US(500),
        HYDRAY_TIMEOUT_ERROR(501),

        RECOMMENDATIONS_ERROR(700),
        HTTP_REQUEST_ERROR(800), //произошла ошибка запроса.
        HTTP_REQUEST_NON_200(801),

        UGC_UNHANDLED_ERROR(900),
        NOT_IN_FAVORITES(901),
        ALREADY_IN_FAVORITES(902),
        ALREADY_HIDDEN(903),
        ITEM_DOES_NOT_EXIST(904),
        ITEM_ALREADY_DELETED(905),
        ITEM_WAS_NOT_DELETED_YET(906),
        CAN_NOT_RESTORE(907),
        REMOVED_BY_MODS(908),
        TEXT_VALIDATION_ERROR(910),
        VALUE_VALIDATION_ERROR(911),
        ALREADY_LIKED(912),
        CAN_NOT_LIKE(913),
        COMMEND_VALIDATION_ERROR(914),
        COMMEND_MAX_DEPTH_EXCEED(915),
        CANNOT_EDIT(916),
        OBJECT_ALREADY_EXIST(920),
        PIN_ARGS_WRONG(930),
        PIN_ALREADY_EXIST(931),
        USER_PREF_VALIDATION_ERROR(932),
        PIN_NOT_SET(940),
        USER_NOT_CONFIRMED(941),
        USER_NOTIFICATION_ERROR(950),
        USER_NOTIFICATION_NOT_UNIQUE(951),
        UGC_UNAVAILABLE(952),

        PHONE_EXISTS(1000),

        LIVE_CHANNAL_UNAVAILABLE(1001),
        BROADCAST_NOT_PURCHASED(1002),
        BROADCAST_NEED_BUY_SUBSCRIPTION(1003),
        BROADCAST_ERROR(1004),

        EXTERNAL_API_ERROR(1100),
        DATA_NOT_FOUND(1101),
        ACCESS_DENIED(1102),
        NOT_IMPLEMENTED(1103),
        TV_UNAVAILABLE(1104),
        TV_NOT_PAID(1105),
        SIMULTANEOUS_VIEWS_RESTRICTION(1111), // лимит просмотров исчерпан.
        CRYPTO_ERROR(1150),

        PROFIT_ERROR_1200(1200),
        PROFIT_PAGE_NOT_FOUND(1204),
        PROFIT_ERROR_1208(1208),
        BILLING_INCORRECT_REQUEST(1209),
        NEED_MORE_MONEY(1210),
        PROFIT_HTTP_ERROR_CODE(1212),
        CONTENT_PURCHASE_BLOCKED(1216),
        OBJECT_NOT_AVAILABLE_FOR_PURCHASE(1218),
        OBJECT_FOR_ID_NOT_FOUND(1220),
        OPERATION_REQUIRES_BANK_CARD(1221),
        UNABLE_TO_ACTIVATE_CERTIFICATE(1222),
        USER_NOT_OWN_PURCHASE(1225), //у пользователя нет данной покупки или заказа вообще.
        PURCHASE_STATUS_NOT_OK(1226), //покупка, которую пытаемся удалить, не имеет статуса ok или pending
        PURCHASE_NOT_PREORDER(1227),
        ALREADY_WATCHED_PREORDER_CANNOT_CANCEL(1228), //"пре-заказ просмотрен, отменить нельзя"
        GET_STATEMENT_ALREADY_IN_QUEUE(1230), //"отчет уже в очереди на создание"


        PROFIT_TIMEOUT(1288), //таймаут

        PROFIT_ERROR_1300(1300),
        COLLECTION_NO_CONTENT(1301),
        NOT_OWNER_TO_MODIFY_DATA(1330),
        SESSION_PARAMETER_ERROR_1331(1331),
        SIGN_INVALID(1332),
        EMAIL_NOT_EXIST(1333),

        STRANGE_BILLING_ERROR(1400),
        TRY_LATER(1405),
        ETERNAL_ERROR(1410),
        CERTIFICATE_IS_ALREADY_USED(1411),
        CERTIFICATE_IS_EXPIRED(1412),
        DISCOUNT_SEPARATE_FROM_PURCHASE(1413),
        USER_ALREADY_OWNS(1414),
        CERTIFICATE_CANNOT_BE_ACTIVATED(1415),
        USER_ALREADY_OWNS_DISCOUNT(1416),
        DISCOUNT_NOT_STATED_YET(1417),
        ALREADY_DENIED(1418),
        CERTIFICATE_EXCEED(1419), // "В этом месяце уже был активирован 1 сертификат"
        CERTIFICATE_ONLY_F_TOKEN(1420),

        CERTIFICATE_REQUIRE_SUBSCRIPTION(1430),
        CERTIFICATE_REQUIRE_PAID_SUBSCRIPTION(1431),
        NO_CURRENCY(1432),
        DIFF_CURRENCY(1433),
        NO_CURRENCY2(1434),
        CERTIFICATE_CAN_NOT_PROLONG_SUBSCRIPTOIN(1440),
        CERTIFICATE_COUNTRY_ERR(1441),
        CERTIFICATE_TOO_SOON(1442),
        CAN_NOT_REMOVE_ACCOUNT_WITH_SUBSCRIPTION(1443),
        BANK_CARD_NOT_MATCH(1444),
        SUBSCRIPTION_NOT_MATCH(1445), //вы уже купили полную подписку
        ONLY_FOR_FRIENDS(1446),
        HAVE_SUBSCRIPTION_BEFORE(1447),
        ALREADY_HAVE_SUSCRIPTION(1448), //у пользователя уже имеется подписка.
        BANK_CARD_ERROR(1450),


        INVALID_TIMESTAMP(1501),
        INVALID_SIGNATURE(1502),

        WAAAGH_ERROR(1900),

        NOT_ALLOWED_ERROR(4500),
        NOT_ALLOWED_FOR_LOCATION_ERROR(4501),
        NOT_AVAILABLE_FOR_LOCATION(4502),
        NO_REDIS_VALID_DATA(4506),
        NO_CONTENT_ADDITIONAL_DATA(4511),
        WRONG_VERSION(4512),
        NOT_ALLOWED_FOR_DOWNLOAD(4513),
        CONTENT_NOT_PURCHASED(4514),
        CONTENT_NOT_PAID(4516),
        CONTENT_UNAVAILABLE_ON_SITE(4520),
        CONTENT_NOT_YET_AVAILABLE(4521),
        NOT_ALLOWED_FOR_ANONYMOUS(4530),
        CONTENT_NOW_AVAILABLE_FOR_DEVICE(4531),

        VCAS_UNEXPECTED_PROBLEM(8002),
        LICENSE_SESSION_ERROR(8003);

        /**
         * Sentinel code; in this enum only NO_ERROR receives it.
         */
        public static final int NO_ERROR_CODE = -1;

        /**
         * Public and final, so each constant's code is fixed at class load and read directly by
         * callers.
         */
        public final int ErrorCode;

        MapiError() {
            this(NO_ERROR_CODE);
        }

        MapiError(int errorCode) {
           this.ErrorCode = errorCode;
        }

        /**
         * Returns true only for the six constants coded -7 to -2; every other constant, NO_ERROR
         * included, gives false. For example, SOCKET_TIMEOUT gives true and SESSION_ERROR gives
         * false.
         */
        public boolean isNetworkError() {
            switch (this) {
                case INTERRUPTED:
                case SOCKET_EXCEPTION:
                case SOCKET_TIMEOUT:
                case FAILED_TO_CONNECT:
                case SERVER_RESPONSE_ERROR:
                case ERROR_UNKNOWN:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Two distinct constants, codes 118 and 1331, both count as session errors.
         */
        public boolean isSessionError() {
            return this == SESSION_ERROR || this == SESSION_PARAMETER_ERROR_1331;
        }
    }

    /**
     * Callback through which a failure is reported together with its ErrorObject; the second
     * method exposes a flag, which MapiErrorContainer defaults to true.
     */
    public interface ErrorListener {
        void onError(MapiError error, ErrorObject errorObject);

        boolean needDropUserOnSessionError();
    }

    /**
     * Returns a new container on each call, with the covariant type, starting at NO_ERROR with the
     * drop flag set to true.
     */
    @Override
    public MapiErrorContainer createErrorContainer() {
        return new MapiErrorContainer();
    }

    /**
     * Only SocketTimeoutException is classified here, and it maps to SERVER_RESPONSE_ERROR rather
     * than SOCKET_TIMEOUT; any other exception yields null, leaving its handling to Retrier.
     */
    @Override
    public RetrierErrorDetails getErrorDetails(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new RetrierErrorDetails(true, MapiError.SERVER_RESPONSE_ERROR, false);
        }
        return null;
    }

    /**
     * Mutable holder for a single error state; every constructor sets the drop flag to true, and
     * later calls overwrite the fields in place.
     */
    public static class MapiErrorContainer implements ErrorListener {
        protected MapiError mError;
        protected ErrorObject mErrorObject;
        protected String mErrorMessage;
        private boolean mDropUserOnSessionError;

        /**
         * Starts with no error and no ErrorObject, so hasError is false and every message getter
         * returns null.
         */
        public MapiErrorContainer() {
            mError = noErrorCode();
            mDropUserOnSessionError = true;
        }

        /**
         * The ErrorObject is built from the constant's name; for example, USER_NOT_FOUND gives an
         * ErrorObject with the text "USER_NOT_FOUND".
         */
        public MapiErrorContainer(MapiError error) {
            noErrorCode();
            mDropUserOnSessionError = true;
            mError = error;
            mErrorObject = new ErrorObject(error.toString());
        }

        /**
         * Always ends as ERROR_UNKNOWN, whatever the text, with the text wrapped in a new
         * ErrorObject.
         */
        public MapiErrorContainer(String exception) {
            mError = noErrorCode();
            mDropUserOnSessionError = true;
            mError = unknownErrorCode();
            mErrorObject = new ErrorObject(exception);
        }

        /**
         * The integer is converted to a MapiError through IviHttpRequester.getMapiError and is
         * also kept inside the new ErrorObject next to the text.
         */
        public MapiErrorContainer(String exception, int error) {
            mError = noErrorCode();
            mDropUserOnSessionError = true;
            mError = IviHttpRequester.getMapiError(error);
            mErrorObject = new ErrorObject(exception, error);
        }

        /**
         * The given ErrorObject is stored by reference, not copied, and the code is forced to
         * ERROR_UNKNOWN regardless of its contents.
         */
        public MapiErrorContainer(ErrorObject errorObject) {
            mError = noErrorCode();
            mDropUserOnSessionError = true;
            mError = unknownErrorCode();
            mErrorObject = errorObject;
        }

        /**
         * Replaces both the code and the error object, so any earlier user message or controls are
         * lost.
         */
        public void setUnknownError(String message) {
            mError = unknownErrorCode();
            mErrorObject = new ErrorObject(message);
        }

        /**
         * Because hasError compares against this method, a subclass override changes what counts
         * as "no error"; the constructors call it, so an override runs before the subclass's own
         * fields are initialised.
         */
        public MapiError noErrorCode() {
            return MapiError.NO_ERROR;
        }

        public MapiError unknownErrorCode() {
            return MapiError.ERROR_UNKNOWN;
        }

        @Override
        public boolean needDropUserOnSessionError() {
            return mDropUserOnSessionError;
        }

        /**
         * Overwrites both fields without checks; a null errorObject makes hasControls and
         * hasUserMessage false and the message getters return null.
         */
        @Override
        public void onError(MapiError error, ErrorObject errorObject) {
            mError = error;
            mErrorObject = errorObject;
        }

        /**
         * Keeps mErrorObject, so after this call hasError is false but getUserMessage and
         * getMessage can still return the previous error's text.
         */
        public void setNoError() {
            mError = noErrorCode();
            mErrorMessage = null;
        }

        /**
         * Changes only the code; the existing ErrorObject and its messages stay attached.
         */
        public void setError(MapiError code) {
            mError = code;
            mErrorMessage = null;
        }

        /**
         * A null code counts as no error, which can occur after setError(null) or onError(null,
         * ...).
         */
        public boolean hasError() {
            return mError != null && mError != noErrorCode();
        }

        public boolean hasControls() {
            return mErrorObject != null && mErrorObject.controls != null;
        }

        public Controls getControls() {
            return mErrorObject == null ? null : mErrorObject.controls;
        }

        /**
         * Uses TextUtils.isEmpty, so an empty user_message gives false here even though
         * getUserMessage would return "".
         */
        public boolean hasUserMessage() {
            return mErrorObject != null && !TextUtils.isEmpty(mErrorObject.user_message);
        }

        public String getUserMessage() {
            return mErrorObject == null ? null : mErrorObject.user_message;
        }

        public String getMessage() {
            return mErrorObject == null ? null : mErrorObject.message;
        }

        /**
         * Joins the user message and the technical message with a comma through
         * StringUtils.concat, user message first.
         */
        public String getFullMessage() {
            return StringUtils.concat(",", getUserMessage(), getMessage());
        }

        /**
         * Returns this so the flag can be chained onto construction, e.g. new
         * MapiErrorContainer().setDropUserOnSessionError(false).
         */
        public MapiErrorContainer setDropUserOnSessionError(boolean state) {
            mDropUserOnSessionError = state;
            return this;
        }

        public ErrorObject getErrorObject() {
            return mErrorObject;
        }

        public MapiError getErrorCode() {
            return mError;
        }

        /**
         * The text includes the error object, the code and the drop flag, but not mErrorMessage.
         */
        @NonNull
        @NotNull
        @Override
        public String toString() {
            return "{" +
                    "mErrorObject=" + mErrorObject +
                    ", mError=" + mError +
                    ", mDropUserOnSessionError=" + mDropUserOnSessionError +
                    '}';
        }
    }
}
