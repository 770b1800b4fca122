/*
 * Builds dependency objects for a Koin scope. Each instance carries a fixed integer that picks one
 * branch of a single when expression. Calling the instance with a Scope fetches that branch's
 * constructor arguments from the scope and returns the new object. The companion keeps one
 * ready-made instance per branch, 0 through 29, so they can be handed out as definition functions.
 * Lookups happen only when invoke runs, so the order of branches sets no order of calls, but each
 * requested type must then be resolvable or the Koin lookup throws.
 */
package ru.elsavo.huawei_api.di

import android.content.SharedPreferences
import android.preference.PreferenceManager

import ru.telvolin.mtstv.utils.Okio

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.telvolin.mtstv.huawei.api.data.ChannelLockFlagRepository
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.mgw.data.MgwLinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.data.ShelfItemRatingMapper
import ru.elsavo.common_api.SingleParallelismIoDispatcher
import ru.elsavo.common_api.network.OkHttpDispatcherProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.elsavo.huawei_api.cinema.megogo.MegogoNetworkClient
import ru.elsavo.huawei_api.cinema.megogo.MegogoRepo
import ru.elsavo.huawei_api.cinema.start.StartRepo
import ru.elsavo.huawei_api.data.ProfileLocalStore
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.repo.RealTvHouseAuthRepo
import ru.elsavo.huawei_api.data.repo.RealTvHouseRegisterRepo
import ru.elsavo.huawei_api.data.repo.RealTvHouseTokenRepo
import ru.elsavo.huawei_api.data.repo.TvhBillingRepoImpl
import ru.elsavo.huawei_api.data.repo.TvhCinemaRepoImpl
import ru.elsavo.huawei_api.data.repo.TvhSubscribersRepo
import ru.elsavo.huawei_api.data.repo.TvhSubscriptionsRepo
import ru.elsavo.huawei_api.data.storage.tvhouse.RealTvHouseAuthLocalStorage
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage
import ru.elsavo.huawei_api.dom.interaction.coldwarm.ColdWarmRepository
import ru.elsavo.huawei_api.mgw.api.GamificationApi
import ru.elsavo.huawei_api.mgw.api.MgwNetworkClient
import ru.elsavo.huawei_api.mgw.data.ActorFramesRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.FilterContentRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.FilteredContentMapper
import ru.elsavo.huawei_api.mgw.data.PagesInitRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.PagesRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.ProfileRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.gamification.BadgesRepositoryImpl
import ru.elsavo.huawei_api.mgw.data.gamification.GamificationStatisticsRepositoryImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.api.HuaweiNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.api.MediaScopeNetworkClient
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiCustomConfigRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFavouritesRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiFilterRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLanguageRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiLockRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiParentControlRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiReminderRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiSearchRepo
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.LocalAvailableContentRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.MediaScopeLocalRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.MediaScopeRepoImpl
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.dao.ProfileDao

/**
 * Implements the two-argument function shape Koin uses for definitions and returns Any, so nothing
 * here checks that a branch's object fits the type it is registered under. The ParametersHolder
 * argument is never read by any branch, so parameters passed at lookup time have no effect.
 */
