package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.StandInCatalog;
import standin.StandInServer;

/**
 * The screensaver, from the app's real start as a subscriber who signed in on this device before ("user-1"): the
 * launcher left idle past the screensaver manager's idle time opens ScreensaverActivity with the items of the MGW
 * screensaver shelf (the stand-in's films and series, plain pictures), and a key of the remote leaves it.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScreensaverTest {

    @Test
    public void theLauncherLeftIdleOpensTheScreensaverWithTheShelfsItemsAndAKeyLeavesIt() throws Exception {
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        assertEquals("LauncherActivity", launcher.getClass().getSimpleName());

        StartAppRun.leaveTheRemote();
        Intent next = StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 20_000);
        assertNotNull("the idle launcher opens the screensaver", next);
        Activity screensaver = StartAppRun.open(next);
        assertEquals("ScreensaverActivity", screensaver.getClass().getSimpleName());

        // One of the shelf's items shows: its picture, then its description and its year, genres and countries.
        TextView description = screensaver.findViewById(R.id.description_text);
        TextView info = screensaver.findViewById(R.id.info_text);
        StartAppRun.waitUntil(() -> info.getAlpha() == 1f, "an item's facts");
        StandInCatalog.Vod shown = StandInServer.getStarted().getCatalog().getVods().values().stream()
                .filter(vod -> vod.getDescription().contentEquals(description.getText())).findFirst().orElseThrow();
        assertEquals(shown.getYear() + " · " + shown.getGenres().get(0) + " · " + shown.getCountries().get(0), info.getText().toString());
        assertNotNull(((ImageView) screensaver.findViewById(R.id.screensaver_image)).getDrawable());

        // Once two later slides have replaced it, the first picture's bitmap goes back to Glide, which decodes the next one into it.
        Supplier<Bitmap> picture = () -> ((BitmapDrawable) ((ImageView) screensaver.findViewById(R.id.screensaver_image)).getDrawable()).getBitmap();
        Bitmap first = picture.get();
        StartAppRun.waitUntil(() -> picture.get() != first, "the second slide");
        Bitmap second = picture.get();
        StartAppRun.waitUntil(() -> picture.get() != second, "the third slide");
        StartAppRun.waitUntil(() -> picture.get() == first, "the first slide's bitmap in the fourth");

        // A key of the remote leaves it, back to the launcher.
        screensaver.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        StartAppRun.waitUntil(screensaver::isFinishing, "the screensaver's end");
        assertEquals(launcher, StartAppRun.back());
    }
}
