/*
 * Composes the gamification screens on a shared dark background with 48dp padding: statistics, the
 * badge grid, a single badge and the levels list. Each store-backed screen returns early with the
 * Loading placeholder until its state holds data. It then focuses one element through a remembered
 * FocusRequester and a one-shot LaunchedEffect. Navigation leaves through GamificationUiEvent
 * callbacks, an onBack lambda or LevelsScreenNavigator.
 */
package ru.telvolin.feature_gamification.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import atv.version.mts.R
import ru.telvolin.feature_gamification.features.badge_details.BadgeDetailsStore
import ru.telvolin.feature_gamification.features.badges_list.BadgesListStore
import ru.telvolin.feature_gamification.features.levels_list.LevelsScreenNavigator
import ru.telvolin.feature_gamification.features.statistics.StatisticsStore
import ru.telvolin.feature_gamification.ui.badges_list.views.BadgeItem
import ru.telvolin.feature_gamification.ui.common.ScreenHeader
import ru.telvolin.feature_gamification.ui.statistics.views.ContentStatisticsItemView
import ru.telvolin.feature_gamification.ui.statistics.views.TimePeriodStatisticsItem
import ru.telvolin.feature_gamification.ui.statistics.models.ContentWatchStatistic
import ru.telvolin.feature_gamification.ui.statistics.models.PeriodStatisticsModel
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

/** What a gamification screen asks the navigation for. */
sealed interface GamificationUiEvent {
    /**
     * NavHostController.handle pops the back stack for Back and closes the activity when nothing
     * is left to pop.
     */
    object Back : GamificationUiEvent
    object OpenLevels : GamificationUiEvent
    object OpenBadges : GamificationUiEvent
}

private val background = Color(0xFF111111)
/**
 * Colours are 0xAARRGGBB, so cardColor is white at alpha 0x1A (26 of 255, about 10 percent), and
 * focusedCardColor raises that to 0x4D (about 30 percent).
 */
private val cardColor = Color(0x1AFFFFFF)
private val focusedCardColor = Color(0x4DFFFFFF)
private val accent = Color(0xFFFF0032)

/** A card that shows it has the focus and reacts to the remote's OK button. */
@Composable
private fun FocusableCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    // The caller's modifier comes first, so a focusRequester passed in reaches the focusable at
    // the end of the chain; onFocusChanged sits before that focusable and so observes it.
    Box(
        modifier = modifier
            .background(if (focused) focusedCardColor else cardColor, RoundedCornerShape(8.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .focusable(),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/**
 * Full-screen placeholder shared by the store-backed screens while their data is missing.
 */
@Composable
private fun Loading() {
    Box(Modifier.fillMaxSize().background(background), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.feature_gamification_loading), color = Color.White, fontSize = 20.sp)
    }
}

/** Watching statistics: counts by content type and watch time by day of the week and by month. */
@Composable
fun StatisticsScreen(state: StatisticsStore.State, onUiEvent: (GamificationUiEvent) -> Unit) {
    // The elvis return composes the placeholder and leaves the function, so nothing below runs
    // until the state is StatisticsLoaded, the focus effect included.
    val loaded = state as? StatisticsStore.State.StatisticsLoaded ?: return Loading()
    val first = remember { FocusRequester() }
    Column(Modifier.fillMaxSize().background(background).padding(48.dp)) {
        ScreenHeader(R.string.feature_gamification_statistics_title) { onUiEvent(GamificationUiEvent.Back) }
        Spacer(Modifier.height(24.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // The tiles show movies, then series, then episodes; equal weights give each tile a
            // third of the width, less the 16dp gaps.
            listOf(loaded.moviesStatistic, loaded.seriesStatistic, loaded.episodesStatistic).forEach {
                ContentStatisticsItemView(Modifier.weight(1f), statValue = it.count, contentPresentation = it.title)
            }
        }
        Spacer(Modifier.height(24.dp))
        // weight(1f) gives the charts all the height left by the header, tiles, spacers and card
        // row, and the two charts split the width equally.
        Row(horizontalArrangement = Arrangement.spacedBy(32.dp), modifier = Modifier.weight(1f)) {
            PeriodChart(loaded.weekStats, Modifier.weight(1f))
            PeriodChart(loaded.yearStats, Modifier.weight(1f))
        }
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            FocusableCard(Modifier.focusRequester(first), onClick = { onUiEvent(GamificationUiEvent.OpenLevels) }) {
                Text(stringResource(R.string.feature_gamification_levels_title), color = Color.White, modifier = Modifier.padding(12.dp))
            }
            FocusableCard(onClick = { onUiEvent(GamificationUiEvent.OpenBadges) }) {
                Text(stringResource(R.string.feature_gamification_achievements_title), color = Color.White, modifier = Modifier.padding(12.dp))
            }
        }
    }
    // Keyed on Unit, so the Levels card is focused once, when this part first enters composition
    // after the loaded state arrives, and not on later recompositions.
    LaunchedEffect(Unit) { first.requestFocus() }
}

/** Bars of watch time per period, each as high as its share of the scale's top. */
@Composable
private fun PeriodChart(model: PeriodStatisticsModel, modifier: Modifier) {
    Column(modifier) {
        Text(model.title, color = Color.White, fontSize = 18.sp)
        Spacer(Modifier.height(8.dp))
        // The bars area takes the height left after the title; the scale column fills it, and
        // SpaceBetween puts the first scale entry at the top and the last at the bottom.
        Row(Modifier.weight(1f)) {
            Column(Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween) {
                model.scale.forEach { Text(it, color = Color.Gray, fontSize = 12.sp) }
            }
            Spacer(Modifier.width(8.dp))
            Row(Modifier.fillMaxHeight(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Bottom) {
                model.timePeriod.forEach { period -> TimePeriodStatisticsItem(Modifier.width(24.dp), period) }
            }
        }
    }
}

/** The user's achievements; an earned one (progress 100) opens its details. */
@Composable
fun BadgesScreen(
    state: BadgesListStore.State,
    onContext: (Badge) -> Unit,
    onUiEvent: (GamificationUiEvent) -> Unit,
) {
    // Only isLoading decides the placeholder, so a finished load with no badges shows the header
    // over an empty grid.
    if (state.isLoading) return Loading()
    val first = remember { FocusRequester() }
    // Kept outside the grid, so once set it stays set; without it the effect would run again
    // whenever the first badge scrolled back into composition, pulling focus back to it.
    var firstFocused by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(background).padding(48.dp)) {
        ScreenHeader(R.string.feature_gamification_achievements_title) { onUiEvent(GamificationUiEvent.Back) }
        Spacer(Modifier.height(24.dp))
        // Five fixed columns, so 12 badges, for example, fill rows of 5, 5 and 2.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keys are badge gids, which must be unique because lazy grids reject duplicate keys;
            // the keys also tie each item's state to its badge when the list changes.
            items(state.badges, key = { it.gid }) { badge ->
                val isFirst = badge == state.badges.first()
                // Clicks are filtered on progress of 100 or more before onContext, the same
                // threshold BadgesListExecutor applies to BadgeClicked; focus changes are ignored.
                BadgeItem(badge, if (isFirst) Modifier.focusRequester(first) else Modifier, onClicked = { if (it.progress >= 100) onContext(it) }, onFocused = {})
                // The grid composes its items after the screen: the first badge takes the focus the first time it is there.
                if (isFirst && !firstFocused) LaunchedEffect(Unit) { first.requestFocus(); firstFocused = true }
            }
        }
    }
}

