package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app's start, as the start command runs it: the real TvApp, then a first-launch guest goes from the splash
 * through the sign-in start screen (signing in later) to the launcher, whose main page shows the platform's shelves.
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
        assertTrue(ScreensTest.waitForText(launcher, "Series", 10_000));
    }
}
