package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.StandInCatalog;
import standin.StandInServer;

/**
 * The app's rows on the Android TV home screen (the home screen's TV provider stands in, see StartAppRun), from the
 * app's real start as the subscriber "user-1", who stopped watching "Small Wonders": after the first heartbeat the app's
 * preview channel holds the remote config's shelf, Watch Next the film to go on with, and a programme of the channel,
 * opened as the home screen opens it, leads to its film's title page.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeScreenRowTest {

    @Test
    public void afterTheFirstHeartbeatTheHomeScreenHoldsTheChannelAndWatchNextAndAProgrammeOpensItsFilm() throws Exception {
        // The remote config as a previous start left it: the channel shows the films shelf, Watch Next is on.
        storeRemoteConfig("vitrina_show_channel_row", "1", "vitrina_channel_row_shelf_id", "shelf-movies",
                "vitrina_show_watch_next", "1");
        StandInServer.getStarted().getCatalog().profile("user-1-p0").getBookmarks().put("203",
                new StandInCatalog.Bookmark("203", 2400, 6000, System.currentTimeMillis(), null, null));
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        ContentResolver home = launcher.getContentResolver();
        StartAppRun.waitUntil(() -> !rows(home, TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_TITLE).isEmpty(),
                "the Watch Next programmes");

        // The app's one preview channel, under its name and shown on the home screen, with the shelf's films.
        assertEquals(List.of(launcher.getString(R.string.app_name) + " 1 1"), rows(home, TvContract.Channels.CONTENT_URI,
                TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_BROWSABLE, TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1));
        long channelId = Long.parseLong(rows(home, TvContract.Channels.CONTENT_URI, TvContract.Channels._ID).get(0));
        Uri programmes = TvContract.buildPreviewProgramsUriForChannel(channelId);
        assertEquals(List.of("The Long Road", "Night Shift", "Small Wonders", "Deep Blue"),
                rows(home, programmes, TvContract.PreviewPrograms.COLUMN_TITLE));
        assertEquals(List.of("Small Wonders"), rows(home, TvContract.WatchNextPrograms.CONTENT_URI, TvContract.WatchNextPrograms.COLUMN_TITLE));

        // The home screen opens "Night Shift" by its intent: the app opens the film's title page.
        String intentUri = rows(home, programmes, TvContract.PreviewPrograms.COLUMN_INTENT_URI).get(1);
        Activity front = StartAppRun.open(Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        for (int step = 0; step < 5 && !front.getClass().getSimpleName().equals("VodDetailsActivity"); step++) {
            Intent next = StartAppRun.awaitNextStartedActivity(front.getApplication(), 20_000);
            assertNotNull("after " + front.getClass().getSimpleName(), next);
            front = StartAppRun.open(next);
        }
        assertEquals("VodDetailsActivity", front.getClass().getSimpleName());
        assertTrue(ScreensTest.waitForText(front, "Night Shift", 15_000));
    }

    /** The rows of [uri] in the home screen's provider, each its [columns]' values joined by spaces. */
    private static List<String> rows(ContentResolver home, Uri uri, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = home.query(uri, columns, null, null, null)) {
            while (cursor.moveToNext()) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < columns.length; i++) {
                    values.add(cursor.getString(i));
                }
                rows.add(String.join(" ", values));
            }
        }
        return rows;
    }

    /** The Waterbase remote config's [keysAndValues] in the app's storage, as a previous start left them. */
    private static void storeRemoteConfig(String... keysAndValues) throws Exception {
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.append("    <string name=\"").append(keysAndValues[i]).append("\">").append(keysAndValues[i + 1]).append("</string>\n");
        }
        Path data = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir");
        Path waterbase = data.resolve("shared_prefs").resolve("WaterbaseSP.xml");
        Files.createDirectories(waterbase.getParent());
        Files.write(waterbase, ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" + values + "</map>\n")
                .getBytes(StandardCharsets.UTF_8));
    }
}
