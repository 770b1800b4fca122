package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.StandInServer;

/**
 * The music sign-in from the app's start: a user who signed in by phone (WebSSO, then TV House's registration, which
 * gives TV House's token) opens the music tab, and the vitrina signs in to music by itself: TV House's WebSSO access
 * token, exchanged at the passport (the stand-ins, reached through the app's test-server settings) for the music token,
 * with which the music service finds the account without a subscription, so the tab offers one instead of its sign-in.
 * The remote config turns music on and MGW's pages stand cached, as a previous start left them.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MusicSignInTest {

    @Test
    public void afterThePhoneSignInTheMusicTabSignsInToMusicByItself() throws Exception {
        StandInServer server = new StandInServer(Map.of("Ai_Voices_music", "force"));
        server.start();
        try {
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

            Activity launcher = StartAppRun.walkPhoneSignIn("9161234567");
            assertNotNull("the phone sign-in leads to the launcher", launcher);
            assertEquals("LauncherActivity", launcher.getClass().getSimpleName());
            assertTrue("the launcher offers music", ScreensTest.waitForText(launcher, "Музыка", 20_000));
            click(launcher.getWindow().getDecorView(), "Музыка");

            String subscribe = launcher.getString(R.string.need_music_subscription_label_text);
            assertTrue("signed in to music by itself, the tab offers the subscription",
                    ScreensTest.waitForText(launcher, subscribe, 30_000));
        } finally {
            server.stop();
        }
    }

    /** Clicks the view that shows [text] through the nearest view that handles clicks; false when none shows it. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
