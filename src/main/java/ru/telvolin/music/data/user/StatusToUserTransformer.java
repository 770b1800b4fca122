/*
 * Builds a UserData from an account status, the previous user data, auth data and a profile
 * response. It repairs auth data whose account name is "unknown", picks the mnpOperator for the
 * phone, may replace the status's subscription list with one synthesized active contract, and then
 * hands every field to UserDataUtilsKt.create. The status object is changed in place, so callers
 * holding it see the rewritten subscriptions afterwards.
 */
package ru.telvolin.music.data.user;

import android.accounts.Account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.telvolin.music.api.account.AccountStatus;
import ru.telvolin.music.api.account.Contract;
import ru.telvolin.music.api.account.MtsSubscription;
import ru.telvolin.music.data.Subscriptions;
import ru.telvolin.music.data.user.store.AuthData;
import ru.telvolin.music.extensions.AccountStatusExtensionsKt;
import ru.telvolin.music.extensions.ContractExtensionsKt;
import ru.telvolin.music.network.cache.SystemCurrentTimeManager;
import ru.telvolin.music.network.providers.subscription.models.MasterhubModel;
import ru.telvolin.music.network.response.ProfileResponse;
import ru.telvolin.music.profile.domain.ProductStatus;
import ru.telvolin.music.utils.collect.Lists;

/**
 * Adapt AccountStatus to UserData
 */
public class StatusToUserTransformer {

    private static final int DEFAULT_PERMISSION_SIZE = 3;

    /**
     * Returns the input unchanged, including null, unless its account name is "unknown"; then it
     * builds a new AuthData whose account takes its name from the status and a fixed account type,
     * keeping the old token.
     */
    private AuthData syncAuthData( AccountStatus status, @Nullable AuthData previousAuthData ) {

        if ( ( previousAuthData != null ) && previousAuthData.account.name.equals("unknown") ) {
            return new AuthData( new Account( AccountStatusExtensionsKt.getAuthDataName( status ), "com.yandex.passport" ), previousAuthData.token );
        }
        return previousAuthData;
    }

    @NonNull
    public UserData transform(@Nullable UserData previousUserData, AccountStatus status,
                               AuthData authData, ProfileResponse profileResponse) {

        authData = syncAuthData(status, authData);

        String mnpOperator = "";
        // Operator source order: a real profile response wins, the null-profile sentinel counts as
        // absent, then the previous user's phone is used, else the empty string stays.
        if ( (profileResponse != null) && !ProfileResponse.Companion.getNULL_PROFILE_RESPONSE().equals( profileResponse ) ) {
            mnpOperator = profileResponse.getMnpOperator();
        }
        else if ( previousUserData != null ) {
            mnpOperator = previousUserData.getUser().getPhone().getMnpOperator();
        }

        final Phone phone = Phone.create(status.phone, mnpOperator);
        final User user = User.create(status.uid, status.login, status.firstName, status.secondName, phone);
        final List<Permission> permissions = Lists.from(status.permissions);

        Contract contract;

        // Есть активные подписки в masterhub
        final MasterhubModel masterHub = status.masterHub;
        // A non-null masterHub decides alone: with active subscriptions the list is replaced, with
        // none it is left as is and the permission count is not checked.
        if (masterHub != null) {
            if (!Lists.from(masterHub.getActiveSubscriptions()).isEmpty()) {
                // Clearing first leaves exactly one subscription, holding one contract built from
                // the CANCELED_SUBSCRIPTION_WORKING_UNTIL_CONTRACT_ENDS content id and the ACTIVE
                // status id.
                status.subscriptions.clear();
                MtsSubscription subscription = new MtsSubscription();
                List<Contract> contracts = new ArrayList<>();
                contract = ContractExtensionsKt.subscriptionWithoutDates(new Contract(),
                        Subscriptions.CANCELED_SUBSCRIPTION_WORKING_UNTIL_CONTRACT_ENDS.getContentId(),
                        ProductStatus.ACTIVE.getId(), new SystemCurrentTimeManager());
                contracts.add(contract);
                subscription.addContracts(contracts);
                status.subscriptions.add(subscription);
            }
        } else if (permissions.size() > DEFAULT_PERMISSION_SIZE) {   // Нет masterhub, а в permissions что-то кроме дефолтных permissions
            status.subscriptions.clear();
            MtsSubscription subscription = new MtsSubscription();
            List<Contract> contracts = new ArrayList<>();
            contract = ContractExtensionsKt.subscriptionWithoutDates(new Contract(),
                    Subscriptions.CANCELED_SUBSCRIPTION_WORKING_UNTIL_CONTRACT_ENDS.getContentId(),
                    ProductStatus.ACTIVE.getId(), new SystemCurrentTimeManager());
            contracts.add(contract);
            subscription.addContracts(contracts);
            status.subscriptions.add(subscription);
        }

        // Read only after the rewrite above, so the synthesized subscription is what the returned
        // UserData gets.
        List<Subscription> subscriptions = Lists.from(status.subscriptions);
        List<Permission> defaultPermissions = Lists.from(status.defaultPermissions);

        Date permissionsAvailableUntil = status.permissionsAvailableUntil;
        GeoRegion geoRegion = status.geoRegion;
        TrialInfo trialInfo = new TrialInfo(status.canStartTrial, status.trialEnd, status.trialDuration);

        // The flag carries over only when previous data exists, belongs to an equal user and
        // already had it set; a change of user resets it to false.
        final boolean showWaveDialog =
            previousUserData != null &&
            previousUserData.getUser().equals( user ) &&
            previousUserData.isShowWaveDialog();

        final boolean ignoreUnknownFields = false;

        // Arguments are positional, so their order must match the parameter list of create.
        return UserDataUtilsKt.create(authData, user, subscriptions, permissions, defaultPermissions,
                permissionsAvailableUntil, status.isServiceAvailable, status.isHostedUser,
                status.mcdonalds, status.showStub, geoRegion, trialInfo, ignoreUnknownFields, showWaveDialog);
    }
}
