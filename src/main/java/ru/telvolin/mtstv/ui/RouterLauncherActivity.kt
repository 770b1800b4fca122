/*
 * Routes app startup. On creation it restarts internet checking and shows ColdWarmFragment.
 * launchNext, which nothing in this class calls, asks the view model about an app update and
 * either shows the update screen or checks popups and picks the next activity. That intent carries
 * the incoming data, clears the task and is cached in pendingDeeplinkCache. Guests may wait for
 * remote config before the view model navigates, while other users start the activity directly.
 */
package ru.telvolin.mtstv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okio.applyIoToMainSchedulers
import okio.bundleArgs
import okio.wrap

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.valvonex.adv.R
import ru.telvolin.mtstv.common.ExitFragmentScreen
import ru.telvolin.mtstv.common.ui.ExitDialogFragmentNew
import ru.telvolin.mtstv.common.appupdate.InAppUpdateFragment
import ru.telvolin.mtstv.common.menu_screens.profile.select.StartupProfileSelectionActivity
import ru.telvolin.mtstv.common.popup.PopupChainContainerActivity
import ru.telvolin.mtstv.huawei.api.workers.InternetCheckWorker
import ru.telvolin.mtstv.ui.cold_warm.ColdWarmFragment
import ru.telvolin.mtstv.ui.deeplinks.PendingDeeplinkCache
import ru.elsavo.common_api.dom.getting_device_type.AppUpdateState

class RouterLauncherActivity : FragmentActivity(atv.version.mts.R.layout.activity_router) {

    val authChooseViewModel by viewModel<RouterViewModel>()

    private val pendingDeeplinkCache: PendingDeeplinkCache by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InternetCheckWorker.restartInternetChecking(applicationContext)

        // replace keeps only one fragment in R.id.content, including when the activity is
        // recreated with restored fragments.
        supportFragmentManager.commit {
            replace(
                R.id.content,
                ColdWarmFragment()
            )
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every resource and context lookup of this activity goes through the context returned by
        // wrap.
        super.attachBaseContext(newBase.wrap())
    }

    override fun onBackPressed() {
        // The exit fragment is added and pushed under this same tag, so while it is shown a second
        // back press lets default handling pop that back stack entry.
        if (supportFragmentManager.findFragmentByTag(ExitFragmentScreen::class.java.canonicalName) != null) {
            super.onBackPressed()
        } else
            supportFragmentManager.commit {
                add(
                    R.id.content,
                    ExitDialogFragmentNew(),
                    ExitFragmentScreen::class.java.canonicalName
                )
                // Without this back stack entry, the default back handling would not remove the
                // exit fragment.
                addToBackStack(ExitFragmentScreen::class.java.canonicalName)
            }
    }

    internal fun launchNext() {
        authChooseViewModel.needGoToUpdate(this) {
            when (it) {
                is AppUpdateState.UpdateAvailable -> supportFragmentManager.commit {
                    // The force flag from the update state is passed under the key "force", and
                    // the tag matches the back stack name.
                    replace(R.id.content, InAppUpdateFragment().apply { bundleArgs("force" to it.force) }, "InAppUpdateFragment")
                    addToBackStack("InAppUpdateFragment")
                }

                else -> {
                    // The Boolean from checkPopups only matters when the profile selection case
                    // below does not match.
                    authChooseViewModel.checkPopups(isColdStartup = true) { isValidDeeplink: Boolean ->
                        val startIntent =
                            when {
                                // Profile selection takes precedence over a valid deeplink, and it
                                // applies only when all five checks pass.
                                authChooseViewModel.isNotAuthLink(this@RouterLauncherActivity)
                                        && authChooseViewModel.configParameterProvider.isAuthStartProfileChoose()
                                        && authChooseViewModel.profiles.getSelectProfileFlag(false)
                                        && !authChooseViewModel.profiles.isGuest()
                                        && !authChooseViewModel.profiles.isFirstLogin() ->
                                    Intent(this@RouterLauncherActivity, StartupProfileSelectionActivity::class.java)
                                isValidDeeplink ->
                                    PopupChainContainerActivity.getStartIntent(this, intent, true)
                                else ->
                                    Intent(this@RouterLauncherActivity, LauncherActivity::class.java)
                            }
                        // The incoming data is copied to whichever activity was chosen.
                        startIntent.data = intent.data
                        // NEW_TASK with CLEAR_TASK starts a fresh task, so back cannot return to
                        // this router.
                        startIntent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        // The cache keeps only action and data, not the extras or flags of
                        // startIntent.
                        pendingDeeplinkCache._intent = Intent(startIntent.action, startIntent.data)
                        // Read before any branch runs; the non-guest branch then clears it with
                        // notFirstLaunch.
                        val isFirstLaunch = authChooseViewModel.profiles.isFirstLaunch()

                        authChooseViewModel.updateRemoteConfigUseCase.update()

                        if (authChooseViewModel.profiles.isGuest()) {
                            // Guests wait for the remote config (at most 5 s) before navigating
                            val remoteConfigFirstFetch = if (isFirstLaunch) {
                                // On a first launch this waits for a remote config update, and
                                // otherwise just(true) emits at once.
                                authChooseViewModel.updateRemoteConfigUseCase.remoteConfigProvider.observeForUpdates()
                            } else {
                                Observable.just(true)
                            }
                                .timeout(5, TimeUnit.SECONDS, Schedulers.computation())
                                .take(1)

                            // Success and error run the same navigation, so a 5 s timeout still
                            // leads on, and take(1) stops after the first emission.
                            authChooseViewModel.disposables.add(
                                remoteConfigFirstFetch.applyIoToMainSchedulers()
                                    .subscribe(
                                        { authChooseViewModel.navigateToAuthOnStartup(isFirstLaunch, this, startIntent) },
                                        { authChooseViewModel.navigateToAuthOnStartup(isFirstLaunch, this, startIntent) })
                            )
                        } else {
                            // Only non-guests are marked as past first launch here; for guests,
                            // isFirstLaunch is handed to navigateToAuthOnStartup.
                            authChooseViewModel.profiles.notFirstLaunch()
                            startActivity(startIntent)
                        }
                    }
                }
            }
        }
    }
}
