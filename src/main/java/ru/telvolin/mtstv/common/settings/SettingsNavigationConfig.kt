package ru.telvolin.mtstv.common.settings

import androidx.fragment.app.Fragment
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.ChannelsAdjustScreen
import ru.telvolin.mtstv.common.FavoritesScreen
import ru.telvolin.mtstv.common.SubscriptionsScreen
import ru.telvolin.mtstv.common.ViewsHistoryScreen
import ru.telvolin.mtstv.common.menu_screens.support.SupportCurtainFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Where the items of the settings menu lead. The badges list has no screen in this build, so
 * [fragmentToMyBadges] is null (the menu does not list that item).
 */
class SettingsNavigationConfig(
    val fragmentToAppSettingsShared: SupportAppScreen,
    val fragmentToSupport: SupportAppScreen,
    val fragmentToSubscribes: SupportAppScreen,
    val fragmentToMyVideo: SupportAppScreen,
    val fragmentToHistory: SupportAppScreen,
    val fragmentToChannelListSettings: SupportAppScreen,
    val fragmentToMyBadges: SupportAppScreen? = null,
)

/** The settings menu's destinations; the curtains open in this activity's container. */
fun BaseCiceroneActivity.provideNavigationConfig() = SettingsNavigationConfig(
    fragmentToAppSettingsShared = CurtainScreen { SettingsCurtainFragment() },
    fragmentToSupport = CurtainScreen { SupportCurtainFragment() },
    fragmentToSubscribes = SubscriptionsScreen(),
    fragmentToMyVideo = FavoritesScreen(),
    fragmentToHistory = ViewsHistoryScreen(),
    fragmentToChannelListSettings = ChannelsAdjustScreen(),
)

/** Opens [screen] over the current one; a missing screen opens nothing. */
fun BaseCiceroneActivity.navigate(screen: SupportAppScreen?) {
    screen?.let(router::navigateTo)
}

private class CurtainScreen(private val create: () -> Fragment) : SupportAppScreen() {
    override fun getFragment(): Fragment = create()
}
