/*
 * Profile and session state for the current user. Plain synchronous getters and setters cover
 * stored flags such as login, advertising consent, PIN prompt, profile selection, first EPG show,
 * passthrough, launcher and first launch, along with cached profiles, customer type and admin name
 * and avatar. Server-side profile work and the current profile use Kotlin suspend functions. From
 * Java, each of these takes a Continuation and returns Object. The current profile is exposed both
 * as a Flow for observers and as one-shot suspend reads.
 */
package ru.telvolin.mtstv.huawei.api.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.CustomerType;
import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType;
import ru.telvolin.mtstv.huawei.api.data.entity.ModifyProfileResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.profile.AddProfileRequest;
import ru.telvolin.mtstv.huawei.api.data.entity.profile.ModifyProfileRequest;
import ru.telvolin.mtstv.huawei.api.data.entity.profile.SwitchProfileResponse;
import ru.telvolin.mtstv.huawei.api.data.entity.subscriptions.Subscriber;
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI;

public interface HuaweiProfilesRepo {

    boolean isAllowAdvertising();

    void saveLogged(boolean isLogged);

    void saveAllowAdvertising(boolean isAllowed);
    boolean getAskPinFlag();

    void saveAskPinFlag(boolean askPinFlag);

    boolean getSelectProfileFlag();

    void saveSelectProfileFlag(boolean selectProfileFlag);

    /**
     * May return null, so callers must handle an unset customer type.
     */
    @Nullable
    CustomerType getCustomerType();

    void setCustomerType(CustomerType customerType);

    boolean isFirstEPGShow();

    void setFirstEPGShown();

    boolean isPassthroughShown();

    void setPassthroughShown();

    @Nullable
    String getAdminEcoName();

    /**
     * Accepts null, matching the nullable getter above.
     */
    void setAdminEcoName(@Nullable String adminEcoName);

    @Nullable
    String getAdminEcoAvatar();

    void setAdminEcoAvatar(@Nullable String adminEcoAvatar);

    String getUserPassword();

    String getUserPhone();

    void setProfileWasSelected(boolean alreadySelected);

    boolean isLauncherShown();

    /**
     * Takes no argument, unlike the save methods, so its effect depends on the stored state at
     * call time.
     */
    void toggleShowLauncher();

    void clearCachedProfiles();

    List<ProfileForUI> getCachedProfiles();

    void saveCachedProfiles(List<ProfileForUI> profiles);

    @Nullable
    String getWebSSOId();

    void setWebSSOId(@Nullable String webSSOId);

    boolean isFirstLaunch();

    /**
     * Takes no argument. It is the only write path shown for the value isFirstLaunch reads.
     */
    void notFirstLaunch();

    boolean isGuest();

    void setSaleBlock(@Nullable String saleBlock);

    boolean wasLoggedOnce();

    /**
     * Stream form of the current profile. getCurrentProfile below returns a single value instead.
     */
    Flow<ProfileForUI> getCurrentProfileFlow();

    /**
     * Kotlin suspend function seen from Java: the real result type is the Continuation's type
     * parameter, and the Object returned is either that result or the coroutine-suspended marker.
     */
    Object getCurrentProfile(@NonNull Continuation<? super ProfileForUI> continuation);

    Object switchProfile(String profileId, String pinCode, @NonNull Continuation<? super SwitchProfileResponse> continuation);

    /**
     * Resolves to a Boolean through the continuation rather than a response object like the other
     * profile calls.
     */
    Object resetPinCode(String profileId, String newPinCode, @NonNull Continuation<? super Boolean> continuation);

    Object deleteProfile(String profileId, @NonNull Continuation<? super BaseHuaweiResponse> continuation);

    Object getProfilesList(@NonNull Continuation<? super List<ProfileForUI>> continuation);

    /**
     * Resolves to a String, not to the created profile.
     */
    Object addProfile(AddProfileRequest profileData, @NonNull Continuation<? super String> continuation);

    Object modifyProfile(ModifyProfileRequest profileData, @NonNull Continuation<? super ModifyProfileResponse> continuation);

    /**
     * Options are passed as a string-to-string map. Completion is signalled by Unit with no
     * payload.
     */
    Object saveProfileOptions(String profileId, Map<String, String> options, @NonNull Continuation<? super Unit> continuation);

    Object saveDefaultPaymentType(String profileId, DefaultPaymentType type, @NonNull Continuation<? super ModifyProfileResponse> continuation);

    Object getCurrentLocalProfileSuspend(@NonNull Continuation<? super ProfileForUI> continuation);

    Object getUserAgreementChangeShown(@NonNull Continuation<? super Boolean> continuation);

    Object saveUserAgreementChangeShown(@NonNull Continuation<? super Unit> continuation);

    Object saveCurrentProfile(ProfileForUI profileForUI, @NonNull Continuation<? super Unit> continuation);

    Object createChildProfileOnStart(Subscriber subscriberDetails, @NonNull Continuation<? super Unit> continuation);
}
