/*
 * Supplies the construction functions that a Koin scope calls to build view models, use cases,
 * coroutine dispatcher holders and player helpers. Each object's invoke pulls its dependencies
 * from the given Scope with get, which throws when no matching definition is registered, and
 * passes them by name into one constructor. Many definitions fetch a DispatcherIo holder and pass
 * on its dispatcher field, so they need the DispatcherIo definition below to be registered in the
 * same graph. Two definitions go beyond plain lookup: the track mapper is picked from a remote
 * config flag, and the optional UDMS use case is fetched with getOrNull.
 */
package ru.telvolin.mtstv.common.di

import android.content.SharedPreferences

import kotlinx.coroutines.Dispatchers

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.ProgramsCacheRepository
import ru.telvolin.epg_domain.repository.ChannelRepo
import ru.telvolin.epg_domain.repository.CurrentEpgCategoryRepo
import ru.telvolin.epg_domain.usecase.GetCurrentCategoryPositionUseCase
import ru.telvolin.epg_domain.usecase.GetEpgCountForChannelUseCase
import ru.telvolin.epg_domain.usecase.SetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.SetCustomCategoryUseCase
import ru.telvolin.epg_domain.usecase.UpdateCurrentProgramsForUseCase
import ru.telvolin.epg_domain.usecase.implementation.EpgCacheApplyVersionsUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.EpgCacheUpdateExpiredUseCaseImpl
import ru.telvolin.epg_domain.usecase.implementation.GetLocalPlaybillsByIdUseCaseImpl
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_udms_integration.api.SetUdmsEnabledUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.abtests.interaction.UpdateRemoteConfigUseCase
import ru.telvolin.mtstv.common.longclick.LongClickOnboardingLauncher
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapperImpl
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapperStub
import ru.telvolin.mtstv.common.media.dash.PlayerTvCachingFlagsProviderImpl
import ru.telvolin.mtstv.common.media.dash.TrackChooser
import ru.telvolin.mtstv.common.media.tv.TvGuideViewModel
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.mapper.TrackUiStateMapper
import ru.telvolin.mtstv.common.media.tv.domain.usecase.GetCurrentProgramUseCase
import ru.telvolin.mtstv.common.media.tv.programsCache.updater.EpgCacheCompactUseCaseImpl
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.network.VpnCheckerImpl
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.posters2.ProgramsForTheBestFilmsViewModel
import ru.telvolin.mtstv.common.posters2.usecase.GetProgramsCatchupUseCase
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.common.sample.VitrinaViewModel
import ru.telvolin.mtstv.common.settings.SettingsViewModel
import ru.telvolin.mtstv.common.ui.BaseLauncherViewModel
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.common.ui.tooltip.StyledDialogViewModel
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.SubscriberBlockStatusRepository
import ru.telvolin.mtstv.huawei.api.data.SubscriberBlockStatusRepositoryStub
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberBlockStatusUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiLanguagesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.InternetCheckerUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.resources.StringProvider
import ru.telvolin.mtstv.screensaver.api.OfflineScreensaverConfig
import ru.elsavo.common_api.DispatcherDefault
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.common_api.DispatcherUnconfined
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceSerialUseCase
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

/**
 * Builds SelectProfileViewModel and also encloses every other definition here as a nested object,
 * reached as AppModuleLambda15.AppModuleLambdaNN. None of these objects has fields, so they share
 * no state and may be invoked in any order.
 */
@Suppress("UNCHECKED_CAST")
public object AppModuleLambda15 : Function2<Scope, ParametersHolder, Any?> {
  /**
   * Nine dependencies are fetched in argument order, and the first missing one aborts
   * construction. The view model gets the bare dispatcher taken from the DispatcherIo holder, not
   * the holder itself. The return type is Any, narrower than the Any? that Function2 allows, so no
   * definition here ever yields null.
   */
  public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = SelectProfileViewModel(huaweiProfilesUseCase = scope.get<HuaweiProfilesUseCase>(), parentControlUseCase = scope.get<ParentControlUseCase>(), huaweiApi = scope.get<HuaweiApi>(), huaweiBookmarkUseCase = scope.get<HuaweiBookmarkUseCase>(), launcherStartIntentProvider = scope.get<LauncherStartIntentProvider>(), configParameterProvider = scope.get<ConfigParameterProvider>(), profileAnalytics = scope.get<ProfileAnalytics>(), internetCheckerUseCase = scope.get<InternetCheckerUseCase>(), dispatcherIo = scope.get<DispatcherIo>().dispatcher)

