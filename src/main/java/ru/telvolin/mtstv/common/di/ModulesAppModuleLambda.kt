/*
 * Builds the objects for one set of dependency-injection definitions, mostly screen view models
 * plus a few use cases and the WorkManager. Each definition is one instance of this class that
 * carries an integer id. When a definition is resolved, the container calls invoke with the
 * current Scope and the caller's ParametersHolder. The id picks one constructor call. That call
 * fills its arguments by resolving other definitions from the scope, and sometimes by reading
 * values the caller supplied. No state is shared between calls, so each invoke builds a new
 * object, except for the WorkManager branch.
 */
package ru.telvolin.mtstv.common.di

import androidx.work.impl.WorkManagerImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import ru.telvolin.mtstv.common.compose.screens.premiumInfo.ComposePremiumInfoViewModel
import ru.telvolin.mtstv.common.device_limit.DeviceLimitViewModel
import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase
import ru.telvolin.mtstv.common.filters.mgw.MgwFilterContentViewModel
import ru.telvolin.mtstv.common.filters.mgw.MgwFiltersViewModel
import ru.telvolin.mtstv.common.login.activation.ActivationResultViewModel
import ru.telvolin.mtstv.common.login.activation.websso.WelcomeAnimationViewModel
import ru.telvolin.mtstv.common.menu_screens.profile.avatar.domain.GetAvatarsUseCase
import ru.telvolin.mtstv.common.pages.PagesViewModel
import ru.telvolin.mtstv.common.partystation.PartystationViewModel
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.common.posters2.characters.CharacterVideoListHeaderViewModel
import ru.telvolin.mtstv.common.posters2.characters.GetPersonMetaUseCase
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantAPromoStandaloneViewModel
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantASubscriptionListViewModel
import ru.telvolin.mtstv.common.premium.PremiumPopupViewModel
import ru.telvolin.mtstv.common.register_ott.WelcomeNoProfileViewModel
import ru.telvolin.mtstv.common.relogin.ReloginViewModel
import ru.telvolin.mtstv.common.reminder.ReminderNotificationViewModel
import ru.telvolin.mtstv.common.reminder.ReminderProgramViewModelImpl
import ru.telvolin.mtstv.common.splash.HeartBeatViewModel
import ru.telvolin.mtstv.common.ui.auto_subscription.AutoSubscriptionViewModel
import ru.telvolin.mtstv.common.view_models.HuaweiErrorNavigatorViewModel
import ru.telvolin.mtstv.common.view_models.LoginStatusViewModel
import ru.telvolin.mtstv.common.view_models.MoreItemsViewModel
import ru.telvolin.mtstv.common.view_models.PageErrorViewModel
import ru.telvolin.mtstv.common.view_models.ShelfViewModel
import ru.telvolin.mtstv.common.view_models.TvPageRefreshViewModel
import ru.telvolin.mtstv.common.view_models.TvShelfViewModel
import ru.telvolin.mtstv.huawei.api.data.mapper.NowAtTvMapper
import ru.elsavo.common_api.DispatcherIo
import atv.version.mts.R

/**
 * Koin definitions of the app module; [classId] selects which definition this instance builds.
 */
