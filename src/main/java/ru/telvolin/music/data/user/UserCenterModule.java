/*
 * Builds the app's user and account objects for Dagger. It provides a repository over the
 * application Context, a data store over that repository, logout and profile helpers, the
 * UserCenter, and the facade that queries account status. UserCenter and AccountStatusFacade
 * depend on each other. To break the cycle, userCenter receives only a Provider of the facade, and
 * accountStatusApiFacade receives a finished UserCenter. Building the UserCenter also registers a
 * UserErrorHandler on the shared YErrorHandler, so the call has an effect beyond its return value.
 * The UserCenterModule_*Factory classes each call one method here and reject a null result.
 */
package ru.telvolin.music.data.user;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.telvolin.music.api.HeadersProvider;
import ru.telvolin.music.api.MtsAccessTokensApi;
import ru.telvolin.music.api.ProfileApi;
import ru.telvolin.music.api.account.AccountStatusApi;
import ru.telvolin.music.api.account.AccountStatusFacade;
import ru.telvolin.music.api.account.ByAccountStatusFacade;
import ru.telvolin.music.api.account.RuAccountStatusFacade;
import ru.telvolin.music.common.dbswitch.DBSwitcher;
import ru.telvolin.music.common.di.ApplicationContext;
import ru.telvolin.music.common.media.control.PlaybackControl;
import ru.telvolin.music.config.AppConfig;
import ru.telvolin.music.data.user.store.AuthStore;
import ru.telvolin.music.debug.DebugProxy;
import ru.telvolin.music.di.MusicPlayerApplicationScope;
import ru.telvolin.music.instrumentation.AnalyticsInstrumentation;
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager;
import ru.telvolin.music.network.Basic;
import ru.telvolin.music.network.ClientErrorHandler;
import ru.telvolin.music.network.RetrofitProvider;
import ru.telvolin.music.network.UserErrorHandler;
import ru.telvolin.music.network.errorhandling.YErrorHandler;
import ru.telvolin.music.network.masterhub.MasterHubApiProvider;
import ru.telvolin.music.network.providers.profile.ProfileProvider;
import ru.telvolin.music.network.providers.profile.ProfileProviderImpl;
import ru.telvolin.music.statistics.engines.firebase.UserProfileDataStore;

/**
 * Holds no fields. Every method builds a new object from its arguments, except userDataStore,
 * which returns the object it is given.
 */
public final class UserCenterModule {

    @MusicPlayerApplicationScope
    public UserRepository userRepository(@NonNull @ApplicationContext Context context) {
        return new UserRepositoryImpl(context);
    }

    @MusicPlayerApplicationScope
    public DBSwitcher dbSwitcher() {
        return new DBSwitcher();
    }

    @MusicPlayerApplicationScope
    public StatusToUserTransformer statusToUserTransformer() {
        return new StatusToUserTransformer();
    }

    /**
     * Takes the MutableUserDataStore rather than the UserDataStore view, so logout can change
     * stored user data. The eight arguments go to LogoutUseCaseImpl in the same order as they are
     * declared here.
     */
    @MusicPlayerApplicationScope
    public LogoutUseCase logoutUseCase(
        AuthStore authStore,
        StatusToUserTransformer transformer,
        DBSwitcher dbSwitcher,
        MutableUserDataStore userDataStore,
        UserProfileDataStore userProfileDataStore,
        MtsTokenSecureRepository mtsTokenSecureRepository,
        UserRepository userRepository,
        MtsAccessTokensApi mtsAccessTokensApi
    ) {
        return new LogoutUseCaseImpl(authStore, transformer, dbSwitcher, userDataStore, userProfileDataStore, mtsTokenSecureRepository, userRepository, mtsAccessTokensApi);
    }

    @MusicPlayerApplicationScope
    public MtsTokenSecureRepository mtsTokenSecureRepository(@NonNull @ApplicationContext Context context) {
        return new MtsTokenSecureRepository(context);
    }

    @MusicPlayerApplicationScope
    public ProfileProvider profileProvider(@NonNull ProfileApi profileApi) {
        return new ProfileProviderImpl(profileApi);
    }

    /**
     * This one store is shared. It is handed to logoutUseCase and userCenter, and userDataStore
     * below exposes it under the narrower type.
     */
    @MusicPlayerApplicationScope
    public MutableUserDataStore mutableUserDataStore(@NonNull UserRepository userRepository) {
        return new UserDataStoreImpl(userRepository);
    }

