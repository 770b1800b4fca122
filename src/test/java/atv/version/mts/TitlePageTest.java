package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.leanback.widget.HorizontalGridView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A film's title page, opened from the launcher's main page as a user does (the first card of its Films shelf),
 * against the stand-in server.
 */
@RunWith(StartAppRun.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TitlePageTest {

    @Test
    public void aGuestOpensAFreeFilmsTitlePageAndIsAskedToSignInToPlayIt() throws Exception {
        Activity launcher = StartAppRun.walk(new ArrayList<>());
        assertTrue(ScreensTest.waitForText(launcher, "Films", 20_000));
        firstCard(launcher, "Films").performClick();
        Activity title = StartAppRun.open(shadowOf(launcher.getApplication()).getNextStartedActivity());
        assertEquals("VodDetailsActivity", title.getClass().getSimpleName());
        // The page shows the film the platform describes (VSP GetVODDetail), with its play button.
        assertTrue(ScreensTest.waitForText(title, "A family drives across the country.", 15_000));
        // A guest's play leads to the sign-in, not to the player: even a free film plays only for a subscriber.
        ScreensTest.click(title, title.getString(R.string.vod_details_action_play));
        Intent next = StartAppRun.awaitNextStartedActivity(title.getApplication(), 5_000);
        assertNotNull("play starts the sign-in", next);
        assertEquals("WebSSOLoginActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** The first card of the main page's row headed [header], through the view that handles its clicks. */
    private static View firstCard(Activity activity, String header) {
        View row = ScreensTest.find(activity.getWindow().getDecorView(), header);
        while (row != null && !row.getClass().getSimpleName().equals("RowContainerView")) {
            row = (View) row.getParent();
        }
        View card = grid(row).getChildAt(0);
        while (!card.hasOnClickListeners() && card instanceof ViewGroup) {
            card = ((ViewGroup) card).getChildAt(0);
        }
        return card;
    }

    private static HorizontalGridView grid(View view) {
        if (view instanceof HorizontalGridView) {
            return (HorizontalGridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HorizontalGridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
