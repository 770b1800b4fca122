package ru.telvolin.music.api.account;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.telvolin.music.data.user.GeoRegion;
import ru.telvolin.music.data.user.Permission;
import ru.telvolin.music.data.user.Subscription;
import ru.telvolin.music.network.providers.subscription.models.MasterhubModel;

/**
 * The account as the music backend reports it: who is signed in, what the account may play and
 * till when, its subscriptions and trial. StatusToUserTransformer turns it into UserData.
 */
public class AccountStatus {

    /** No one is signed in: no permissions, no subscription. */
    public static final AccountStatus NON_AUTHORISED = new AccountStatus();

    static {
        NON_AUTHORISED.uid = ru.telvolin.music.data.user.User.UNKNOWN.getId();
    }

    public String uid = "";
    public String login = "";
    public String firstName;
    public String secondName;
    public String phone;

    public List<Permission> permissions = new ArrayList<>();
    public List<Permission> defaultPermissions = new ArrayList<>();
    public Date permissionsAvailableUntil = new Date(0);

    public List<Subscription> subscriptions = new ArrayList<>();
    /** Null when the operator's subscription hub sent nothing for the account. */
    public MasterhubModel masterHub;

    public GeoRegion geoRegion = GeoRegion.UNKNOWN;

    public boolean canStartTrial;
    public Date trialEnd;
    public int trialDuration;

    public boolean isServiceAvailable;
    public boolean isHostedUser;
    public boolean mcdonalds;
    public boolean showStub;
    /** The account has events to hand to the analytics backend (AccountEventsSenderService). */
    public boolean hasInfoForAppMetrica;
}
