package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.CustomItemBridgeAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.telvolin.epg_domain.model.PlayBillCategory;
import ru.telvolin.mtstv.common.cards.presenters.TvGuideCardItem;
import ru.telvolin.mtstv.common.models.MenuItemModel;
import ru.telvolin.mtstv.common.views.EpgChannelView;
import ru.telvolin.mtstv.common.views.EpgProgramView;
import ru.telvolin.mtstv.huawei.api.data.entity.tv.NowAtTvModel;
import standin.LiveTvStandIn;
import standin.StandInCatalog;
import standin.StandInServer;

/**
 * Live TV from the app's start, as a user reaches it: the launcher's "ТВ" tab, a channel card (the TV player, VSP
 * PlayChannel and the stand-in's live stream), a channel category and the TV guide.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveTvTest {

    private static final StandInCatalog GUIDE = new StandInCatalog();

    @Test
    public void aSubscribersFreeChannelPlaysWithTheProgrammeOnAirAndChannelDownSwitchesToTheChannelBelow() throws Exception {
        VodPlayerTest.addAacDecoder();
        Activity player = openFromTvTab(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"), "News 24");
        assertEquals("TvPlayerActivity", player.getClass().getSimpleName());

        // PlayChannel opened a play session; the player reports its start (action 0) and sends a heartbeat.
        LiveTvStandIn live = StandInServer.getStarted().service(LiveTvStandIn.class);
        assertTrue(VodPlayerTest.await(player, 20_000, () -> playOf(live, "102") != null
                && playOf(live, "102").getReports().contains("0") && playOf(live, "102").getHeartbeats().get() > 0));
        // ExoPlayer reads the live DASH stream and plays.
        assertTrue(VodPlayerTest.await(player, 30_000, () -> {
            Player exo = VodPlayerTest.exoPlayer(player.getWindow().getDecorView());
            return exo != null && exo.getPlaybackState() == Player.STATE_READY && exo.isPlaying();
        }));
        assertTrue(live.getServed().contains("/live/102/102-hd.mpd"));
        // The overlay shows the programme on air by the stand-in's guide.
        assertTrue(ScreensTest.waitForText(player, onAir("102").getTitle(), 10_000));
        StartAppRun.writeScreen(player.getWindow().getDecorView(), new File("target/live-tv-player.png"));

        // Channel down switches to the channel below (001), which plays in turn.
        key(player, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertTrue(VodPlayerTest.await(player, 20_000, () -> playOf(live, "101") != null));
        assertTrue(ScreensTest.waitForText(player, "First", 5_000));
        assertTrue(ScreensTest.waitForText(player, onAir("101").getTitle(), 10_000));

        // Channel up twice passes over the paid channel 003 (no valid channel to switch to): 002, then 004.
        key(player, KeyEvent.KEYCODE_CHANNEL_UP);
        key(player, KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(VodPlayerTest.await(player, 20_000, () -> playOf(live, "104") != null));
        // OK opens the play controls: the channel and its programme on air.
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(VodPlayerTest.await(player, 10_000, () -> player.findViewById(R.id.tv_program_title) instanceof TextView
                && ((TextView) player.findViewById(R.id.tv_program_title)).getText().toString().equals(onAir("104").getTitle())
                && ((TextView) player.findViewById(R.id.tv_channel_title)).getText().toString().equals(channel("104").getName())));
        StartAppRun.writeScreen(player.getWindow().getDecorView(), new File("target/live-tv-controls.png"));

        // The paid channel's card, pressed: PlayChannel answers that it is not subscribed, nothing plays and the
        // player's stub says the channel is blocked and offers the purchase, which opens the channel's purchase screen
        // over the player.
        Activity paid = openFromTvTab(StartAppRun.back(), "Sport Live");
        assertEquals("TvPlayerActivity", paid.getClass().getSimpleName());
        assertTrue(ScreensTest.waitForText(paid, paid.getString(R.string.tv_switcher_stub_blocked), 10_000));
        click(paid, paid.getString(R.string.subscribe));
        assertTrue(VodPlayerTest.await(paid, 10_000, () -> ((FragmentActivity) paid).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment.getClass().getSimpleName().equals("ProgressChannelPackagePurchaseFragment"))));
        assertTrue(playOf(live, "103") == null);
    }

    @Test
    public void aGuestsPressOnAChannelLeadsToTheSignIn() throws Exception {
        Activity player = openFromTvTab(StartAppRun.walk(new ArrayList<>()), "News 24");
        assertEquals("TvPlayerActivity", player.getClass().getSimpleName());
        Activity auth = StartAppRun.open(StartAppRun.awaitNextStartedActivity(player.getApplication(), 10_000));
        assertEquals("TvPlayerAuthActivity", auth.getClass().getSimpleName());
        Activity signIn = StartAppRun.open(StartAppRun.awaitNextStartedActivity(auth.getApplication(), 10_000));
        assertEquals("WebSSOLoginActivity", signIn.getClass().getSimpleName());
        assertTrue(StandInServer.getStarted().service(LiveTvStandIn.class).getPlays().isEmpty());
    }

    @Test
    public void aChannelCategoryListsItsChannels() throws Exception {
        Activity launcher = tvTab(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"));
        View news = null;
        for (int waited = 0; news == null && waited < 10_000; waited += 500) {
            ScreensTest.waitForText(launcher, "(loading)", 500);
            news = cardOf(launcher, item -> item instanceof PlayBillCategory && ((PlayBillCategory) item).getTitle().equals("News"));
        }
        assertNotNull("the TV tab lists the stand-in's channel categories", news);
        news.performClick();
        Activity category = StartAppRun.open(StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 5_000));
        assertEquals("CategoryDetailsActivity", category.getClass().getSimpleName());
        // The category's one channel, and no other channel.
        assertTrue(ScreensTest.waitForText(category, "News 24", 10_000));
        ScreensTest.waitForText(category, "(settles)", 3_000);
        StartAppRun.writeScreen(category.getWindow().getDecorView(), new File("target/live-tv-category.png"));
        assertTrue(ScreensTest.waitForText(category, "News 24", 1_000));
        assertTrue(!ScreensTest.waitForText(category, "First", 200) && !ScreensTest.waitForText(category, "Cinema", 200));
    }

    @Test
    public void aPressOnACategoryTabInTheCategoryScreenKeepsTheScreen() throws Exception {
        Activity launcher = tvTab(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"));
        Predicate<Object> news = item -> item instanceof PlayBillCategory && ((PlayBillCategory) item).getTitle().equals("News");
        View card = null;
        for (int waited = 0; card == null && waited < 10_000; waited += 500) {
            ScreensTest.waitForText(launcher, "(loading)", 500);
            card = cardOf(launcher, news);
        }
        card.performClick();
        Activity category = StartAppRun.open(StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 5_000));
        assertTrue(ScreensTest.waitForText(category, "News 24", 10_000));
        // The tab's item is a category, not a channel: the press must not take it for one.
        cardOf(category, news).performClick();
        assertTrue(ScreensTest.waitForText(category, "News 24", 1_000));
    }

    @Test
    public void theMenusSecondItemShowsTheProgrammesOnAirNow() throws Exception {
        Activity launcher = tvTab(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"));
        // The menu row's selection moves to its second item, as the remote's right moves it.
        View nowOnAir = cardOf(launcher, item -> item instanceof MenuItemModel && ((MenuItemModel) item).getId() == 1);
        ((HorizontalGridView) nowOnAir.getParent()).setSelectedPosition(1);
        assertTrue(VodPlayerTest.await(launcher, 20_000, () -> cardOf(launcher, item -> item instanceof NowAtTvModel
                && ((NowAtTvModel) item).getName().equals(onAir("102").getTitle())) != null));
        assertTrue(ScreensTest.waitForText(launcher, onAir("102").getTitle(), 5_000));
        StartAppRun.writeScreen(launcher.getWindow().getDecorView(), new File("target/live-tv-on-air.png"));
        ScreenContentTest.assertPoolThreadsEnd("TVPool-");
    }

    @Test
    public void theGuideShowsTheChannelsProgrammesAndSetsAndRemovesAFutureProgrammesReminder() throws Exception {
        // The remote config this device stored before turns the TV tab's guide card on (its flag is off by default).
        storeRemoteConfig("hw_show_tv_guide_button", "true");
        Activity launcher = tvTab(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"));
        View guideCard = null;
        for (int waited = 0; guideCard == null && waited < 10_000; waited += 500) {
            ScreensTest.waitForText(launcher, "(loading)", 500);
            guideCard = cardOf(launcher, item -> item instanceof TvGuideCardItem);
        }
        assertNotNull("the TV tab shows the guide card", guideCard);
        guideCard.performClick();
        Activity guide = StartAppRun.open(StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 5_000));
        assertEquals("TvGuideActivity", guide.getClass().getSimpleName());
        assertTrue(ScreensTest.waitForText(guide, "Sport Live", 10_000));

        // The user moves to News 24: its programmes show, the one two hours on among them.
        View news = ScreensTest.find(guide.getWindow().getDecorView(), "News 24");
        while (!(news instanceof EpgChannelView)) {
            news = (View) news.getParent();
        }
        news.requestFocus();
        StandInCatalog.Programme later = GUIDE.programmes(channel("102"), System.currentTimeMillis(), 2, 1).get(0);
        EpgProgramView programme = null;
        for (int waited = 0; programme == null && waited < 10_000; waited += 500) {
            ScreensTest.waitForText(guide, "(loading)", 500);
            programme = (EpgProgramView) cardOf(guide, view -> view instanceof EpgProgramView && ((EpgProgramView) view).getContentModel().getId().equals(later.getId()));
        }
        assertNotNull("the guide shows News 24's programme " + later.getTitle(), programme);

        // Into the programmes, down to that programme, and on to its details: a reminder 5 minutes before it.
        key(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        programme.requestFocus();
        key(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        StartAppRun.writeScreen(guide.getWindow().getDecorView(), new File("target/live-tv-guide.png"));
        click(guide, guide.getString(R.string.epg_details_add_reminder));
        click(guide, guide.getString(R.string.epg_details_reminder_5_minutes));
        java.util.Map<String, String> reminders = StandInServer.getStarted().service(LiveTvStandIn.class).getCatalog().profile("user-1-p0").getReminders();
        assertTrue(VodPlayerTest.await(guide, 10_000, () -> reminders.containsKey(later.getId())));
        click(guide, guide.getString(R.string.notification_panel_reminder_button_delete));
        assertTrue(VodPlayerTest.await(guide, 10_000, () -> !reminders.containsKey(later.getId())));
    }

    private static LiveTvStandIn.Play playOf(LiveTvStandIn live, String channelId) {
        LiveTvStandIn.Play found = null;
        for (LiveTvStandIn.Play play : live.getPlays()) {
            if (play.getChannelId().equals(channelId) && play.getProfileId().equals("user-1-p0")) {
                found = play;
            }
        }
        return found;
    }

    /** The programme on air now on the channel [id], by the stand-in's guide. */
    private static StandInCatalog.Programme onAir(String id) {
        return GUIDE.programmes(channel(id), System.currentTimeMillis(), 0, 1).get(0);
    }

    private static StandInCatalog.Channel channel(String id) {
        for (StandInCatalog.Channel channel : GUIDE.getChannels()) {
            if (channel.getId().equals(id)) {
                return channel;
            }
        }
        throw new AssertionError("no channel " + id);
    }

    /** A press of the remote's [code] on the screen in front. */
    private static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ScreensTest.waitForText(activity, "(settles)", 1_000);
    }

    /** A press on what shows [text], through its own click handler. */
    private static void click(Activity activity, String text) {
        assertTrue("'" + text + "' shows", ScreensTest.waitForText(activity, text, 5_000));
        View view = ScreensTest.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The remote config parameter [key] as this device stored it from its last fetch (Waterbase's storage). */
    private static void storeRemoteConfig(String key, String value) throws java.io.IOException {
        java.nio.file.Path prefs = org.robolectric.RuntimeEnvironment.getTempDirectory()
                .createIfNotExists(R.class.getPackage().getName() + "-dataDir").resolve("shared_prefs").resolve("WaterbaseSP.xml");
        java.nio.file.Files.createDirectories(prefs.getParent());
        java.nio.file.Files.write(prefs, ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"" + key
                + "\">" + value + "</string>\n</map>\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The launcher's "ТВ" tab, chosen through its own click handler, with its rows loaded. */
    private static Activity tvTab(Activity launcher) {
        assertTrue(ScreensTest.waitForText(launcher, "ТВ", 10_000));
        View tab = ScreensTest.find(launcher.getWindow().getDecorView(), "ТВ");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertTrue(ScreensTest.waitForText(launcher, "News 24", 10_000));
        return launcher;
    }

    /** The TV tab's card of the channel [name], pressed: the activity it starts. */
    private static Activity openFromTvTab(Activity launcher, String name) throws Exception {
        View card = ScreensTest.find(tvTab(launcher).getWindow().getDecorView(), name);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        return StartAppRun.open(StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 5_000));
    }

    /** The first view of [activity] that matches [item], or whose bound item (a leanback row's item) matches it. */
    static View cardOf(Activity activity, Predicate<Object> item) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (item.test(view)) {
                return view;
            }
            if (view.getParent() instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) view.getParent()).getChildViewHolder(view);
                Object bound = holder instanceof ItemBridgeAdapter.ViewHolder ? ((ItemBridgeAdapter.ViewHolder) holder).getItem()
                        : holder instanceof CustomItemBridgeAdapter.ViewHolder ? ((CustomItemBridgeAdapter.ViewHolder) holder).getItem() : null;
                if (bound != null && item.test(bound)) {
                    return view;
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
