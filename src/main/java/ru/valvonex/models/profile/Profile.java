/*
 * A user profile: identity and contact data, avatar, bonus balance, payment credentials and
 * properties, plus flags such as confirmed, subscribed, current and is_personalizable.
 */
package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ProfileObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class Profile extends BaseValue {

    @Value
    public String appsflyerId;

    @Value
    public String avatar;

    @Value
    public ru.valvonex.models.auth.ProfileAvatar avatar_info;

    @Value
    public String birthday;

    @Value
    public float bonus;

    @Value
    public int confirmed;

    @Value
    public boolean current;

    @Value
    public String email;

    @Value
    public int email_real;

    @Value
    public long first_created;

    @Value
    public String firstname;

    @Value
    public int gender;

    @Value
    public long id;

    @Value
    public boolean is_debug;

    @Value
    public boolean is_personalizable;

    @Value
    public ProfileType kind;

    @Value
    public String lastname;

    /**
     * mActiveProfileId and mProfiles let one Profile carry a list of profiles and the id of the
     * active one. Because mProfiles has the class's own type, values can nest.
     */
    @Value
    public long mActiveProfileId;

    @Value
    public Profile[] mProfiles;

    @Value
    public long master_uid;

    @Value
    public String msisdn;

    @Value
    public String nick;

    @Value
    public ru.valvonex.models.user.PaymentCredentials payment_credentials;

    @Value
    public String pin;

    @Value
    public ru.valvonex.models.user.Properties properties;

    @Value
    public String session;

    @Value
    public boolean subscribed;
}
