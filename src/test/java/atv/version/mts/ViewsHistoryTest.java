package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.leanback.widget.VerticalGridView;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem;
import standin.StandInCatalog;
import standin.StandInServer;

/**
 * The subscriber's viewing history (Settings -> "История", ViewsHistoryActivity) from the platform's bookmarks (VSP
 * QueryBookmark): a film watched for a while shows there with how much of it was watched; removed from the main page's
 * "continue watching" row (VSP DeleteBookmark), it leaves the history.
 */
@RunWith(StartAppRun.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ViewsHistoryTest {

    @Test
    public void aWatchedFilmShowsInTheHistoryWithItsPositionUntilItIsRemoved() throws Exception {
        // The remote config, as the app kept it from its last fetch, turns on the main page's long-press card menu.
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir")
                .resolve("shared_prefs").resolve("WaterbaseSP.xml");
        Files.createDirectories(prefs.getParent());
        Files.write(prefs, ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"vitrina_long_click_menu\">true</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
        // The platform holds where user-1's profile stopped in the film: 30 of its 90 minutes.
        StandInCatalog catalog = StandInServer.getStarted().getCatalog();
        catalog.profile("user-1-p0").getBookmarks().put("201",
                new StandInCatalog.Bookmark("201", 1800, 5400, System.currentTimeMillis(), null, null));
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");

        Activity history = TitlePageTest.openFromSettings(launcher, R.string.history);
        assertEquals("ViewsHistoryActivity", history.getClass().getSimpleName());
        VodItem card = (VodItem) TitlePageTest.waitForCard(history, "The Long Road", 10_000);
        assertNotNull("the history lists the film", card);
        assertEquals("a third watched", Integer.valueOf(33), card.getProgress());
        assertTrue("its card shows its title, its poster in", ScreensTest.waitForText(history, "The Long Road", 5_000));
        assertTrue("watched today, it is in the row of this week", ScreensTest.waitForText(history, history.getString(R.string.watched_this_week), 1_000));
        StartAppRun.back();
        StartAppRun.back();

        // The main page's "continue watching" row holds it; its card's menu removes it from the history.
        String continueWatching = launcher.getString(R.string.bookmark_vod_title);
        assertTrue(ScreensTest.waitForText(launcher, continueWatching, 10_000));
        View row = TitlePageTest.find(launcher.getWindow().getDecorView(), continueWatching);
        while (!row.getClass().getSimpleName().equals("RowContainerView")) {
            row = (View) row.getParent();
        }
        // The card focused, its long press opens its menu.
        VerticalGridView rows = (VerticalGridView) row.getParent();
        rows.setSelectedPosition(rows.getChildAdapterPosition(row));
        ScreensTest.runLooper(1_000);
        ((ViewGroup) row.findViewById(R.id.row_content)).getChildAt(0).performLongClick();
        View menu = shadowOf(launcher.getApplication()).getLatestPopupWindow().getContentView();
        View remove = TitlePageTest.find(menu, launcher.getString(R.string.option_remove_from_history));
        while (!remove.hasOnClickListeners()) {
            remove = (View) remove.getParent();
        }
        remove.performClick();
        for (long end = System.currentTimeMillis() + 5_000; !catalog.profile("user-1-p0").getBookmarks().isEmpty(); ) {
            assertTrue("the platform's bookmark is deleted", System.currentTimeMillis() < end);
            StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 200);
        }
        history = TitlePageTest.openFromSettings(launcher, R.string.history);
        ScreensTest.runLooper(3_000);
        assertNull("the history no longer lists the film", TitlePageTest.waitForCard(history, "The Long Road", 0));
    }
}
