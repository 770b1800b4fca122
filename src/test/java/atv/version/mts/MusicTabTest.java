package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.telvolin.feature.music.domain.YandexAuthRepository;
import standin.MusicStandIn;
import standin.StandInServer;

/**
 * The music tab, opened from the launcher's menu as a user does, after the app's real start as a subscriber who signed
 * in on this device before: its sign-in, the subscription offer, the shelves and the player. The launcher offers the
 * music page to a signed-in subscriber when the remote config turns it on ("Ai_Voices_music") and a previous start
 * cached MGW's pages; the test's stand-in server serves that config, and the start finds both as a previous start
 * stored them (the Waterbase values and MGW's pages).
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MusicTabTest {

    @Test
    public void aSubscriberSignsInToMusicFromTheTabIsOfferedTheSubscriptionAndOnceSubscribedOpensAPlaylistInThePlayer() throws Exception {
        StandInServer server = new StandInServer(Map.of("Ai_Voices_music", "force"));
        server.start();
        try {
            Activity launcher = openMusicTab(server);
            // The vitrina signs in to music with the operator's WebSSO token, which a platform login doesn't give.
            String signIn = launcher.getString(R.string.need_music_authorize_label_text);
            assertTrue("the music tab asks to sign in", ScreensTest.waitForText(launcher, signIn, 20_000));

            Activity next = StartAppRun.press(launcher, R.id.enter_text, 10_000);
            assertNotNull("the sign-in button opens a screen", next);
            assertEquals("WebSSOLoginActivity", next.getClass().getSimpleName());

            // The sign-in gives the vitrina its music token (MusicSignInTest follows that chain from a phone sign-in; here the
            // token is put where YandexAuthController puts it); back on the tab, the vitrina signs in to music with it:
            // the account has no subscription, so the tab offers one by a QR code.
            YandexAuthRepository musicSignIn = KoinJavaComponent.get(YandexAuthRepository.class);
            musicSignIn.setToken(TOKEN);
            launcher = StartAppRun.back();
            String subscribe = launcher.getString(R.string.need_music_subscription_label_text);
            assertTrue("the music tab offers the subscription", ScreensTest.waitForText(launcher, subscribe, 20_000));

            // The user subscribes by the QR code (the test's own call to the music service) and opens the tab again: its
            // shelves come from the music service's landing, the first the account's own playlist.
            MusicStandIn.subscribe(TOKEN);
            pressTab(launcher, "ТВ");
            pressTab(launcher, "Музыка");
            assertTrue("the chart shows the music service's tracks", ScreensTest.waitForText(launcher, "First Light", 20_000));

            // Opening an editorial playlist starts the player on it: its screen with the queue's header and controls, and
            // its first track's file fetched from the storage host and played.
            click(launcher, "Morning");
            Intent opened = StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 10_000);
            assertNotNull("the playlist opens the player", opened);
            Activity player = StartAppRun.open(opened);
            assertEquals("MusicPlayerActivity", player.getClass().getSimpleName());
            assertTrue("the player screen shows", ScreensTest.waitForText(player, player.getString(R.string.album), 10_000));
            assertNotNull("the player has its controls", player.findViewById(R.id.playButton));
            assertTrue("the first track plays", VodPlayerTest.await(player, 20_000, () -> server.service(MusicStandIn.class).filesServed.contains("101")));
            assertTrue("the queue lists the playlist's tracks", VodPlayerTest.await(player, 10_000, () -> find(player.findViewById(R.id.playingQueue), "Harbour Song") != null));
        } finally {
            MusicStandIn.unsubscribeAll();
            server.stop();
        }
    }

    /** The music account's token that the sign-in gives. */
    private static final String TOKEN = "music-token-1";

    /** The app's start against [server] as the subscriber "user-1", then the launcher's music tab pressed. */
    private static Activity openMusicTab(StandInServer server) throws Exception {
        System.setProperty(StartAppRun.STAND_IN_URL, server.getUrl());
        System.setProperty("waterbase.api.base_url", server.getUrl());
        System.setProperty("music.api.base_url", server.getUrl());
        Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir");
        Path waterbase = data.resolve("shared_prefs").resolve("WaterbaseSP.xml");
        Files.createDirectories(waterbase.getParent());
        Files.write(waterbase, ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"Ai_Voices_music\">force</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
        Path pages = data.resolve("cache").resolve("mgw_init_cache_dir").resolve("pages_info_cached");
        Files.createDirectories(pages.getParent());
        Files.write(pages, "{\"pages\":[{\"title\":\"Home\",\"slug\":\"main\"}]}".getBytes(StandardCharsets.UTF_8));

        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        assertEquals("LauncherActivity", launcher.getClass().getSimpleName());
        pressTab(launcher, "Музыка");
        return launcher;
    }

    /** Presses the launcher's menu tab [title]. */
    private static void pressTab(Activity launcher, String title) {
        click(launcher, title);
    }

    /** Clicks the view that shows [text], through the nearest view that handles clicks. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(activity + " shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
