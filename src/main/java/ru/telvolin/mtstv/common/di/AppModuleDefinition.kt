/*
 * Builds application objects for Koin dependency injection. Each instance of this function holds
 * an integer that picks which object invoke constructs. Each branch pulls its constructor
 * arguments from the given Koin scope with get, so several branches depend on types produced by
 * other branches here. For example, the VOD starter needs the mapper from branch 3, which needs
 * the mapper from branch 4, and the bookmark use cases chain through branches 8, 10, 13 and 14.
 * Only branch 22 reads runtime parameters from the holder; every other branch ignores it.
 */
package ru.telvolin.mtstv.common.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.repository.CurrentEpgCategoryRepo
import ru.telvolin.epg_domain.usecase.GetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.GetCustomCategoryUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForBookmarkUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.telvolin.epg_domain.usecase.ResetCurrentCategoryUseCase
import ru.telvolin.epg_domain.usecase.SetCustomCategoryUseCase
import ru.telvolin.feature_content_screen_api.ContentScreenProvider
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.config.OriginalsConfig
import ru.telvolin.mtstv.analytics.feature.profile.ProfileAnalytics
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.banners.SeriesBannersViewModel
import ru.telvolin.mtstv.common.banners.TvBannersViewModel
import ru.telvolin.mtstv.common.media.tv.MgwChannelsConfigManagerProvider
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.analytics.media_scope.VolumeProvider
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.OnChannelSwitchViewController
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetChannelsWithBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.GetProgramForBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.IsBookmarkVariantAUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.RemoveProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.SetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.domain.IsSettingsButtonNeededUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.domain.IsScanChannelsButtonNeededUseCase
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.domain.IsTechnicalSettingsButtonNeededUseCase
import ru.telvolin.mtstv.common.media.tv.controls.usecase.AdsKionHitConfigsUseCase
import ru.telvolin.mtstv.common.media.tv.domain.usecase.GetCurrentProgramUseCase
import ru.telvolin.mtstv.common.media.vod.PlayVodTypeMapper
import ru.telvolin.mtstv.common.media.vod.VodExoPlayerStartParamsMapper
import ru.telvolin.mtstv.common.media.vod.VodPlayerStarter
import ru.telvolin.mtstv.common.media.vod.usecase.ProcessVodMediaResolutionUseCase
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.domain.GetAvatarsUseCase
import ru.telvolin.mtstv.common.menu_screens.profile.edit.EditProfileViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.select.SelectProfileViewModel
import ru.telvolin.mtstv.common.mgw_orwell.MgwOrwellPollingIntervalProviderImpl
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.common.series.details.PurchaseEventCallback
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetPlayUrlForMediaIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiBookmarkUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiPlayChannelUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.UpdateProfileForIptvUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.GetMainAvatarsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.eco_profile.PatchEcoProfileNameUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.PatchEcoProfileAvatarUseCase
import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwGetChannelsUseCase
import ru.telvolin.mtstv.resources.StringProvider
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.terrakok.cicerone.Router

/**
 * classId is fixed at construction and never changes, so one instance always builds the same type.
 * Values 0 to 28 each select their own branch.
 */
