package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.VerticalGridView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The title pages (VodDetailsActivity), opened from the app's real start as a guest does: a card of the main page's
 * shelf, clicked through its own click handler; the film and series come from the stand-in server (VSP GetVODDetail,
 * QueryEpisodeList).
 */
@RunWith(StartAppRun.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TitlePageTest {

    @Test
    public void aGuestOpensAFilmsPageFromTheMainPageAndItsPlayButtonLeadsToTheSignIn() throws Exception {
        Activity page = openCard("Films");
        assertTrue("the page shows the stand-in's film", ScreensTest.waitForText(page, "The Long Road", 15_000));
        assertTrue(ScreensTest.waitForText(page, "A family drives across the country.", 1_000));

        // The play action shows its text (the app's own wording, not a placeholder).
        View play = find(page.getWindow().getDecorView(), "Смотреть");
        assertTrue("the play action shows", play != null);
        while (!play.hasOnClickListeners()) {
            play = (View) play.getParent();
        }
        play.performClick();
        Activity signIn = StartAppRun.open(StartAppRun.awaitNextStartedActivity(page.getApplication(), 5_000));
        assertEquals("WebSSOLoginActivity", signIn.getClass().getSimpleName());
    }

    @Test
    public void aSeriesPageShowsItsSeasonsAndTheirEpisodes() throws Exception {
        Activity page = openCard("Series");
        assertTrue("the page shows the stand-in's series", ScreensTest.waitForText(page, "The Station", 15_000));
        // The season rows stand below the overview row: the guest moves down to them.
        VerticalGridView rows = page.findViewById(R.id.container_list);
        rows.setSelectedPosition(1);
        assertTrue(ScreensTest.waitForText(page, "Season 2", 5_000));
        assertTrue(ScreensTest.waitForText(page, "3. Episode 3", 1_000));
    }

    /** The guest's start to the launcher, then a click on the first card of the main page's [shelf]: its title page. */
    private static Activity openCard(String shelf) throws Exception {
        Activity launcher = StartAppRun.walk(new ArrayList<>());
        assertTrue(ScreensTest.waitForText(launcher, "Films", 10_000));
        // the page scrolls to the shelf's row, as the remote's down key does (rows below the screen are not laid out)
        RowsSupportFragment rows = (RowsSupportFragment) ((FragmentActivity) launcher).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        for (int i = 0; i < rows.getAdapter().size(); i++) {
            if (shelf.equals(((Row) rows.getAdapter().get(i)).getHeaderItem().getName())) {
                rows.setSelectedPosition(i, false);
            }
        }
        assertTrue(ScreensTest.waitForText(launcher, shelf, 10_000));
        View row = find(launcher.getWindow().getDecorView(), shelf);
        while (!row.getClass().getSimpleName().equals("RowContainerView")) {
            row = (View) row.getParent();
        }
        ((ViewGroup) row.findViewById(R.id.row_content)).getChildAt(0).performClick();
        Activity page = StartAppRun.open(StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 5_000));
        assertEquals("VodDetailsActivity", page.getClass().getSimpleName());
        return page;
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
