/*
 * Holds one account's identity fields, login methods, profiles and sessions, and maps them to and
 * from JSON partly through the @Value fields and partly through the custom read and write hooks.
 * Login methods are grouped in joined by LoginJoinType ordinal. read rebuilds that grouping from a
 * "joined" array, and write flattens it back only in all-fields mode. mProfiles holds the profiles
 * and mActiveProfileId picks one of them. The chosen Profile is cached in mActiveProfile and
 * resolved lazily, and the id drops to -1 when nothing matches. getSession prefers the active
 * profile's session and falls back to the master session guarded by mSessionLock.
 */
package ru.valvonex.models.user;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.profile.ProfileType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class User extends BaseValue implements CustomJsonable {

    private static final String ID = "id";
    private static final String FIRSTNAME = "firstname";
    private static final String LASTNAME = "lastname";
    private static final String EMAIL = "email";
    private static final String EMAIL_REAL = "email_real";
    private static final String MSISDN = "msisdn";
    private static final String CONFIRMED = "confirmed";
    private static final String SESSION = "session";
    private static final String AVATAR = "avatar";
    private static final String BONUS = "bonus";
    private static final String JOINED = "joined";
    private static final String GENDER = "gender";
    private static final String BIRTHDAY = "birthday";
    private static final String SUBSCRIBED = "subscribed";
    private static final String PIN = "pin";
    private static final String PERSONALIZABLE = "is_personalizable";
    private static final String IS_DEBUG = "is_debug";
    private static final String MASTER_UID = "master_uid";
    private static final String PROPERTIES = "properties";
    private static final String PAYMENT_CREDENTIALS = "payment_credentials";
    private static final String FIRST_CREATED = "first_created";

    /**
     * Keyed by LoginJoinType.ordinal(), so keys follow the enum's declaration order; each value
     * lists every join of that type and is created on first add.
     */
    public final SparseArray<Collection<LoginJoin>> joined = new SparseArray<>();
    /**
     * Guards session only when it is read through getMasterSession or written through setSession;
     * direct access to the public field bypasses it.
     */
    private final Object mSessionLock = new Object();
    @Value(jsonKey = MASTER_UID)
    public long master_uid = 0;
    @Value(jsonKey = ID)
    public long id = 0;
    @Value(jsonKey = FIRSTNAME)
    public String firstname = null;
    @Value(jsonKey = LASTNAME)
    public String lastname = null;
    @Value(jsonKey = EMAIL)
    public String email = null;
    @Value(jsonKey = EMAIL_REAL)
    public int email_real = 0;
    @Value(jsonKey = MSISDN)
    public String msisdn = null;
    @Value(jsonKey = CONFIRMED)
    public int confirmed = 0;
    @Value(jsonKey = GENDER)
    public int gender = 0;
    @Value(jsonKey = BIRTHDAY)
    public String birthday = null;
    @Value(jsonKey = SESSION)
    public String session = null;
    @Value(jsonKey = AVATAR)
    public String avatar = null;
    @Value(jsonKey = SUBSCRIBED)
    public boolean subscribed = false;
    @Value(jsonKey = PERSONALIZABLE)
    public boolean is_personalizable = false;
    @Value(jsonKey = IS_DEBUG)
    public boolean is_debug = false;
    @Value(jsonKey = PIN)
    public String pin;

    @Value
    public Properties properties = null;

    @Value
    public PaymentCredentials payment_credentials = null;

    @Value
    public Profile[] mProfiles = null;

    /**
     * -1 means no profile is selected; applyActiveProfile writes it and checkActiveProfile tests
     * for it.
     */
    @Value
    public long mActiveProfileId = -1;

    @Value(jsonKey = FIRST_CREATED)
    public long first_created;

    @Value(jsonKey = BONUS)
    public float bonus;

    @Value
    public String appsflyerId = null;

    /**
     * Add login method to list
     *
     * @param type LoginJoinType login method
     */
    public LoginJoin addJoin(LoginJoinType type) {
        // Passes a null email, so the stored join carries none; a null type stores nothing and
        // returns null.
        return addJoin(type, null);
    }

    /**
     * Public static predicate over profile ids, also reached from UserLambdaFunction's default
     * branch.
     */
    public static boolean findProfileMatch(final long profileId, final Profile profile) {
        return hasProfileId(profileId, profile);
    }

    /**
     * Get user name
     * Precedence: Full name -> Email -> stub
     */
    public String getUserName() {
        String userName = "";
        if (!TextUtils.isEmpty(firstname)) {
            userName = firstname;
        }
        if (!TextUtils.isEmpty(lastname)) {
            // The separator is added only when a first name is present, so a lone last name has no
            // leading space.
            if (!TextUtils.isEmpty(userName)) userName += " ";
            userName += lastname;
        }
        if (TextUtils.isEmpty(userName)) {
            userName = "User";
            if (!TextUtils.isEmpty(email)) {
                userName = email;
            }
        }
        return userName;
    }

    /**
     * Add login method to list
     *
     * @param type    LoginJoinType login method
     */
    private LoginJoin addJoin(LoginJoinType type, String email) {
        LoginJoin lgj = null;
        if (type != null) {
            lgj = new LoginJoin(type, email);
            addJoinInner(lgj);
        }
        return lgj;
    }

    /**
     * Boolean variant for deserialized joins; false for a null join or a join without a type,
     * which readJoin uses to discard the result.
     */
    private boolean addJoin(LoginJoin lgj) {
        boolean res = false;
        if (lgj != null && lgj.type != null) {
            addJoinInner(lgj);
            res = true;
        }
        return res;
    }

    private void addJoinInner(LoginJoin lgj) {
        Assert.assertNotNull(lgj);
        Assert.assertNotNull(lgj.type);

        // Lists are created on demand per type, so joined never holds a key until a join of that
        // type arrives.
        Collection<LoginJoin> list = joined.get(lgj.type.ordinal());
        if (list == null) {
            list = new ArrayList<>();
            joined.put(lgj.type.ordinal(), list);
        }
        list.add(lgj);
    }

    private Collection<LoginJoin> getJoined(LoginJoinType type) {
        Collection<LoginJoin> lst = null;
        if (type != null) {
            lst = this.joined.get(type.ordinal());
            // An empty list counts as absent, so hasJoined returns false for it just as for a
            // missing key.
            if (lst != null && lst.size() > 0) {
                return lst;
            }
        }
        return null;
    }

    /**
     * Check if user is logged in with type
     */
    public boolean hasJoined(LoginJoinType type) {
        return getJoined(type) != null;
    }

    public static boolean profileIndMatch(final long profileId, final Profile profile) {
        return hasProfileId(profileId, profile);
    }

    private int getProfileInd(final long profileId) {
        // The index is -1 when no entry matches, which getProfileById and removeProfileById treat
        // as not found.
        return ArrayUtils.indexOfAccepted(mProfiles, p -> profileIndMatch(profileId, p));
    }

    private static boolean hasProfileId(final long profileId, final Profile item) {
        // Array entries must be non-null, since the id is read without a check.
        return item.id == profileId;
    }

    public void addProfile(final Profile profile) {
        // Builds a new array through setProfiles and does not check for an existing id, so
        // duplicates are possible; the cached active profile is left as it is.
        setProfiles(ArrayUtils.concat(getProfiles(), new Profile[]{profile}));
    }

    public Profile[] getProfiles() {
        return mProfiles;
    }

    public void setProfiles(final Profile[] profiles) {
        mProfiles = profiles;
    }

    /**
     * Only acts when both users share an id, and only fills gaps: profiles are copied when this
     * user has none, and the active id when this one is unset (<0). Profiles are set first so the
     * copied id can resolve against them.
     */
    public void migrateUser(final User oldUser) {
        if (this.id == oldUser.id) {
            if (mProfiles == null) {
                setProfiles(oldUser.getProfiles());
            }
            if (mActiveProfileId < 0) {
                setActiveProfileId(oldUser.mActiveProfileId);
            }
        }
    }

    /**
     * Returns whether the id matched a profile; an unknown id leaves the id at -1 and the cache
     * null.
     */
    public boolean setActiveProfileId(final long profileId) {
        mActiveProfileId = profileId;
        applyActiveProfile();
        return mActiveProfile != null;
    }

    private volatile Profile mActiveProfile;

    public Profile getActiveProfile() {
        if (mActiveProfile == null) {
            applyActiveProfile();
        }
        // Fails when profiles exist but none resolved; skipped while UI tests run.
        if(!GeneralConstants.DevelopOptions.sIsUiTests) Assert.assertFalse("profile must be selected", ArrayUtils.notEmpty(mProfiles) && mActiveProfile == null);
        return mActiveProfile;
    }

    private void applyActiveProfile() {
        mActiveProfile = getProfileById(mActiveProfileId);
        if (mActiveProfile == null) {
            mActiveProfileId = -1;
        }
    }

    /**
     * Selects the master profile (id equal to the user id) only when nothing is selected and
     * profiles exist; if no profile carries the user id, the id stays -1.
     */
    private void checkActiveProfile() {
        if (mActiveProfileId == -1) {
            if (ArrayUtils.notEmpty(mProfiles)) {
                setActiveProfileMaster();
            }
        }
    }

    public Profile getProfileById(final long profileId) {
        final Profile profile;
        final int profileInd = getProfileInd(profileId);
        if (profileInd == -1) {
            profile = null;
        } else {
            profile = ArrayUtils.get(mProfiles, profileInd);
        }
        return profile;
    }

    public void setActiveProfileMaster() {
        setActiveProfileId(getUserId());
    }

    public long getUserId() {
        return id;
    }

    /**
     * Falls back to the user id when no profile is active.
     */
    public long getActiveProfileId() {
        Profile user = getActiveProfile();
        if (user != null) {
            return user.id;
        }
        return getUserId();
    }

    public long getMasterProfileId() {
        return master_uid;
    }

    /**
     * checkActiveProfile runs first so a master profile is picked before reading; an active
     * profile with an empty session, or no profile at all, yields the master session.
     */
    public String getSession() {
        checkActiveProfile();
        final Profile user = getActiveProfile();
        final String session;
        if (user != null && !TextUtils.isEmpty(user.session)) {
            session = user.session;
        } else {
            session = getMasterSession();
        }
        return session;
    }

    public String getMasterSession() {
        synchronized (mSessionLock) {
            return session;
        }
    }

    public void setSession(final String session) {
        synchronized (mSessionLock) {
            this.session = session;
        }
    }

    public boolean isConfirmed() {
        return (confirmed == 1);
    }

    public void setAppsflyerId(String appsflyerId) {
        this.appsflyerId = appsflyerId;
    }

    /**
     * An absent id gives index -1, and removal proceeds only when ArrayUtils.get returns a
     * profile; the cached active profile is not refreshed.
     */
    public void removeProfileById(final long profileId) {
        int profileInd = getProfileInd(profileId);
        final Profile toRemove = ArrayUtils.get(mProfiles, profileInd);
        if (toRemove != null) {
            Assert.assertNotNull("can't remove profile", toRemove);
            setProfiles(ArrayUtils.remove(mProfiles, profileInd));
        }
    }

    @Override
    public void read(final JsonableReader jr) throws IOException {
        // Clearing first keeps repeated reads from stacking joins; entries without a type are
        // skipped by addJoin.
        joined.clear();
        final LoginJoin[] allJoined = jr.readObjectArray(JOINED, LoginJoin.class);
        if (!ArrayUtils.isEmpty(allJoined)) {
            for (LoginJoin lgj : allJoined) {
                addJoin(lgj);
            }
        }
        properties = jr.readObject(PROPERTIES, Properties.class);
        payment_credentials = jr.readObject(PAYMENT_CREDENTIALS, PaymentCredentials.class);
        // first_created arrives as an ISO 8601 string and is parsed into a long timestamp.
        first_created = JacksonJsoner.tryParseIso8601Timestamp(jr.readString(FIRST_CREATED));
    }

    /**
     * Equality and hashCode use only id, so two instances with different profiles or sessions but
     * the same id are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final User user = (User) o;
        return id == user.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits: id 5 hashes to 5, and id 1L<<32 hashes to 1.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // Joins are written only in all-fields mode, and no "joined" key is written when there are
        // none.
        if (jw.AllFields) {
            final List<LoginJoin> allJoined = new ArrayList<LoginJoin>();
            final int size = joined.size();
            for (int i = 0; i < size; i++) {
                final Collection<LoginJoin> value = joined.valueAt(i);
                Assert.assertNotNull(allJoined);
                allJoined.addAll(value);
            }
            if (allJoined.size() > 0) {
                final LoginJoin[] array = new LoginJoin[allJoined.size()];
                jw.writeObjectArray(JOINED, allJoined.toArray(array));
            }
        }
    }

    /**
     * False when no profile is active; otherwise true when that profile's id is missing from the
     * given array.
     */
    public boolean isCurrentProfileAbsent(final Profile[] profiles) {
        return getActiveProfile() != null && isProfileAbsent(getActiveProfile(), profiles);
    }

    private static boolean isProfileAbsent(final Profile profile, final Profile[] newProfiles) {
        return findProfile(profile.id, newProfiles) == null;
    }

    private static Profile findProfile(final long profileId, final Profile[] profiles) {
        return ArrayUtils.find(profiles, p -> findProfileMatch(profileId, p));
    }

    /**
     * A profile counts as unchanged only when the other array has one with the same id that is
     * also equal. So an old id 7 replaced by a different id 7 yields ProfileRemoved(old) followed
     * by ProfileAdded(new). A null side contributes nothing from its own loop.
     */
    @NonNull
    public List<ProfileChange> diffProfilesWith(
            final Profile[] newProfiles) {
        final Profile[] oldProfiles = mProfiles;
        final List<ProfileChange> diff = new ArrayList<>();
        if (oldProfiles != null) {
            for (Profile oldProfile : oldProfiles) {
                if (verifyProfile(oldProfile, newProfiles) == null) {
                    diff.add(new ProfileRemoved(oldProfile));
                }
            }
        }
        if (newProfiles != null) {
            for (Profile newProfile : newProfiles) {
                if (verifyProfile(newProfile, oldProfiles) == null) {
                    diff.add(new ProfileAdded(newProfile));
                }
            }
        }
        return diff;
    }

    /**
     * Returns the same-id match only when it is also equal, otherwise null; a null array yields
     * null through ArrayUtils.find.
     */
    private static Profile verifyProfile(final Profile oldProfile, final Profile[] newProfiles) {
        final Profile findByOldId = ArrayUtils.find(newProfiles, p -> sameIdMatch(p, oldProfile));
        return findByOldId != null && findByOldId.equals(oldProfile) ? findByOldId : null;
    }

    public static boolean sameIdMatch(final Profile newProfile, final Profile oldProfile) {
        return hasSameId(newProfile, oldProfile);
    }

    private static boolean hasSameId(final Profile newProfile, final Profile oldProfile) {
        return oldProfile.id == newProfile.id;
    }

    public boolean hasChildProfile() {
        final Profile profile = findChildProfile();
        return profile != null;
    }

    private Profile findChildProfile() {
        // True for any profile of kind CHILD, whether or not it is active.
        return ArrayUtils.find(mProfiles, User::childProfileMatch);
    }

    public static boolean childProfileMatch(final Profile profile) {
        return isChildProfile(profile);
    }

    private static boolean isChildProfile(final Profile profile) {
        return profile.kind == ProfileType.CHILD;
    }

    public boolean isActiveProfileChild() {
        final Profile profile = getActiveProfile();
        return profile != null && isChildKind(profile);
    }

    public static boolean activeChildMatch(final Profile profile) {
        return isChildKind(profile);
    }

    private static boolean isChildKind(final Profile profile) {
        return profile.kind == ProfileType.CHILD;
    }

    /**
     * Picks a CHILD profile found by ArrayUtils.find; the null check leaves the selection
     * unchanged when none exists and the assertion does not stop execution.
     */
    public void setActiveProfileChild() {
        final Profile profile = ArrayUtils.find(mProfiles, User::activeChildMatch);
        Assert.assertNotNull("child profile must exist", profile);
        if (profile != null) {
            setActiveProfileId(profile.id);
        }
    }

    /**
     * Parses the object through its string form and returns null for null input or for a join that
     * addJoin rejects.
     */
    private LoginJoin readJoin(JSONObject joined) throws JSONException, IOException {
        LoginJoin result = null;
        if (joined != null) {
            result = JacksonJsoner.read(joined.toString(), LoginJoin.class);
            if (!addJoin(result)) {
                result = null;
            }
        }
        return result;
    }

    /**
     * The base class returns true; VerimatrixUser overrides it to return false.
     */
    public boolean isIviUser() {
        return true;
    }
}
