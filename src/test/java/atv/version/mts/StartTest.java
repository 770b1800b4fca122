package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.VspStandIn;

/**
 * The app's start, as the start command runs it: the real TvApp, then a first-launch guest goes from the splash
 * through the sign-in start screen (signing in later) to the launcher, whose main page shows the platform's shelves;
 * the start's workers (internet check, heartbeat) run on the way.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartTest {
    @Test
    public void aFirstLaunchGuestGoesFromTheSplashThroughSignInToTheLauncher() throws Exception {
        List<String> started = new ArrayList<>();
        Activity launcher = StartAppRun.walk(started);
        assertEquals(List.of("RouterLauncherActivity", "WebSSOLoginActivity", "LauncherActivity"), started);
        // The main page's shelves come from the platform's pages (the stand-in's catalogue) after the guest's sign-in.
        assertTrue(ScreensTest.waitForText(launcher, "Films", 10_000));
        assertTrue(ScreensTest.waitForText(launcher, "TV channels", 10_000));
        // The start's workers run in the app's process: the splash's internet check reached the host the platform's
        // configuration names and scheduled the next check; the guest's sign-in started the heartbeat, which sent the
        // platform's heartbeat and scheduled the next one after the interval the platform answered.
        WorkManager workManager = WorkManager.getInstance(launcher);
        List<WorkInfo> checks = workManager.getWorkInfosByTag("InternetCheck").get();
        assertTrue(checks.toString(), checks.stream().anyMatch(it -> it.getInitialDelayMillis() == 0
                && it.getState() == WorkInfo.State.SUCCEEDED));
        assertTrue(checks.toString(), checks.stream().anyMatch(it -> it.getInitialDelayMillis() == 15_000));
        List<WorkInfo> heartbeats = workManager.getWorkInfosByTag("HeartBeatWork").get();
        assertTrue(heartbeats.toString(), heartbeats.stream().anyMatch(it -> it.getState() == WorkInfo.State.SUCCEEDED));
        assertTrue(heartbeats.toString(), heartbeats.stream().anyMatch(it -> it.getState() == WorkInfo.State.ENQUEUED
                && it.getInitialDelayMillis() == VspStandIn.HEARTBEAT_SECONDS * 1000));
    }
}
