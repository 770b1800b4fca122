/*
 * Abstract base for subscription kinds: each subclass supplies its SubscriptionType, a tag for
 * given user data, a validity check, and its own equals and hashCode, which are redeclared
 * abstract so every concrete subclass must define them.
 */
package ru.telvolin.music.data.user;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class Subscription implements Serializable {

    protected static final String SUBSCRIPTION_TAG_NONE = "none";

    protected static final String SUBSCRIPTION_TAG_AUTORENEWABLE = "autorenewable";

    protected static final String SUBSCRIPTION_TAG_REGULAR = "regular";

    protected static final String SUBSCRIPTION_TAG_MOBILE = "mobile";

    protected static final String SUBSCRIPTION_TAG_PROMO = "promo";

    public abstract @NonNull String getTag(@NonNull UserData userData);

    /**
     * Constant names double as the JSON "type" value written by SubscriptionSerializer and parsed
     * by SubscriptionDeserializer, so renaming one breaks stored data.
     */
    public enum SubscriptionType {
        NONE(false),
        NON_AUTO_RENEWABLE_REMAINDER(false),
        NON_AUTO_RENEWABLE(false),
        AUTO_RENEWABLE(true),
        MTS(false);

        private boolean isAutoRenewable;

        SubscriptionType(boolean isAutoRenewable) {
            this.isAutoRenewable = isAutoRenewable;
        }
    }

    public abstract Subscription.SubscriptionType getType();

    /**
     * True only for AUTO_RENEWABLE, the one constant built with true.
     */
    public boolean isAutoRenewable() {
        return getType().isAutoRenewable;
    }

    public abstract boolean isValid();

    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(final Object obj);
}