class ModulesAppModuleLambda(private val classId: Int) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * Holds thirty shared instances, one for each id from 0 through 29, so a definition can reuse
     * a single function object instead of allocating one. The ids are tied to the branches of
     * invoke. Renumbering an instance changes which class its definition builds.
     */
    companion object {
        val instance1 = ModulesAppModuleLambda(1)
        val instance2 = ModulesAppModuleLambda(2)
        val instance3 = ModulesAppModuleLambda(3)
        val instance4 = ModulesAppModuleLambda(4)
        val instance5 = ModulesAppModuleLambda(5)
        val instance6 = ModulesAppModuleLambda(6)
        val instance7 = ModulesAppModuleLambda(7)
        val instance8 = ModulesAppModuleLambda(8)
        val instance9 = ModulesAppModuleLambda(9)
        val instance0 = ModulesAppModuleLambda(0)
        val instance10 = ModulesAppModuleLambda(10)
        val instance11 = ModulesAppModuleLambda(11)
        val instance12 = ModulesAppModuleLambda(12)
        val instance13 = ModulesAppModuleLambda(13)
        val instance14 = ModulesAppModuleLambda(14)
        val instance15 = ModulesAppModuleLambda(15)
        val instance16 = ModulesAppModuleLambda(16)
        val instance17 = ModulesAppModuleLambda(17)
        val instance18 = ModulesAppModuleLambda(18)
        val instance19 = ModulesAppModuleLambda(19)
        val instance20 = ModulesAppModuleLambda(20)
        val instance21 = ModulesAppModuleLambda(21)
        val instance22 = ModulesAppModuleLambda(22)
        val instance23 = ModulesAppModuleLambda(23)
        val instance24 = ModulesAppModuleLambda(24)
        val instance25 = ModulesAppModuleLambda(25)
        val instance26 = ModulesAppModuleLambda(26)
        val instance27 = ModulesAppModuleLambda(27)
        val instance28 = ModulesAppModuleLambda(28)
        val instance29 = ModulesAppModuleLambda(29)
    }

    /**
     * Returns the object for this instance's classId. Each untyped scope.get() takes its type from
     * the constructor parameter in that position. If the scope has no matching definition,
     * resolution fails with a Koin exception and nothing is built.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any? {
        // Ids 0 to 28 are matched exactly. Every other id, including 29 and any out-of-range
        // value, falls to the else branch.
        return when (classId) {
            0 -> {
                HuaweiErrorNavigatorViewModel(
                    scope.get(),
                )
            }

            1 -> {
                ActivationResultViewModel()
            }

            2 -> {
                // The injected DispatcherIo is unwrapped to its dispatcher field, so the
                // constructor receives the dispatcher itself rather than the wrapper. The trailing
                // argument is always the literal null here, and in the same position for ids 9 and
                // 13.
                ReminderProgramViewModelImpl(
                    scope.get(),
                    scope.get<DispatcherIo>().dispatcher,
                    null,
                )
            }

            3 -> {
                ReminderNotificationViewModel(
                    scope.get(),
                    scope.get(),
                )
            }

            4 -> {
                PopupBannersViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            5 -> {
                PremiumPopupViewModel(
                    scope.get(),
                    scope.get(),
                )
            }

            6 -> {
                ComposePremiumInfoViewModel(
                    scope.get(),
                    scope.get(),
                )
            }

            7 -> {
                VariantASubscriptionListViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            8 -> {
                VariantAPromoStandaloneViewModel(
                    scope.get(),
                    scope.get(),
                )
            }

            9 -> {
                HeartBeatViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get<DispatcherIo>().dispatcher,
                    null,
                )
            }

            10 -> {
                LoginStatusViewModel(
                    scope.get(),
                )
            }

            11 -> {
                ReloginViewModel(
                    scope.get(),
                )
            }

            12 -> {
                // Five arguments come from the scope. The fifth argument is instead read from the
                // caller's parameters, so this definition only resolves when the requester passes
                // a value of that type.
                PagesViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    params.get(),
                    scope.get(),
                )
            }

            13 -> {
                // The first two arguments are read from the caller's parameters, so at least two
                // values must be supplied. The next four come from the scope, one of them being
                // the unwrapped IO dispatcher, and null is passed last.
                ShelfViewModel(
                    params.get(),
                    params.get(),
                    scope.get(),
                    scope.get(),
                    scope.get<DispatcherIo>().dispatcher,
                    scope.get(),
                    null,
                )
            }

            14 -> {
                // The second argument uses the TV_SHELF_USE_CASE qualifier to pick one named
                // binding when several exist for that type. NowAtTvMapper is not injected but
                // constructed here. It receives the no_program string resource, resolved through
                // androidContext(), which fails unless an Android context was registered when the
                // container started. That string follows the device locale at the moment the view
                // model is created.
                TvShelfViewModel(
                    params.get(),
                    scope.get(named("TV_SHELF_USE_CASE")),
                    scope.get(),
                    scope.get(),
                    NowAtTvMapper(
                        scope.androidContext().getString(R.string.no_program),
                    ),
                    scope.get(),
                )
            }

            15 -> {
                MgwFiltersViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            16 -> {
                // The filter content view model takes an explicitly typed String from the caller's
                // parameters as its first argument. A request that supplies no String parameter
                // cannot build it.
                MgwFilterContentViewModel(
                    params.get<String>(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            17 -> {
                MoreItemsViewModel(
                    scope.get(),
                )
            }

            18 -> {
                WelcomeAnimationViewModel(
                    scope.get(),
                )
            }

            19 -> {
                WelcomeNoProfileViewModel(
                    scope.get(),
                    scope.get(),
                )
            }

            20 -> {
                DeviceLimitViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            21 -> {
                CharacterVideoListHeaderViewModel(
                    scope.get(),
                )
            }

            22 -> {
                AutoSubscriptionViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            23 -> {
                PageErrorViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            24 -> {
                TvPageRefreshViewModel(
                    scope.get(),
                )
            }

            25 -> {
                PartystationViewModel(
                    scope.get(),
                )
            }

            26 -> {
                // Unlike the other branches, this returns the process-wide WorkManager obtained
                // from the application context rather than constructing a new object. Repeated
                // resolution therefore yields the same instance.
                WorkManagerImpl.getInstance(scope.androidContext())
            }

            27 -> {
                // Id 27 builds a use case rather than a view model, and all five of its
                // collaborators are resolved from the scope.
                GetIviAuthParamsUseCase(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }

            28 -> {
                // Id 28 builds the avatar use case from a single scoped dependency.
                GetAvatarsUseCase(
                    scope.get(),
                )
            }

            else -> {
                // Reached for id 29 and for any id not listed above. An unexpected id therefore
                // silently builds GetPersonMetaUseCase instead of failing.
                GetPersonMetaUseCase(
                    scope.get(),
                )
            }
        }
    }
}