@Suppress("unused")
class HuaweiApiModuleKtHuaweiApiModule14(private val classId: Int) : Function2<Scope, ParametersHolder, Any> {
    // classId selects which dependency definition this instance builds
    override fun invoke(scope: Scope, holder: ParametersHolder): Any = when (classId) {
        // Case 0 turns the context from Okio.androidContext into the default SharedPreferences.
        // Cases 11 and 12 request a SharedPreferences from the scope, which is the type this
        // branch returns.
        0 -> run {
            val arg0 = Okio.androidContext(scope)
            PreferenceManager.getDefaultSharedPreferences(arg0)
        }

        // Cases 1, 2, 5 and 6 each take only a TvHouseNetworkClient from the scope. Whether they
        // share one client instance depends on how that client is defined in the scope, not on
        // this code.
        1 -> run {
            val arg0 = scope.get<TvHouseNetworkClient>()
            TvhCinemaRepoImpl(arg0)
        }

        2 -> run {
            val arg0 = scope.get<TvHouseNetworkClient>()
            TvhSubscriptionsRepo(arg0)
        }

        // The token repo gets only the auth local storage and no network client, unlike the auth
        // repo in case 4.
        3 -> run {
            val arg0 = scope.get<TvHouseAuthLocalStorage>()
            RealTvHouseTokenRepo(arg0)
        }

        // The auth repo receives the same storage type as the token repo in case 3, so both get
        // the same object when the scope provides it as a single; case 12 builds that storage over
        // SharedPreferences.
        4 -> run {
            val arg0 = scope.get<TvHouseAuthLocalStorage>()
            val arg1 = scope.get<TvHouseNetworkClient>()
            RealTvHouseAuthRepo(arg0, arg1)
        }

        5 -> run {
            val arg0 = scope.get<TvHouseNetworkClient>()
            RealTvHouseRegisterRepo(arg0)
        }

        6 -> run {
            val arg0 = scope.get<TvHouseNetworkClient>()
            TvhBillingRepoImpl(arg0)
        }

        7 -> run {
            val arg0 = scope.get<HuaweiNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            HuaweiFavouritesRepo(arg0, arg1)
        }

        // Building the search repo also resolves HuaweiChannelRepo and HuaweiParentControlRepo
        // from the scope. Any definition that in turn requested the search repo would make
        // resolution recurse.
        8 -> run {
            val arg0 = scope.get<HuaweiNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            val arg2 = scope.get<HuaweiChannelRepo>()
            val arg3 = scope.get<HuaweiParentControlRepo>()
            HuaweiSearchRepo(arg0, arg1, arg2, arg3)
        }

        9 -> run {
            val arg0 = scope.get<MegogoNetworkClient>()
            MegogoRepo(arg0)
        }

        10 -> run {
            val arg0 = scope.get<TvHouseNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            TvhSubscribersRepo(arg0, arg1)
        }

        // StartRepo gets preferences, a user agent provider and an OkHttp dispatcher provider. It
        // takes no network client from the scope, unlike the Megogo repo in case 9.
        11 -> run {
            val arg0 = scope.get<SharedPreferences>()
            val arg1 = scope.get<UserAgentProvider>()
            val arg2 = scope.get<OkHttpDispatcherProvider>()
            StartRepo(arg0, arg1, arg2)
        }

        // Case 12 is the storage that cases 3 and 4 request as TvHouseAuthLocalStorage, built over
        // the SharedPreferences that case 0 can supply.
        12 -> run {
            val arg0 = scope.get<SharedPreferences>()
            RealTvHouseAuthLocalStorage(arg0)
        }

        13 -> run {
            val arg0 = scope.get<HuaweiLocalStorage>()
            HuaweiFilterRepo(arg0)
        }

        14 -> run {
            val arg0 = scope.get<HuaweiNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            val arg2 = scope.get<ChannelLockFlagRepository>()
            HuaweiLockRepo(arg0, arg1, arg2)
        }

        // Cases 15, 16 and 26 get the Android context through Okio.androidContext(scope) rather
        // than a typed scope lookup.
        15 -> run {
            val arg0 = Okio.androidContext(scope)
            HuaweiLanguageRepo(arg0)
        }

        16 -> run {
            val arg0 = Okio.androidContext(scope)
            MediaScopeLocalRepoImpl(arg0)
        }

        17 -> run {
            val arg0 = scope.get<MediaScopeNetworkClient>()
            MediaScopeRepoImpl(arg0)
        }

        18 -> run {
            val arg0 = scope.get<HuaweiNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            HuaweiReminderRepo(arg0, arg1)
        }

        19 -> run {
            val arg0 = scope.get<HuaweiNetworkClient>()
            val arg1 = scope.get<HuaweiSubscriptionsRepo>()
            val arg2 = scope.get<HuaweiLocalStorage>()
            HuaweiCustomConfigRepo(arg0, arg1, arg2)
        }

        // The only branch with no dependencies. Each call returns a fresh object, and whether that
        // object is reused depends on how the definition is registered.
        20 -> run {
            LocalAvailableContentRepoImpl()
        }

        // PagesRepositoryImpl takes the same two mappers as FilteredContentMapper in case 22, plus
        // the MGW network client.
        21 -> run {
            val arg0 = scope.get<MgwNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            val arg2 = scope.get<MgwLinkMapper>()
            val arg3 = scope.get<ShelfItemRatingMapper>()
            PagesRepositoryImpl(arg0, arg1, arg2, arg3)
        }

        22 -> run {
            val arg0 = scope.get<HuaweiLocalStorage>()
            val arg1 = scope.get<MgwLinkMapper>()
            val arg2 = scope.get<ShelfItemRatingMapper>()
            FilteredContentMapper(arg0, arg1, arg2)
        }

        // Case 23 is the only branch that unwraps a scope object before passing it on.
        23 -> run {
            val arg0 = scope.get<ProfileDao>()
            // ProfileLocalStore receives the dispatcher held inside SingleParallelismIoDispatcher,
            // not the wrapper itself. Its third constructor argument is passed as null.
            val arg1 = scope.get<SingleParallelismIoDispatcher>().dispatcher
            ProfileLocalStore(arg0, arg1, null)
        }

        // FilteredContentMapper is the object case 22 builds. Resolving it here may in turn
        // resolve HuaweiLocalStorage and both mappers.
        24 -> run {
            val arg0 = scope.get<MgwNetworkClient>()
            val arg1 = scope.get<FilteredContentMapper>()
            FilterContentRepositoryImpl(arg0, arg1)
        }

        25 -> run {
            val arg0 = scope.get<MgwNetworkClient>()
            val arg1 = scope.get<HuaweiLocalStorage>()
            ActorFramesRepositoryImpl(arg0, arg1)
        }

        // Only the cache directory's absolute path string reaches PagesInitRepositoryImpl. That
        // path is read once, when this branch runs, and the context itself is not passed on.
        26 -> run {
            val arg0 = scope.get<MgwNetworkClient>()
            val arg1 = Okio.androidContext(scope)
            val arg2 = arg1.cacheDir.absolutePath
            val arg3 = scope.get<ColdWarmRepository>()
            PagesInitRepositoryImpl(arg0, arg2, arg3)
        }

        27 -> run {
            val arg0 = scope.get<MgwNetworkClient>()
            ProfileRepositoryImpl(arg0)
        }

        // Case 28 and the final branch both wrap GamificationApi, while cases 21, 24, 25, 26 and
        // 27 use MgwNetworkClient.
        28 -> run {
            val arg0 = scope.get<GamificationApi>()
            BadgesRepositoryImpl(arg0)
        }

        else -> run {
            // Reached for classId 29 and also for any id outside 0 to 28, negative ones included,
            // so an unexpected id builds this statistics repo rather than failing.
            val arg0 = scope.get<GamificationApi>()
            GamificationStatisticsRepositoryImpl(arg0)
        }
    }

    /**
     * Each field holds the instance whose id matches its name's suffix, and the unsuffixed
     * instance holds id 0. Field order does not follow id order, which has no effect because each
     * instance is built independently when the companion initialises.
     */
    companion object {
        val instance1: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(1)

        val instance: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(0)

        val instance2: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(2)

        val instance3: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(3)

        val instance4: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(4)

        val instance5: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(5)

        val instance6: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(6)

        val instance7: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(7)

        val instance8: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(8)

        val instance9: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(9)

        val instance10: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(10)

        val instance11: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(11)

        val instance12: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(12)

        val instance13: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(13)

        val instance14: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(14)

        val instance15: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(15)

        val instance16: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(16)

        val instance17: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(17)

        val instance18: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(18)

        val instance19: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(19)

        val instance20: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(20)

        val instance21: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(21)

        val instance22: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(22)

        val instance23: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(23)

        val instance24: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(24)

        val instance25: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(25)

        val instance26: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(26)

        val instance27: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(27)

        val instance28: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(28)

        /**
         * instance29 is the only prebuilt instance that reaches the else branch.
         */
        val instance29: HuaweiApiModuleKtHuaweiApiModule14 =
            HuaweiApiModuleKtHuaweiApiModule14(29)
    }
}
