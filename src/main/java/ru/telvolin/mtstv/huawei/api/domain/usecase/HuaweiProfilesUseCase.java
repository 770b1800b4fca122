/*
 * Profile and session-state contract. Getting, adding, modifying, deleting and switching profiles
 * and resetting a PIN run as Kotlin suspend functions. At the Java level these take a Continuation
 * and return Object, which is either the result or the coroutine-suspended marker. Flows publish
 * the profile list, profile switches and profile-selection navigation. Plain getters and setters
 * hold flags such as first launch, first login, first EPG show, passthrough and launcher shown,
 * plus cached profiles and account details such as phone, admin name and avatar.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType;
import ru.telvolin.mtstv.huawei.api.data.entity.profile.Profile;
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI;

public interface HuaweiProfilesUseCase {

    /**
     * Reading the flag is synchronous, but saving it goes through a suspend call. Both take
     * isGuest, so callers must pass the same value to read back what they saved.
     */
    boolean getSelectProfileFlag(boolean isGuest);

    java.lang.Object saveSelectProfileFlag(boolean isGuest, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object getProfiles_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object addProfile_gIAlu_s(@org.jetbrains.annotations.NotNull()
    Profile profile, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object modifyProfile_gIAlu_s(@org.jetbrains.annotations.NotNull()
    ProfileForUI profile, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object deleteProfile_gIAlu_s(@org.jetbrains.annotations.NotNull()
    java.lang.String profileId, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object switchProfile_gIAlu_s(@org.jetbrains.annotations.NotNull()
    ProfileForUI profile, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    java.lang.Object resetPinCode_gIAlu_s(@org.jetbrains.annotations.NotNull()
    java.lang.String profileId, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    Flow getProfilesList();

    java.lang.Object getCurrentLocalProfileSuspend_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object notifyProfileUpdate_gIAlu_s(@org.jetbrains.annotations.NotNull()
    ProfileForUI profile, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    Flow getProfileSelectionNavigationSubject();

    void setProfileWasSelected(boolean value);

    Flow onProfileSwitched();

    CustomerType getCustomerType();

    void notFirstLaunch();

    boolean isFirstLaunch();

    boolean isFirstEPGShow();

    void setFirstEPGShown();

    boolean isPassthroughShownCurrentLogin();

    boolean isPassthroughShown();

    void passthroughShown();

    /**
     * The caller passes in the value to store rather than this use case querying the auth state
     * itself.
     */
    void saveLogged(boolean isAuthorizedOrPending);

    boolean wasLoggedOnce();

    boolean isGuest();

    boolean isFirstLogin();

    void setFirstLoginComplete();

    void toggleShowLauncher();

    boolean isLauncherShown();

    java.lang.Object getCurrentProfile_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object saveAskPinFlag(boolean flag, @org.jetbrains.annotations.NotNull()
    Continuation p1);

    boolean getAskPinFlag();

    java.lang.String getAdminEcoName();

    /**
     * Nullable, so a null name can be stored, and the paired getter may then return null.
     */
    void setAdminEcoName(@org.jetbrains.annotations.Nullable()
    java.lang.String name);

    java.lang.String getAdminEcoAvatar();

    void setAdminEcoAvatar(@org.jetbrains.annotations.Nullable()
    java.lang.String url);

    java.lang.String getUserPhone();

    java.lang.String getWebSSOId();

    java.lang.Object getUserAgreementChange_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object saveUserAgreementChange_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    void clearUserAgreementChange();

    java.lang.Object tryToSwitchToStoredProfileOrRequestNew_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    java.lang.Object deleteAccount_IoAF18A(@org.jetbrains.annotations.NotNull()
    Continuation p0);

    /**
     * Raw List, so the compiler does not check the element type on save or on getCachedProfiles.
     */
    void saveCachedProfiles(@org.jetbrains.annotations.NotNull()
    List profiles);

    List getCachedProfiles();

    void clearCachedProfiles();
}