  /**
   * Both this definition and the next fetch CurrentEpgCategoryRepo, so whether they see one shared
   * repo depends only on how that repo is registered.
   */
  public object AppModuleLambda16 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = SetCurrentCategoryUseCase(repo = scope.get<CurrentEpgCategoryRepo>())
  }

  public object AppModuleLambda17 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = GetCurrentCategoryPositionUseCase(repo = scope.get<CurrentEpgCategoryRepo>())
  }

  /**
   * The SharedPreferences instance comes from the scope, so a SharedPreferences definition must be
   * registered before this view model can be built.
   */
  public object AppModuleLambda18 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = StyledDialogViewModel(sp = scope.get<SharedPreferences>())
  }

  /**
   * Has no dependencies and never touches the scope, so building it cannot fail on a missing
   * definition; the same holds for the next definition.
   */
  public object AppModuleLambda19 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = TrackChooser()
  }

  public object AppModuleLambda20 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = TrackUiStateMapper()
  }

  public object AppModuleLambda21 : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The flag is read on every call, so each new instance reflects the config value at that
     * moment. With "true" the real mapper is built; values such as "True", "1" or "yes" give null
     * from toBooleanStrictOrNull, the elvis turns that into false, and the stub is returned.
     * HuaweiLanguagesUseCase and the Android context are fetched only on the true branch, so a
     * missing languages definition fails only when the flag is on.
     */
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any {
      val configParameterProvider: ConfigParameterProvider = 
          scope.get<ConfigParameterProvider>()
      // Real track mapping only when the remote flag is strictly "true"; otherwise a stub
      return if
          (configParameterProvider.getConfigParameter("player_tv_subtitles").toBooleanStrictOrNull()
          ?: false) ExoTrackMapperImpl(context = scope.androidContext(),
              languages = scope.get<HuaweiLanguagesUseCase>()) else  ExoTrackMapperStub()
    }
  }

  /**
   * Three dependencies are fetched; SetCustomCategoryUseCase and EpgFacade must both have
   * definitions somewhere in the graph.
   */
  public object AppModuleLambda22 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = TvGuideViewModel(getCurrentProgramUseCase = scope.get<GetCurrentProgramUseCase>(), setCustomCategoryUseCase = scope.get<SetCustomCategoryUseCase>(), epgFacade = scope.get<EpgFacade>())
  }

  public object AppModuleLambda23 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = LongClickOnboardingLauncher(configParameterProvider = scope.get<ConfigParameterProvider>(), huaweiGuestUseCase = scope.get<HuaweiGuestUseCase>(), sp = scope.get<SharedPreferences>(), analytics = scope.get<AnalyticService>())
  }

  public object AppModuleLambda24 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = PlayerTvCachingFlagsProviderImpl(configParameterProvider = scope.get<ConfigParameterProvider>())
  }

  /**
   * Takes the bare IO dispatcher from the DispatcherIo holder, alongside three repository and use
   * case dependencies.
   */
  public object AppModuleLambda25 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = EpgCacheUpdateExpiredUseCaseImpl(channelRepo = scope.get<ChannelRepo>(), updatePlaybillsUseCase = scope.get<UpdateCurrentProgramsForUseCase>(), getEpgCountForChannelUseCase = scope.get<GetEpgCountForChannelUseCase>(), dispatcher = scope.get<DispatcherIo>().dispatcher)
  }

  /**
   * This and the next two definitions all take ProgramsCacheRepository, so the version-applying,
   * lookup and compaction use cases work on whatever repository instance the scope hands out for
   * that type.
   */
  public object AppModuleLambda26 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = EpgCacheApplyVersionsUseCaseImpl(programsCacheRepo = scope.get<ProgramsCacheRepository>())
  }

  public object AppModuleLambda27 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = GetLocalPlaybillsByIdUseCaseImpl(programsCacheRepo = scope.get<ProgramsCacheRepository>())
  }

  public object AppModuleLambda28 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = EpgCacheCompactUseCaseImpl(programsCacheRepo = scope.get<ProgramsCacheRepository>())
  }

  /**
   * Main.immediate runs a task right away when the caller is already on the main thread instead of
   * posting it again. Reading Dispatchers.Main needs a main dispatcher implementation, such as the
   * Android one, on the classpath.
   */
  public object AppModuleLambda29 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = DispatcherMain(dispatcher = Dispatchers.Main.immediate)
  }

  public object AppModuleLambda30 : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The parameter named analyticService receives a ProfileAnalytics, not an AnalyticService. It
     * also gets the bare IO dispatcher.
     */
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = ParentControlViewModel(parentControlUseCase = scope.get<ParentControlUseCase>(), huaweiProfileUseCase = scope.get<HuaweiProfilesUseCase>(), huaweiApi = scope.get<HuaweiApi>(), resources = scope.get<ResourcesDelegate>(), analyticService = scope.get<ProfileAnalytics>(), configParameterProvider = scope.get<ConfigParameterProvider>(), dispatcherIo = scope.get<DispatcherIo>().dispatcher)
  }

  /**
   * Wraps Dispatchers.IO in the holder that other definitions here fetch and unwrap through its
   * dispatcher field.
   */
  public object AppModuleLambda31 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = DispatcherIo(dispatcher = Dispatchers.IO)
  }

  public object AppModuleLambda32 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = DispatcherDefault(dispatcher = Dispatchers.Default)
  }

  /**
   * Unconfined starts work in the calling thread and, after the first suspension, resumes in
   * whatever thread resumed it.
   */
  public object AppModuleLambda33 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = DispatcherUnconfined(dispatcher = Dispatchers.Unconfined)
  }

  public object AppModuleLambda34 : Function2<Scope, ParametersHolder, Any?> {
    // IO dispatcher view that runs at most one task at a time
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = SingleParallelismIoDispatcher(dispatcher = 
        Dispatchers.IO.limitedParallelism(1))
  }

  public object AppModuleLambda35 : Function2<Scope, ParametersHolder, Any?> {
    /**
     * androidContext fails when Koin was started without an Android context, so this definition,
     * like the true branch of the track mapper, needs one.
     */
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = VpnCheckerImpl(context = scope.androidContext())
  }

  public object AppModuleLambda36 : Function2<Scope, ParametersHolder, Any?> {
    /**
     * GetProgramsCatchupUseCase is fetched by its concrete class, the same class the next
     * definition builds from EpgFacade and StringProvider.
     */
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = ProgramsForTheBestFilmsViewModel(parentControlUseCase = scope.get<ParentControlUseCase>(), getProgramsCatchupUseCase = scope.get<GetProgramsCatchupUseCase>())
  }

  public object AppModuleLambda37 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = GetProgramsCatchupUseCase(epgFacade = scope.get<EpgFacade>(), stringProvider = scope.get<StringProvider>())
  }

  /**
   * Three dependencies are fetched: the shelves factory, the bookmark use case and the local
   * available content repo.
   */
  public object AppModuleLambda38 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = VitrinaViewModel(shelvesUseCaseFactory = scope.get<ShelvesUseCaseFactory>(), huaweiBookmarkUseCase = scope.get<HuaweiBookmarkUseCase>(), localAvailableContentRepo = scope.get<LocalAvailableContentRepo>())
  }

  /**
   * The use case depends only on the SubscriberBlockStatusRepository type, so which implementation
   * it gets is decided by the binding for that type.
   */
  public object AppModuleLambda39 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = GetSubscriberBlockStatusUseCase(repository = scope.get<SubscriberBlockStatusRepository>())
  }

  /**
   * Builds the stub repository with no dependencies; nothing in this definition binds it to any
   * interface.
   */
  public object AppModuleLambda40 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = SubscriberBlockStatusRepositoryStub()
  }

  /**
   * The abTestConfigParameterProvider argument is the same ConfigParameterProvider type that the
   * other definitions here pass as configParameterProvider.
   */
  public object AppModuleLambda41 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = SettingsViewModel(huaweiProfilesUseCase = scope.get<HuaweiProfilesUseCase>(), huaweiAuthUseCase = scope.get<HuaweiAuthUseCase>(), getDeviceType = scope.get<GetDeviceType>(), getDeviceSerial = scope.get<GetDeviceSerialUseCase>(), updateProfileForIptvUseCase = scope.get<UpdateProfileForIptvUseCase>(), screensaverConfig = scope.get<OfflineScreensaverConfig>(), abTestConfigParameterProvider = scope.get<ConfigParameterProvider>())
  }

  /**
   * getOrNull returns null instead of throwing when no SetUdmsEnabledUseCase is registered, so
   * this view model must cope with a null use case. Every other dependency here is required and
   * throws when it is missing.
   */
  public object AppModuleLambda42 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = BaseLauncherViewModel(getSubscriberBlockStatusUseCase = scope.get<GetSubscriberBlockStatusUseCase>(), updateRemoteConfigUseCase = scope.get<UpdateRemoteConfigUseCase>(), configParameterProvider = scope.get<ConfigParameterProvider>(), setUdmsEnabledUseCase = scope.getOrNull<SetUdmsEnabledUseCase>(), dispatcher = scope.get<DispatcherIo>().dispatcher)
  }

  /**
   * Builds the pin checker from the parental control use case, the general AnalyticService and the
   * config provider.
   */
  public object AppModuleLambda43 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = PlayerPinChecker(parentControlUseCase = scope.get<ParentControlUseCase>(), analyticService = scope.get<AnalyticService>(), configParameterProvider = scope.get<ConfigParameterProvider>())
  }

  /**
   * Both arguments must be registered. SelectProductScreenProvider is fetched as an interface from
   * the purchases API package.
   */
  public object AppModuleLambda44 : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): Any = ChannelPurchaseScreenProvider(configParameterProvider =
        scope.get<ConfigParameterProvider>(), selectProductScreenProvider = scope.get<SelectProductScreenProvider>())
  }
}