/** One earned achievement. */
@Composable
fun BadgeScreen(state: BadgeDetailsStore.State, onBack: () -> Unit) {
    // Any state other than BadgeLoaded shows the placeholder and returns early.
    val badge = (state as? BadgeDetailsStore.State.BadgeLoaded)?.badge ?: return Loading()
    val back = remember { FocusRequester() }
    Column(
        Modifier.fillMaxSize().background(background).padding(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An 80dp corner radius on a 160dp square makes a circle.
        Box(Modifier.size(160.dp).background(accent, RoundedCornerShape(80.dp)))
        Spacer(Modifier.height(24.dp))
        Text(badge.title, color = Color.White, fontSize = 28.sp)
        Spacer(Modifier.height(12.dp))
        Text(badge.description, color = Color.White, fontSize = 18.sp)
        Spacer(Modifier.height(32.dp))
        FocusableCard(Modifier.focusRequester(back), onClick = onBack) {
            Text(stringResource(R.string.feature_gamification_back), color = Color.White, modifier = Modifier.padding(12.dp))
        }
    }
    // Runs once after the badge has loaded, putting focus on the Back card.
    LaunchedEffect(Unit) { back.requestFocus() }
}

/** The levels of the programme; each leads to the achievements that raise it. */
@Composable
fun LevelsScreen(navigator: LevelsScreenNavigator) {
    val first = remember { FocusRequester() }
    // Levels come from a string array resource, one card per entry, in resource order.
    val levels = stringArrayResourceList(R.array.feature_gamification_levels)
    Column(Modifier.fillMaxSize().background(background).padding(48.dp)) {
        ScreenHeader(R.string.feature_gamification_levels_title, navigator::goBack)
        Spacer(Modifier.height(24.dp))
        levels.forEachIndexed { index, level ->
            val modifier = if (index == 0) Modifier.focusRequester(first) else Modifier
            // Every level card opens the same badge list; the index only decides which card gets
            // the focus requester.
            FocusableCard(modifier.fillMaxWidth(), onClick = navigator::openBadges) {
                Text(level, color = Color.White, fontSize = 19.sp, modifier = Modifier.fillMaxWidth().padding(18.dp))
            }
            Spacer(Modifier.height(13.dp))
        }
    }
    LaunchedEffect(Unit) { first.requestFocus() }
}

/**
 * Wraps the Array<String> from stringArrayResource into a List for the iteration above.
 */
@Composable
private fun stringArrayResourceList(id: Int): List<String> =
    androidx.compose.ui.res.stringArrayResource(id).toList()
