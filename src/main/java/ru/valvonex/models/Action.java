/*
 * Maps each app action to the string token it is known by, such as a deep-link path, and maps
 * tokens back to actions. fromString turns incoming text into a constant by scanning every value
 * and comparing tokens, while getToken and the public Token field give the text of a constant.
 * SUPPORTED_ACTIONS is a fixed subset kept apart from the constants themselves, so a new constant
 * is not in it until it is also added there.
 */
package ru.valvonex.models;

import java.util.HashSet;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum Action implements TokenizedEnum<Action> {
    INDEX("/index"),
    CANCEL("/cancel"),
    MOVIE_FAVOURITE("/movie/favourite"),
    COMPILATION_FAVOURITE("/compilation/favourite"),
    MOVIE_OPEN("/movie/open"),
    COMPILATION_OPEN("/compilation/open"),
    COLLECTION_OPEN("/collection/open"),
    CATALOGUE_OPEN("/catalogue/open"),
    URL_OPEN("/url/open"),
    USER_OPEN("/user"),
    USER_BALANCE("/user/balance"),
    USER_PROFILE("/user/profile"),
    USER_PROFILE_KID("/user/profile/go_to_kid"),
    USER_SUBSCRIPTION("/user/subscription"),
    USER_SUBSCRIPTION_GUP("/user/subscription/gup"),
    USER_SUBSCRIPTION_GUP_LIST("/user/subscription/gup_list"),
    USER_SUBSCRIPTION_RENEW("/user/subscription/renew"),
    USER_CERTIFICATE("/user/certificate"),
    USER_AUTHORIZATION("/user/authorization"),
    USER_BILLING_STATEMENT("/user/billingstatement"),
    REFERRAL_SHARING("/referral/sharing"),
    REFERRAL_COPY("/referral/copy"),
    USER_REFERRAL("/user/referral"),
    USER_REFERRAL_ABOUT("/user/referral/about"),
    HELP_REPORT("/help/report"),
    HELP("/help"),
    TVCHANNELS("/tvchannels/open"),
    SPORT("/sport"),
    BROADCAST_OPEN("/broadcast/open"),
    PAGES("/pages"),
    TVPLUS("/tabed_page"),
    EXIT("/exit"),

    CODE("/code"),
    USER_ADD_EMAIL("/user/add_email"),
    USER_EMAIL_CONFIRM("/user/email_confirm"),
    USER_PINCODE("/user/pincode"),
    USER_ONBOARDING("/user/onboarding"),
    USER_START_KIDS_ONBOARDING("/user/start_kids_onboarding"),
    USER_CREATE_PROFILE("/user/create_profile"),
    USER_CREATE_KIDS_PROFILE("/user/create_kids_profile"),

    // Локальные диплинки
    CLOSE_CURRENT_FRAGMENT("close_current_fragment"),
    GO_TO_DEVICE_NOTIFICATIONS_SETTINGS("go_to_device_notifications_settings"),

    // Action'ы из диплинков спецпредложения отключения автопродления.
    SPECIAL_OFFER_ACTIVATE("/cancel_autorenewal/offer/activate"),
    SPECIAL_OFFER_CLOSE("/cancel_autorenewal/offer/close"),
    SPECIAL_OFFER_DISABLE_AUTO_RENEWAL("/cancel_autorenewal");

    /**
     * Set once by the constructor from the literal beside each constant, and getToken returns this
     * same value.
     */
    public final String Token;

    Action(String token) {
        this.Token = token;
    }

    /**
     * INDEX is the fallback offered through the TokenizedEnum contract; fromString does not use it
     * and returns null instead.
     */
    @Override
    public Action getDefault() {
        return INDEX;
    }

    /**
     * Does a linear, case-insensitive match of the whole token. "/USER/BALANCE" gives
     * USER_BALANCE, but "/cancel_autorenewal/offer" matches nothing because prefixes never count.
     * The two local tokens carry no leading slash, so "/close_current_fragment" also gives null.
     */
    public static Action fromString(String action) {
        if (action != null) {
            for (Action actionSub : Action.values()) {
                if (actionSub.getToken().equalsIgnoreCase(action)) {
                    return actionSub;
                }
            }
        }
        // Both null input and an unknown token end here, so callers must handle a null result.
        return null;
    }

    @Override
    public String getToken() {
        return Token;
    }

    /**
     * Holds 39 of the 45 constants and leaves out CANCEL, USER_BILLING_STATEMENT, CODE and the
     * three SPECIAL_OFFER actions. It is built once when the enum initializes, through an
     * anonymous HashSet subclass whose instance initializer calls add.
     */
    public static final HashSet<Action> SUPPORTED_ACTIONS = new HashSet<Action>() {{
        add(INDEX);
        add(COLLECTION_OPEN);
        add(CATALOGUE_OPEN);
        add(MOVIE_FAVOURITE);
        add(COMPILATION_FAVOURITE);
        add(MOVIE_OPEN);
        add(COMPILATION_OPEN);
        add(URL_OPEN);
        add(USER_OPEN);
        add(USER_BALANCE);
        add(USER_PROFILE);
        add(USER_PROFILE_KID);
        add(USER_SUBSCRIPTION);
        add(USER_SUBSCRIPTION_GUP);
        add(USER_SUBSCRIPTION_GUP_LIST);
        add(USER_SUBSCRIPTION_RENEW);
        add(USER_CERTIFICATE);
        add(USER_AUTHORIZATION);
        add(HELP_REPORT);
        add(HELP);
        add(TVCHANNELS);
        add(EXIT);
        add(SPORT);
        add(BROADCAST_OPEN);
        add(PAGES);
        add(CLOSE_CURRENT_FRAGMENT);
        add(GO_TO_DEVICE_NOTIFICATIONS_SETTINGS);
        add(USER_REFERRAL);
        add(USER_REFERRAL_ABOUT);
        add(REFERRAL_COPY);
        add(REFERRAL_SHARING);
        add(TVPLUS);
        add(USER_ADD_EMAIL);
        add(USER_EMAIL_CONFIRM);
        add(USER_PINCODE);
        add(USER_ONBOARDING);
        add(USER_START_KIDS_ONBOARDING);
        add(USER_CREATE_PROFILE);
        add(USER_CREATE_KIDS_PROFILE);
    }};
}
