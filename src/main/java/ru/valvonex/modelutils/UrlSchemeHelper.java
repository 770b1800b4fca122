/*
 * Turns incoming Android deep-link and web URIs into calls on a UrlSchemeHandler. The static
 * parseAndInvoke first passes the URI to the registered CommonParametersHandler instances. When
 * the URI carries an auth token, or login parameters in a UI-test build, it wraps the handler so
 * that a login runs before each command. getParser then sorts the URI into app scheme, branch host
 * or web host and picks one BaseSchemeParser subclass by host and first path segment. That parser
 * reads the path or query and calls the matching handler method, returning whether the link was
 * handled.
 */
package ru.valvonex.modelutils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.logging.L;
import ru.valvonex.models.broadcast.BroadcastInfo;
import ru.valvonex.models.content.CatalogInfo;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.tv.TvChannel;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.UrlSchemeUtils;

public class UrlSchemeHelper {
    private static final String KEY_URL = "url";
    private static final String KEY_CONTENT_FORMAT = "content_format";
    private static final String AF_DP = "af_dp";

    /**
     * Separator at which filter cuts a value off when reading raw query text out of the URI
     * string.
     */
    private static final String LINE_END = "&";

    private static final String IVI_AUTH_TOKEN_PARAM = "iat";
    private static final String EMAIL_PARAM = "email";
    private static final String PASSWORD_PARAM = "password";
    private static final String SESSION_PARAM = "session";
    private static final String CERTIFICATE = "certificate_key";
    private static final String AUTO = "auto";
    private static final String COUNTRY = "country";
    private static final String YEAR_FROM = "year_from";
    private static final String YEAR_TO = "year_to";
    private static final String GENRE = "genre";
    private static final String PAID_TYPE = "paid_type";
    private static final String SUBSCRIPTION_ID = "subscription_id";
    private static final String PURCHASE_OPTIONS = "purchase_options";
    private static final String CATEGORY = "category";
    private static final String RATING_MODEL = "rating_model";
    private static final String RATING_PART = "rating_part";
    private static final String SORT = "sort";

    /**
     * Only read by UiTestWrappingParser, so it takes effect only in UI-test builds.
     */
    private static final String PLAYER_FORCE_HORIZONTAL = "player_force_horizontal";

    /**
     * Result of the first classification step in getParser; UNKNOWN makes getParser return null,
     * so the URI is reported as not handled.
     */
    public enum UrlType {
        UNKNOWN, WEB, APP, BRANCH
    }

    /**
     * Reports whether a URI would be accepted, without touching real screens. It pairs getParser
     * with a stub from ReflectUtils.createProxyStub instead of a real handler and returns the
     * parser's own result. Unlike parseAndInvoke, it runs no common parameter handlers and adds no
     * login wrapping.
     */
    public static boolean canHandleUri(Uri uri) {
        if (uri != null) {
            final BaseSchemeParser parser = getParser(uri, ReflectUtils.createProxyStub(UrlSchemeHandler.class));
            if (parser != null) {
                return parser.parseAndInvoke();
            }
        }
        return false;
    }

    /**
     * Every action a parser can trigger goes through this interface. parseAndInvoke may hand
     * parsers a delegate of it, so any call except loginUserForTests can be preceded by a login.
     */
    public interface UrlSchemeHandler {
        void playTestContent(String urlString, String contentFormat);

        void openUrl(String urlToDecode);

        void openCatalogPage(@NonNull CatalogInfo parseUrl);

        void loginUserForTests(String email, String password);

        void onOpenLanding(int id);

        void openDomRuAuthFragment(String userId, IContent content);

        void loginUserForTests(String session);

        void setForceHorizontalPlayerOrientation(boolean enabled);

        /**
         * The Runnable is called back to run the intercepted command; parseAndInvoke relies on
         * this to replay the original call after login.
         */
        void loginByRabbiToken(String rabbiToken, Runnable onStopAction);

        void justLogin(String email, String password, Runnable onStopAction);

        void justLogin(String session, Runnable onStopAction);

        void openDownloads();

        void openTvChannel(TvChannel tvChannel);

        void openBroadcast(BroadcastInfo broadcastInfo);

        void openCodeLoginScreen(String code);

        void openRegistration();

        void onOpenContentPage(IContent content);

        void openPersonPage(int id);

        void openCollectionPage(int id);

        void openCollectionByHru(String hru);

        void playContent(@NonNull IContent content);

        void openUiKitPreviewer();