    /**
     * Returns its argument unchanged, so UserDataStore and MutableUserDataStore resolve to the
     * same object. Readers holding the UserDataStore type see the writes made through the mutable
     * type.
     */
    @MusicPlayerApplicationScope
    public UserDataStore userDataStore(@NonNull MutableUserDataStore dataStore) {
        return dataStore;
    }

    /**
     * The observer reads only through UserDataStore, not the mutable type, and is also given
     * playback control and the playback care-taker manager.
     */
    @MusicPlayerApplicationScope
    public ObserveUserUnsubscribeOrLogout provideObserveUserUnsubscribeOrLogout(
        UserDataStore userDataStore,
        PlaybackControl playbackControl,
        PlaybackCareTakerManager playbackCareTakerManager
    ) {
        return new ObserveUserUnsubscribeOrLogoutImpl(userDataStore, playbackControl, playbackCareTakerManager);
    }

    /**
     * The facade arrives as an unresolved Provider because accountStatusApiFacade itself requires
     * a UserCenter. Asking for the facade directly would need a UserCenter before one exists. The
     * Provider is handed to UserCenterImpl unresolved.
     */
    @MusicPlayerApplicationScope
    public UserCenter userCenter(
            @NonNull DBSwitcher dbSwitcher,
            @NonNull AuthStore authStore,
            @NonNull YErrorHandler errorHandler,
            @NonNull MutableUserDataStore userDataStore,
            @NonNull ProfileProvider profileProvider,
            @NonNull Provider<AccountStatusFacade> accountStatusFacadeProvider,
            @NonNull AnalyticsInstrumentation instrumentation,
            @NonNull UserRepository userRepository,
            @NonNull LogoutUseCase logoutUseCase,
            @NonNull StatusToUserTransformer transformer) {
        final UserCenterImpl userCenterImpl =
                new UserCenterImpl(dbSwitcher, authStore, accountStatusFacadeProvider, userDataStore, profileProvider, instrumentation, userRepository, logoutUseCase, transformer);
        // The handler registered on the shared YErrorHandler is bound to the inner UserCenterImpl,
        // not to the CoordinatingUserCenter returned below.
        errorHandler.addErrorHandler(new UserErrorHandler(authStore, userCenterImpl));
        // Callers receive the coordinating wrapper around the same UserCenterImpl that the error
        // handler above holds.
        return new CoordinatingUserCenter(userCenterImpl);
    }

    @MusicPlayerApplicationScope
    public AccountStatusFacade accountStatusApiFacade(@NonNull UserCenter userCenter,
                                                      @NonNull @Basic OkHttpClient baseClient,
                                                      @NonNull RetrofitProvider.ByClient retrofitProvider,
                                                      @NonNull MasterHubApiProvider masterHubApiProvider,
                                                      @MusicPlayerApplicationScope @NonNull HeadersProvider headersProvider,
                                                      @NonNull AppConfig appConfig,
                                                      @NonNull AnalyticsInstrumentation instrumentation) {
        // newBuilder leaves baseClient untouched, so these interceptors apply only to account
        // status requests. The headers interceptor is added before a separate YErrorHandler, whose
        // only client handler is a UserErrorHandler bound to the injected UserCenter.
        final OkHttpClient.Builder builder = baseClient.newBuilder().
                        addNetworkInterceptor(headersProvider).
                        addNetworkInterceptor(new YErrorHandler(instrumentation, new ClientErrorHandler[]{new UserErrorHandler(headersProvider, userCenter)}));

        // The builder goes through DebugProxy.updateOkClient before build. The resulting client
        // then backs the Retrofit instance from retrofitProvider.
        Retrofit retrofit = retrofitProvider.retrofit(DebugProxy.updateOkClient(builder).build());

        AccountStatusApi accountStatusapi = retrofit.create(AccountStatusApi.class);
        // the main application id gets the RU facade, every other build the BY one
        if (appConfig.getApplicationId().equals("ru.telvolin.music.android")) {
            return new RuAccountStatusFacade(accountStatusapi, headersProvider);
        } else {
            return new ByAccountStatusFacade(accountStatusapi, headersProvider);
        }
    }
}