class AppModuleDefinition(private val classId: Int): Function2<Scope, ParametersHolder, Any>
{
	/**
	 * The result is typed Any, so the caller relies on the type the definition is registered under
	 * to use it. If get asks for a type with no definition, Koin throws before the object is
	 * built.
	 */
	public override fun invoke(scope: Scope, holder: ParametersHolder): Any {
		when {
			classId == 0 -> {
				return TvBannersViewModel(
					scope.get<GetPlayUrlForMediaIdUseCase>(),
					scope.get<OriginalsConfig>()
				)
			}
			classId == 1 -> {
				// androidContext fails unless Koin was started with an Android context. Branch 16
				// has the same requirement.
				return StringProviderImpl(scope.androidContext())
			}
			classId == 2 -> {
				// No branch here builds Router or PlayerScreenProvider, so both must be defined
				// elsewhere in the Koin graph. Otherwise this branch throws on resolution.
				return VodPlayerStarter(
					scope.get<Router>(),
					scope.get<PlayerScreenProvider>(),
					scope.get<VodExoPlayerStartParamsMapper>()
				)
			}
			classId == 3 -> {
				return VodExoPlayerStartParamsMapper(
					scope.get<StringProvider>(),
					scope.get<PlayVodTypeMapper>()
				)
			}
			classId == 4 -> {
				return PlayVodTypeMapper()
			}
			classId == 5 -> {
				return DetailsScreenStarter(
					scope.get<Router>(),
					scope.get<ContentScreenProvider>(),
					scope.get<ConfigParameterProvider>()
				)
			}
			classId == 6 -> {
				// Returns the existing object this name refers to instead of constructing one, so
				// every call yields that same instance.
				return PurchaseEventCallback
			}
			classId == 7 -> {
				return BackButtonBehaviorProvider(scope.get<ConfigParameterProvider>())
			}
			classId == 8 -> {
				return GetProgramBookmarkUseCase(scope.get<HuaweiBookmarkUseCase>())
			}
			classId == 9 -> {
				// Takes the GetProgramForBookmarkUseCase built by branch 10, which in turn needs
				// GetProgramsForBookmarkUseCase from the EPG domain.
				return GetChannelsWithBookmarkUseCase(
					scope.get<HuaweiBookmarkUseCase>(),
					scope.get<EpgFacade>(),
					scope.get<GetProgramForBookmarkUseCase>()
				)
			}
			classId == 10 -> {
				return GetProgramForBookmarkUseCase(scope.get<GetProgramsForBookmarkUseCase>())
			}
			classId == 11 -> {
				return IsBookmarkVariantAUseCase(scope.get<ConfigParameterProvider>())
			}
			classId == 12 -> {
				return SeriesBannersViewModel(
					scope.get<GetPlayUrlForMediaIdUseCase>(),
					scope.get<OriginalsConfig>()
				)
			}
			classId == 13 -> {
				return RemoveProgramBookmarkUseCase(scope.get<HuaweiBookmarkUseCase>())
			}
			classId == 14 -> {
				// Depends on the get and remove use cases built by branches 8 and 13. All three of
				// them resolve HuaweiBookmarkUseCase from the scope.
				return SetProgramBookmarkUseCase(
					scope.get<HuaweiBookmarkUseCase>(),
					scope.get<GetProgramBookmarkUseCase>(),
					scope.get<RemoveProgramBookmarkUseCase>()
				)
			}
			classId == 15 -> {
				return AdsKionHitConfigsUseCase(scope.get<ConfigParameterProvider>())
			}
			classId == 16 -> {
				return VolumeProvider(scope.androidContext())
			}
			classId == 17 -> {
				// This is the largest dependency graph in the file. Each time this branch runs, it
				// resolves the two view models plus the use cases from branches 8, 11, 14 and 15.
				return OnChannelSwitchViewController(
					scope.get<EpgFacade>(),
					scope.get<ParentControlViewModel>(),
					scope.get<SelectProfileViewModel>(),
					scope.get<HuaweiPlayChannelUseCase>(),
					scope.get<HuaweiProfilesUseCase>(),
					scope.get<GetProgramBookmarkUseCase>(),
					scope.get<SetProgramBookmarkUseCase>(),
					scope.get<AdsKionHitConfigsUseCase>(),
					scope.get<IsBookmarkVariantAUseCase>()
				)
			}
			classId == 18 -> {
				return MgwOrwellPollingIntervalProviderImpl(scope.get<ConfigParameterProvider>())
			}
			classId == 19 -> {
				return GetCurrentProgramUseCase(scope.get<GetProgramsForUseCase>())
			}
			classId == 20 -> {
				return MgwChannelsConfigManagerProvider(
					scope.get<ConfigParameterProvider>(),
					scope.get<MgwGetChannelsUseCase>()
				)
			}
			classId == 21 -> {
				return ProcessVodMediaResolutionUseCase(scope.get<ConfigParameterProvider>())
			}
			classId == 22 -> {
				// Both values are required definition parameters
				val booleanValue: Boolean = holder.getOrNull<Boolean>(Boolean::class)
					?: throw DefinitionParameterException(
						"No value found for type '" + Boolean::class.javaObjectType.name + '\''
					)
				// Parameters are matched by type, not position, so a caller may pass
				// parametersOf(true, player) or parametersOf(player, true). A missing Boolean
				// produces a message naming the boxed java.lang.Boolean, because javaObjectType is
				// used rather than the primitive class.
				val tvPlayer: TvPlayer = holder.getOrNull<TvPlayer>(TvPlayer::class)
					?: throw DefinitionParameterException(
						"No value found for type '" + TvPlayer::class.java.name + '\''
					)
				return IsSettingsButtonNeededUseCase(booleanValue, tvPlayer)
			}
			classId == 23 -> {
				// Passes the dispatcher held inside DispatcherIo rather than the DispatcherIo
				// itself, plus a null final argument.
				return EditProfileViewModel(
					scope.get<HuaweiApi>(),
					scope.get<HuaweiProfilesUseCase>(),
					scope.get<ParentControlUseCase>(),
					scope.get<PatchEcoProfileNameUseCase>(),
					scope.get<PatchEcoProfileAvatarUseCase>(),
					scope.get<GetAvatarsUseCase>(),
					scope.get<GetMainAvatarsUseCase>(),
					scope.get<ConfigParameterProvider>(),
					scope.get<UpdateProfileForIptvUseCase>(),
					scope.get<ProfileAnalytics>(),
					scope.get<DispatcherIo>().dispatcher,
					null
				)
			}
			classId == 24 -> {
				// The device type is resolved before App.getInstance is called, so a missing
				// GetDeviceType definition fails first.
				val deviceType = scope.get<GetDeviceType>()
				// The app instance is still requested; the flag itself is fixed to false in this build
				App.getInstance()
				return IsScanChannelsButtonNeededUseCase(deviceType, false)
			}
			classId == 25 -> {
				// Follows the same pattern as branch 24 but without a device type; the use case
				// always receives false.
				App.getInstance()
				return IsTechnicalSettingsButtonNeededUseCase(false)
			}
			classId == 26 -> {
				// Branches 26 to 28 and the final branch all resolve CurrentEpgCategoryRepo.
				// Whether they share one repository, and so one current category, depends on how
				// that type is registered.
				return GetCustomCategoryUseCase(scope.get<CurrentEpgCategoryRepo>())
			}
			classId == 27 -> {
				return SetCustomCategoryUseCase(scope.get<CurrentEpgCategoryRepo>())
			}
			classId == 28 -> {
				return ResetCurrentCategoryUseCase(scope.get<CurrentEpgCategoryRepo>())
			}
			else -> {
				// Reached for classId 29 and for any other value outside 0 to 28, including
				// negatives. An unexpected id therefore yields this use case rather than an
				// exception.
				return GetCurrentCategoryUseCase(scope.get<CurrentEpgCategoryRepo>())
			}
		}
	}
}