        void openXiaomiContentPage(IContent content);

        void openSubscriptionManagement(int subscriptionId);

        void openActivateCertificate(String certificateKey, boolean autoActivate);

        void openCategoryPage(int index);

        void openSupportChat();

        void openMainPage();
    }

    /**
     * Parsers are built per URI by getParser with everything they need already extracted, then
     * invoked once.
     */
    public abstract static class BaseSchemeParser {
        final UrlSchemeHandler mHandler;

        public BaseSchemeParser(@NonNull UrlSchemeHandler handler) {
            mHandler = handler;
        }

        /**
         * Returns true when the link counts as handled, false when the caller should treat it as
         * unrecognised.
         */
        public abstract boolean parseAndInvoke();
    }

    /**
     * Serves app links whose host is url and whose first segment is open.
     */
    public static class PlayUrlSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public PlayUrlSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            String urlString = mUri.getQueryParameter(KEY_URL);
            String contentFormat = mUri.getQueryParameter(KEY_CONTENT_FORMAT);
            // A missing url parameter sends nothing to the handler, yet the method still returns
            // true, so the link is consumed.
            if (!TextUtils.isEmpty(urlString)) {
                // A content_format parameter is what switches from just opening the URL to playing
                // it as test content in that format.
                if (TextUtils.isEmpty(contentFormat)) {
                    mHandler.openUrl(urlString);
                } else {
                    mHandler.playTestContent(urlString, contentFormat);
                }
            }
            return true;
        }
    }

    /**
     * Shared by app links such as movie or compilation hosts and web links whose first segment is
     * watch. For web links the authority is the site host itself.
     */
    public static class OpenContentSchemeParser extends BaseSchemeParser {
        private final String mAuthority;
        private final List<String> mParams;
        private final Uri mUri;

        public OpenContentSchemeParser(@NonNull String authority, @NonNull List<String> params,
                                       @NonNull UrlSchemeHandler handler, @NonNull Uri uri) {
            super(handler);
            mAuthority = authority;
            mParams = params;
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            if (UrlSchemeUtils.isValidOneArgParams(mParams)) {
                final String idOrHru = (UrlSchemeUtils.getIdOrHruParam(mParams));
                // -1 is the fallback passed to tryParseInt, and the branches below treat it as
                // "not numeric".
                final int id = ParseUtils.tryParseInt(idOrHru, -1);
                if (TextUtils.isEmpty(idOrHru)) {
                    return false;
                }
                // For the movie and http authorities the content is opened by key. A compilation
                // authority keeps it false, so the value is sent as an hru.
                boolean openKeyByUrl = "movie".equalsIgnoreCase(mAuthority) || "http".equalsIgnoreCase(mAuthority);
                if (!openKeyByUrl && !"compilation".equalsIgnoreCase(mAuthority)) {
                    // Any other authority must be a valid site host (the web route); there a
                    // numeric segment is used as a key, and anything else is used as an hru.
                    if (UrlSchemeUtils.hasValidIviHost(mAuthority)) {
                        openKeyByUrl = id != -1;
                    } else {
                        return false;
                    }
                }
                final Content iContent = new Content();
                iContent.id = id;
                // Example: a web path watch/1234 gives id 1234, kind 1 and hru null.
                // watch/some-title gives id -1, kind 2 and hru some-title. An app
                // compilation/open/77 keeps id 77 but also sets hru 77 with kind 2.
                iContent.hru = openKeyByUrl ? null : idOrHru;
                iContent.kind = openKeyByUrl ? 1 : 2;
                // A partner_user_id query value redirects the same content into
                // openDomRuAuthFragment instead of the plain content page.
                final String userIdForDomRu = mUri.getQueryParameter("partner_user_id");
                if (StringUtils.nonBlank(userIdForDomRu)) {
                    mHandler.openDomRuAuthFragment(userIdForDomRu, iContent);
                } else {
                    mHandler.onOpenContentPage(iContent);
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Fallback for app links that no more specific route in getParser matched. Only the five
     * authorities below map to a screen.
     */
    public static class PageSchemeParser extends BaseSchemeParser {

        private final String mAuthority;

        public PageSchemeParser(@NonNull String authority, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mAuthority = authority;
        }

        @Override
        public boolean parseAndInvoke() {
            // The case is ignored, so MOVIES and movies both call openCategoryPage with 14.
            switch (mAuthority.toLowerCase()) {
                case "authorization":
                    mHandler.openRegistration();

                    break;
                case "movies":
                    mHandler.openCategoryPage(14);
                    break;
                case "series":
                    mHandler.openCategoryPage(15);
                    break;
                case "cartoons":
                    mHandler.openCategoryPage(17);
                    break;
                case "tvchannel_list":
                    mHandler.openCategoryPage(18);
                    break;
                // Returning false here is what marks an unknown app host as unhandled, because
                // getParser always returns this parser at the end of the app branch.
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Chosen for branch-host links: the host is recognised, but the link is always reported as
     * unhandled.
     */
    public static class EmptySchemeParser extends BaseSchemeParser {

        public EmptySchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            return false;
        }
    }

    /**
     * Serves app collection links and web collections links.
     */
    public static class OpenCollectionSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenCollectionSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            if (UrlSchemeUtils.isValidOneArgParams(mParams)) {
                final String idOrHru = UrlSchemeUtils.getIdOrHruParam(mParams);
                final int id = ParseUtils.tryParseInt(idOrHru, -1);
                if (TextUtils.isEmpty(idOrHru)) {
                    return false;
                }
                // A numeric segment opens the collection by id, e.g. 42 calls
                // openCollectionPage(42); anything else, e.g. best-films, goes to
                // openCollectionByHru.
                if (id != -1) {
                    mHandler.openCollectionPage(id);
                } else {
                    mHandler.openCollectionByHru(idOrHru);
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Also reached from the tvchannels authority, which getParser treats the same as tvchannel.
     */
    public static class OpenTvChannelSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenTvChannelSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            if (UrlSchemeUtils.isValidOneArgParams(mParams)) {
                final String idOrHru = UrlSchemeUtils.getIdOrHruParam(mParams);
                // The channel id is whatever tryParseInt returns, including its -1 fallback for a
                // non-numeric segment; that case is not rejected here.
                final int id = ParseUtils.tryParseInt(idOrHru, -1);
                if (TextUtils.isEmpty(idOrHru)) {
                    return false;
                }
                TvChannel tvChannel = new TvChannel();
                tvChannel.id = id;
                mHandler.openTvChannel(tvChannel);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Needs a numeric id: a null from getIdIntParam makes the link unhandled instead of opening a
     * person page.
     */
    public static class OpenPersonPageSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenPersonPageSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            if (UrlSchemeUtils.isValidOneArgParams(mParams)) {
                final Integer id = UrlSchemeUtils.getIdIntParam(mParams);
                if (id != null) {
                    mHandler.openPersonPage(id);
                } else {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Unlike the collection parser, there is no hru route: only a numeric id opens a broadcast,
     * and every other case returns false.
     */
    public static class OpenBroadcastSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public OpenBroadcastSchemeParser(@NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            if (UrlSchemeUtils.isValidOneArgParams(mParams)) {
                final String idOrHru = UrlSchemeUtils.getIdOrHruParam(mParams);
                if (TextUtils.isEmpty(idOrHru)) {
                    return false;
                }
                final int id = ParseUtils.tryParseInt(idOrHru, -1);
                if (id != -1) {
                    BroadcastInfo broadcastInfo = new BroadcastInfo();
                    broadcastInfo.id = id;
                    mHandler.openBroadcast(broadcastInfo);
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Chosen for app links whose host is user and first segment is authorization; it ignores the
     * rest of the URI.
     */
    public static class UserAuthorizationParser extends BaseSchemeParser {
        public UserAuthorizationParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openRegistration();
            return true;
        }
    }

    /**
     * Always handled, even with no certificate_key, so the activation screen opens with an empty
     * key for manual input.
     */
    public static class CertificateSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public CertificateSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            String certificateKey = mUri.getQueryParameter(CERTIFICATE);

            // A blank key is turned into an empty string, so the handler is never given null or
            // whitespace.
            if (!StringUtils.nonBlank(certificateKey)) {
                certificateKey = "";
            }
            final String autoParam = mUri.getQueryParameter(AUTO);
            // The check is exact and case-sensitive: auto=true or auto=1 activates at once, while
            // TRUE, yes or a missing value do not.
            final boolean activateAutomatically = "true".equals(autoParam) || "1".equals(autoParam);
            mHandler.openActivateCertificate(certificateKey, activateAutomatically);
            return true;
        }
    }

    /**
     * Reached either from the subscription authority with first segment open, or from any app link
     * whose first segment is subscription.
     */
    public static class SubscriptionSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public SubscriptionSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            boolean isLandingRequested = false;
            try {
                // Boolean.parseBoolean accepts only true in any case; a missing parameter gives
                // false, so the management screen is the default.
                isLandingRequested = Boolean.parseBoolean(mUri.getQueryParameter(PURCHASE_OPTIONS));
            } catch (Exception ignored) {
                // nothing
            }

            int subscriptionId = 0;
            try {
                // A missing or non-numeric subscription_id makes parseInt throw; the exception is
                // swallowed and the value stays 0.
                subscriptionId = Integer.parseInt(mUri.getQueryParameter(SUBSCRIPTION_ID));
            } catch (Exception ignored) {
                // nothing
            }
            // 0 from any source, whether missing, malformed or an explicit 0, is passed on as -1.
            // For example, subscription_id=abc ends up as -1.
            if (subscriptionId == 0) {
                subscriptionId = -1;
            }
            if (isLandingRequested) {
                mHandler.onOpenLanding(subscriptionId);
            } else {
                mHandler.openSubscriptionManagement(subscriptionId);
            }
            return true;
        }
    }

    /**
     * For UI-tests
     */
    public static class LoginParser extends BaseSchemeParser {
        private final Uri mUri;

        public LoginParser(@NonNull UrlSchemeHandler handler, Uri uri) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            // Logs in with email and password when both are non-blank, otherwise with a session;
            // outside UI-test builds it always returns false. parseAndInvoke lets
            // loginUserForTests through its login wrapper, so no second login runs before it.
            String email = mUri.getQueryParameter(EMAIL_PARAM);
            String password = mUri.getQueryParameter(PASSWORD_PARAM);
            String session = mUri.getQueryParameter(SESSION_PARAM);
            if (shouldAllowUiTestFeatures()) {
                if (StringUtils.nonBlank(email) && StringUtils.nonBlank(password)) {
                    L.l4("uitests email & pass from uri ", email);
                    mHandler.loginUserForTests(email, password);
                    return true;
                } else if (StringUtils.nonBlank(session)) {
                    L.l4("uitests session from uri");
                    mHandler.loginUserForTests(session);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * For UI-tests
     */
    public static final class UiTestWrappingParser extends BaseSchemeParser {

        private final Uri mUri;
        private final BaseSchemeParser mWrappedParser;

        /**
         * Only built by parseAndInvoke in UI-test builds, always with a non-null wrapped parser
         * and with the unwrapped handler. Because of that, the orientation switch below does not
         * trigger the login wrapper.
         */
        private UiTestWrappingParser(@NonNull UrlSchemeHandler handler, Uri uri, BaseSchemeParser wrappedParser) {
            super(handler);
            mUri = uri;
            mWrappedParser = wrappedParser;
        }

        @Override
        final public boolean parseAndInvoke() {
            final String forceHorizontalPlayback = mUri.getQueryParameter(PLAYER_FORCE_HORIZONTAL);
            // The nonBlank check leaves the orientation setting untouched when the parameter is
            // absent. A present value counts as false only for false or 0, as
            // Uri.getBooleanQueryParameter reads it; anything else counts as true.
            if (StringUtils.nonBlank(forceHorizontalPlayback)) {
                final boolean forceHorizontal =
                        mUri.getBooleanQueryParameter(PLAYER_FORCE_HORIZONTAL, false);
                mHandler.setForceHorizontalPlayerOrientation(forceHorizontal);
            }
            // The orientation flag is applied before the wrapped parser runs, so a player opened
            // by that parser already sees it.
            if (mWrappedParser != null) {
                return mWrappedParser.parseAndInvoke();
            }
            return false;
        }
    }

    /**
     * Serves app links with the play host; the first path segment picks the content type and
     * getIdIntParam supplies the id.
     */
    public static class PlayContentSchemeParser extends BaseSchemeParser {
        private final List<String> mParams;

        public PlayContentSchemeParser(@NonNull Uri uri, @NonNull List<String> params, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            if (UrlSchemeUtils.isValidOneArgParams(mParams)) {
                final String type = mParams.get(0);
                final int id = UrlSchemeUtils.getIdIntParam(mParams);

                Content iContent;
                // Matching is case-sensitive: movie, compilation and collection use the Content
                // factories, while any other type, including Movie, gets a bare Content with only
                // its id set.
                switch (type) {
                    case "movie":
                        iContent = Content.newMovie(id);
                        mHandler.playContent(iContent);
                        break;
                    case "compilation":
                        iContent = Content.newCompilation(id);
                        mHandler.playContent(iContent);
                        break;
                    case "collection":
                        iContent = Content.newCollection(id);
                        mHandler.playContent(iContent);
                        break;
                    default:
                        iContent = new Content();
                        iContent.id = id;
                        mHandler.playContent(iContent);
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Serves app links with the expand host.
     */
    public static class ExpandSchemeParser extends BaseSchemeParser {
        public ExpandSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            // Nothing to open; the link only counts as handled
            return true;
        }
    }

    /**
     * Serves app links with the downloads host; it needs no parameters.
     */
    public static class DownloadsSchemeParser extends BaseSchemeParser {
        public DownloadsSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openDownloads();
            return true;
        }
    }

    /**
     * Serves app help links, where chat is the only segment, and web links whose path starts with
     * help.
     */
    public static class HelpSchemeParser extends BaseSchemeParser {
        private final List<String> mPaths;

        public HelpSchemeParser(@NonNull UrlSchemeHandler handler, List<String> paths) {
            super(handler);
            mPaths = paths;
        }

        @Override
        public boolean parseAndInvoke() {
            if (mPaths.isEmpty()) {
                return false;
            }
            // The second segment is read when there is one, otherwise the first. Example: web
            // help/chat has segments [help, chat], so index 1 gives chat; an app link with path
            // /chat has [chat], so index 0 gives chat. Segments after the second are ignored.
            final int delta = mPaths.size() > 1 ? 1 : 0;
            final String paramName = mPaths.get(delta);
            if ("chat".equalsIgnoreCase(paramName)) {
                mHandler.openSupportChat();
                return true;
            }
            return false;
        }
    }

    /**
     * Serves app links with the index host by opening the main page.
     */
    public static class IndexSchemeParser extends BaseSchemeParser {
        public IndexSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openMainPage();
            return true;
        }
    }

    /**
     * Serves app links with the uikit host, opening the UI kit previewer.
     */
    public static class UiKitSchemeParser extends BaseSchemeParser {
        public UiKitSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openUiKitPreviewer();
            return true;
        }
    }

    /**
     * Serves app links with the miremote host; like IndexSchemeParser, it only opens the main
     * page.
     */
    public static class MiRemoteSchemeParser extends BaseSchemeParser {
        public MiRemoteSchemeParser(@NonNull UrlSchemeHandler handler) {
            super(handler);
        }

        @Override
        public boolean parseAndInvoke() {
            mHandler.openMainPage();
            return true;
        }
    }

    /**
     * Serves app links with the bind_partner host. No content is known here, so an empty Content
     * is passed along with the user id.
     */
    public static class DomRuSchemeParser extends BaseSchemeParser {
        private final Uri mUri;
        public DomRuSchemeParser(UrlSchemeHandler handler, Uri uri) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            // Not checked for blank, so the handler may receive a null or empty id.
            final String userId = mUri.getQueryParameter("partner_user_id");
            Content iContent = new Content();
            mHandler.openDomRuAuthFragment(userId, iContent);
            return true;
        }
    }

    /**
     * Serves app links with the code host and web links whose first segment is code.
     */
    public static class CodeLoginSchemeParser extends BaseSchemeParser {
        private final Uri mUri;

        public CodeLoginSchemeParser(@NonNull Uri uri, @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
        }

        @Override
        public boolean parseAndInvoke() {
            // Only a non-empty code parameter opens the code-login screen; without one the link is
            // unhandled.
            final String code = mUri.getQueryParameter("code");
            if (!StringUtils.isEmpty(code)) {
                mHandler.openCodeLoginScreen(code);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Reads a value for key straight from the raw URI string instead of through Uri's query
     * parsing, so percent-escapes in the value stay as they are. The first place the key text
     * occurs anywhere in the string is used, and one character after it is skipped as the
     * separator.
     */
    public static String filter(final String url, final String key) {
        final int startIndex = url.indexOf(key);
        if (startIndex == -1) return null;

        // Example: in ...?genre=5,7&sort=pop with key genre, the part after genre= is
        // 5,7&sort=pop. Cutting at the next & gives 5,7, and a value with no & after it runs to
        // the end of the string.
        final String temp = url.substring(startIndex + key.length() + 1);
        final int endIndex = temp.indexOf(LINE_END);
        if (endIndex == -1) return temp;

        return temp.substring(0, endIndex);
    }

    /**
     * Serves app links with the catalogue host and first segment open. It collects filter and sort
     * values from the query into a CatalogInfo.
     */
    public static class CatalogueSchemeParser extends BaseSchemeParser {

        private final List<String> mParams;
        private final Uri mUri;

        public CatalogueSchemeParser(@NonNull Uri uri, @NonNull List<String> params,
                                     @NonNull UrlSchemeHandler handler) {
            super(handler);
            mUri = uri;
            mParams = params;
        }

        @Override
        public boolean parseAndInvoke() {
            // Any other first segment, or an empty path, leaves the link unhandled.
            if (!mParams.isEmpty() && "open".equalsIgnoreCase(mParams.get(0))) {
                final CatalogInfo parameters = new CatalogInfo();
                parameters.countries = getCountries();
                parameters.startYear = getStartYear();
                parameters.endYear = getEndYear();
                parameters.genres = getGenres();
                parameters.paidTypes = getPaidTypes();
                parameters.sort = getSort();
                parameters.sortIviRatingModel = getRatingModel();
                parameters.sortIviRatingPart = getRatingPart();

                // Explicit genre values take priority. Only when none parse does the category
                // matter, and its genres from CategoriesGenresHolder are filled in.
                if (ArrayUtils.isEmpty(parameters.genres)) {
                    parameters.category = getCategory();
                    // find returns 0 for a missing or non-numeric category, and the catalogue
                    // refuses to open with neither genres nor category.
                    if (parameters.category == 0) {
                        return false;
                    }
                    // If the holder has no genres for the category, parameters.genres stays as the
                    // empty array from getGenres and only the category is set.
                    final int[] genres = (int[]) CategoriesGenresHolder.getGenresInfo(parameters.category).second;
                    if (ArrayUtils.notEmpty(genres)) {
                        parameters.genres = genres;
                    }
                }

                mHandler.openCatalogPage(parameters);
                return true;
            }

            return false;
        }

        private int getCategory() {
            return find(CATEGORY);
        }

        private int getStartYear() {
            return find(YEAR_FROM);
        }

        private int getEndYear() {
            return find(YEAR_TO);
        }

        private int[] getCountries() {
            return findIntArray(COUNTRY);
        }

        private int[] getGenres() {
            return findIntArray(GENRE);
        }

        private String getSort() {
            return findString(SORT);
        }

        private ContentPaidType[] getPaidTypes() {
            String[] paidTypes = findStringArray(PAID_TYPE);
            if (ArrayUtils.isEmpty(paidTypes)) {
                return new ContentPaidType[0];
            }
            return ContentPaidType.fromTokens(paidTypes);
        }

        private String getRatingModel() {
            return findString(RATING_MODEL);
        }

        private String getRatingPart() {
            return findString(RATING_PART);
        }

        /**
         * Missing or non-numeric values come back as 0; for the year fields this means no bound
         * was given.
         */
        private int find(final String key) {
            return find(key, 0);
        }

        private int find(final String key, final int defaultValue) {
            final String value = filter(mUri.toString(), key);
            if (value == null) {
                return defaultValue;
            }
            return ParseUtils.tryParseInt(value, defaultValue);
        }

        /**
         * All values or none: one bad token empties the whole array. For example, country=5,7
         * gives [5, 7], while country=5,x gives an empty array.
         */
        private int[] findIntArray(final String key) {
            String[] values = findStringArray(key);
            if (ArrayUtils.isEmpty(values)) {
                return ArrayUtils.EMPTY_INT_ARRAY;
            }
            final int[] ret = new int[values.length];
            try {
                for (int i = 0; i < values.length; i++) {
                    ret[i] = Integer.parseInt(values[i]);
                }
            } catch (NumberFormatException e) {
                return ArrayUtils.EMPTY_INT_ARRAY;
            }
            return ret;
        }

        private String findString(final String key) {
            return filter(mUri.toString(), key);
        }

        private String[] findStringArray(final String key) {
            final String value = filter(mUri.toString(), key);
            // Values are split on commas as they appear in the raw URI. A missing key yields the
            // shared empty array instead of null, so callers need no null check.
            return value != null ? value.split(",") : ArrayUtils.EMPTY_STRING_ARRAY;
        }
    }


    /**
     * Handlers that see every URI passed to parseAndInvoke before any parser runs. register and
     * unregister change the list only while holding its lock.
     */
    private static final List<CommonParametersHandler> COMMON_PARAMETERS_HANDLERS = new ArrayList<>();

    private static void handleParameters(Uri uri, CommonParametersHandler commonParametersHandler) {
        commonParametersHandler.handle(uri);
    }

    /**
     * Main entry point: returns false for a null URI or handler, or when no parser accepts the
     * URI. Common parameter handlers run first, even if no parser is then found.
     */
    public static boolean parseAndInvoke(final Uri uri, final UrlSchemeHandler handler) {
        if (uri != null && handler != null) {
            final String email = uri.getQueryParameter(EMAIL_PARAM);
            final String password = uri.getQueryParameter(PASSWORD_PARAM);
            final String session = uri.getQueryParameter(SESSION_PARAM);
            Assert.safelyVisit(COMMON_PARAMETERS_HANDLERS, commonParametersHandler -> handleParameters(uri, commonParametersHandler));
            final String afDpUrl = uri.getQueryParameter(AF_DP);
            String iatToken = "";
            // The auth token is not a direct parameter: it is the iat query value of the URL
            // carried in the af_dp parameter.
            if (afDpUrl != null && Uri.parse(afDpUrl) != null) {
                iatToken = Uri.parse(afDpUrl).getQueryParameter(IVI_AUTH_TOKEN_PARAM);
            }
            final boolean hasSession = StringUtils.nonBlank(session);
            final boolean hasAuthToken = StringUtils.nonBlank(iatToken);
            // Either a session, an email or a password alone counts as a login request, but it
            // only takes effect in UI-test builds.
            final boolean hasEmailOrPass = hasSession || StringUtils.nonBlank(email) || StringUtils.nonBlank(password);
            final String finalIatToken = iatToken;
            // Logs the user in first, then runs the original handler call
            UrlSchemeHandler urlHandler = (hasAuthToken || (shouldAllowUiTestFeatures() && hasEmailOrPass)) ? ReflectUtils.createDelegate(UrlSchemeHandler.class, handler, (method, delegate, callee) -> {
                // loginUserForTests is passed straight through, so LoginParser does not cause a
                // second login around its own test login.
                if ("loginUserForTests".equals(method.getName())) {
                    Assert.safe(callee);
                } else {
                    // The login calls go to the original handler, not the delegate, so they are
                    // not intercepted again. The token wins over a session, and a session wins
                    // over email and password. The intercepted call runs as the Runnable handed to
                    // the login.
                    if (hasAuthToken) {
                        handler.loginByRabbiToken(finalIatToken, () -> Assert.safe(callee));
                    } else if (hasSession) {
                        handler.justLogin(session, () -> Assert.safe(callee));
                    } else {
                        handler.justLogin(email, password, () -> Assert.safe(callee));
                    }
                }
                // Returning null is enough because every UrlSchemeHandler method is void.
                return null;
            }) : handler;
            final BaseSchemeParser parser = getParser(uri, urlHandler);
            if (parser != null) {
                // In UI-test builds the chosen parser is wrapped so the forced-orientation
                // parameter is applied first; the wrapper gets the unwrapped handler.
                return shouldAllowUiTestFeatures() ? new UiTestWrappingParser(handler, uri, parser).parseAndInvoke() : parser.parseAndInvoke();
            }
        }
        return false;
    }

    /**
     * Picks the parser for a URI, or returns null when it cannot be routed. canHandleUri and
     * parseAndInvoke both use it with their own handler.
     */
    private static BaseSchemeParser getParser(@NonNull final Uri uri, final UrlSchemeHandler handler) {
        final String authority = uri.getHost();
        UrlType urlType = UrlType.UNKNOWN;
        // The order matters: the app scheme is checked before the branch host, and the branch host
        // before the general site-host check, so a branch link is never routed as a web link.
        if (UrlSchemeUtils.isAppUrlScheme(uri)) {
            urlType = UrlType.APP;
        } else if ("ivi.app.link".equalsIgnoreCase(authority)) {
            urlType = UrlType.BRANCH;
        } else if (UrlSchemeUtils.hasValidIviHost(authority)) {
            urlType = UrlType.WEB;
        }

        if (UrlType.UNKNOWN == urlType) {
            return null;
        }
        final String firstParam;
        // The path segments double as parameters for several parsers. firstParam is null for an
        // empty path, and the equalsIgnoreCase checks below treat that as no match.
        final List<String> paths = uri.getPathSegments();
        if (paths.isEmpty()) {
            firstParam = null;
        } else {
            firstParam = paths.get(0);
        }

        switch (urlType) {
            case APP:
                // open links are routed by authority. A host with no match here drops through to
                // the checks below, so an unknown open host can still end in PageSchemeParser.
                if ("open".equalsIgnoreCase(firstParam)) {
                    if ("url".equalsIgnoreCase(authority)) {
                        return new PlayUrlSchemeParser(uri, handler);
                    } else if ("collection".equalsIgnoreCase(authority)) {
                        return new OpenCollectionSchemeParser(paths, handler);
                    } else if ("tvchannel".equalsIgnoreCase(authority) || "tvchannels".equalsIgnoreCase(authority)) {
                        return new OpenTvChannelSchemeParser(paths, handler);
                    } else if ("broadcast".equalsIgnoreCase(authority)) {
                        return new OpenBroadcastSchemeParser(paths, handler);
                    } else if ("subscription".equalsIgnoreCase(authority)) {
                        return new SubscriptionSchemeParser(uri, handler);
                    } else if ("person".equalsIgnoreCase(authority)) {
                        return new OpenPersonPageSchemeParser(paths, handler);
                    } else if (UrlSchemeUtils.isSchemeContentOpen(authority, paths)) {
                        return new OpenContentSchemeParser(authority, paths, handler, uri);
                    }
                }

                // These first-segment checks come before the authority switch. For example, a play
                // link whose first segment is certificate opens certificate activation, not
                // playback.
                if ("authorization".equalsIgnoreCase(firstParam) && "user".equalsIgnoreCase(authority)) {
                    return new UserAuthorizationParser(handler);
                }

                if ("certificate".equalsIgnoreCase(firstParam)) {
                    return new CertificateSchemeParser(uri, handler);
                }

                if ("subscription".equalsIgnoreCase(firstParam)) {
                    return new SubscriptionSchemeParser(uri, handler);
                }

                // The login host yields a parser only in UI-test builds; in other builds it
                // returns null, so the link is not handled.
                switch (authority.toLowerCase()) {
                    case "play":
                        return new PlayContentSchemeParser(uri, paths, handler);
                    case "login":
                        if (shouldAllowUiTestFeatures()) {
                            return new LoginParser(handler, uri);
                        }
                        return null;
                    case "expand":
                        return new ExpandSchemeParser(handler);
                    case "downloads":
                        return new DownloadsSchemeParser(handler);
                    case "index":
                        return new IndexSchemeParser(handler);
                    case "help":
                        return new HelpSchemeParser(handler, paths);
                    case "code":
                        return new CodeLoginSchemeParser(uri, handler);
                    case "catalogue":
                        return new CatalogueSchemeParser(uri, paths, handler);
                    case "uikit":
                        return new UiKitSchemeParser(handler);
                    case "miremote":
                        return new MiRemoteSchemeParser(handler);
                    case "bind_partner":
                        return new DomRuSchemeParser(handler, uri);
                }
                // Every other app host ends here, and PageSchemeParser itself returns false for
                // hosts it does not know.
                return new PageSchemeParser(authority, handler);
            case BRANCH:
                // Branch links are recognised but always parse as unhandled.
                return new EmptySchemeParser(handler);
            case WEB:
                // Web links whose first segment is not one of these four fall out of the switch to
                // the final null.
                if ("watch".equalsIgnoreCase(firstParam)) { // null safe
                    return new OpenContentSchemeParser(authority, paths, handler, uri);
                } else if ("collections".equalsIgnoreCase(firstParam)) {
                    return new OpenCollectionSchemeParser(paths, handler);
                } else if ("code".equalsIgnoreCase(firstParam)) {
                    return new CodeLoginSchemeParser(uri, handler);
                } else if ("help".equalsIgnoreCase(firstParam)) {
                    return new HelpSchemeParser(handler, paths);
                }
        }

        return null;
    }

    /**
     * A handler added twice is called twice per URI, and each unregister call removes one copy.
     */
    public static void registerParameterHandler(final CommonParametersHandler handler) {
        synchronized (COMMON_PARAMETERS_HANDLERS) {
            COMMON_PARAMETERS_HANDLERS.add(handler);
        }
    }

    public static void unRegisterParameterHandler(final CommonParametersHandler handler) {
        synchronized (COMMON_PARAMETERS_HANDLERS) {
            COMMON_PARAMETERS_HANDLERS.remove(handler);
        }
    }

    /**
     * A build-time constant, so UI-test features such as test login and forced orientation are
     * fixed per build and cannot be turned on by a URI.
     */
    private static boolean shouldAllowUiTestFeatures() {
        return BuildConfig.IS_FOR_UI_TEST;
    }
}
