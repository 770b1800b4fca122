/*
 * Starts the app through StartAppRun, opens menu screens by clicking real views, and checks which
 * Activity or fragment is shown. The static helpers are also used by other tests. runLooper
 * advances the main looper in 100 ms steps while sleeping as long, so background threads can post
 * their results and have them handled. waitForText polls the view tree in 200 ms rounds, and find
 * searches depth-first for a visible TextView with exactly the given text. click climbs from the
 * found view to the nearest ancestor that has a click listener.
 */
package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The launcher's menu screens, opened from the app's real start as a user does (its buttons and rows, through their
 * own click handlers), against the stand-in server.
 */
@RunWith(StartAppRun.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScreensTest {

    @Test
    public void aGuestOpensTheSettingsSupportNotificationsAndFiltersFromTheLauncher() throws Exception {
        Activity launcher = StartAppRun.walk(new ArrayList<>());

        Activity settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        assertEquals("SettingsActivity", settings.getClass().getSimpleName());
        // Two clicks in the same screen: first the support row, then its send-message button.
        click(settings, settings.getString(R.string.support_text));
        click(settings, settings.getString(R.string.send_message));
        assertEquals("OttAppealFragment", shown(settings));
        StartAppRun.back();

        // Re-opens settings, because the back above left it. The string comes from the earlier
        // settings Activity, which uses the same app resources.
        click(StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000), settings.getString(R.string.app_settings));
        // Takes the intent that the click started from Robolectric's record and hands it to
        // StartAppRun.open.
        Activity channels = StartAppRun.open(shadowOf(launcher.getApplication()).getNextStartedActivity());
        assertEquals("ChannelsAdjustActivity", channels.getClass().getSimpleName());
        // The first back leaves the channels screen and the second leaves settings, returning to
        // the launcher.
        StartAppRun.back();
        StartAppRun.back();

        Activity notifications = StartAppRun.press(launcher, R.id.notificationsCounter, 5_000);
        assertEquals("NotificationsSidePanelActivity", notifications.getClass().getSimpleName());
        StartAppRun.back();

        Activity filters = StartAppRun.press(launcher, R.id.filtersButton, 5_000);
        assertEquals("CategoryDetailsActivity", filters.getClass().getSimpleName());
        assertEquals("VodCategoryDetailsFragment", shown(filters));
    }

    @Test
    public void aGuestsSearchFindsTheCataloguesFilm() throws Exception {
        Activity launcher = StartAppRun.walk(new ArrayList<>());
        Activity search = StartAppRun.press(launcher, R.id.launcher_search_button, 5_000);
        // Gives the search screen a second to lay out before its field is used.
        runLooper(1_000);
        EditText query = search.findViewById(R.id.searchQueryEdit);
        query.setText("night");
        // Acts as the keyboard's search key, sending the typed query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the search shows the stand-in's film", waitForText(search, "Night Shift", 20_000));
        ScreenContentTest.assertLegible(search);
    }

    @Test
    public void theMainTabShowsTheMainPageAgainAfterTheTvTab() throws Exception {
        Activity launcher = StartAppRun.walk(new ArrayList<>());
        ViewGroup menu = launcher.findViewById(R.id.launcher_top_menu);
        // Tabs are chosen by position in the top menu: index 1 opens the page with "News", and
        // index 0 goes back to the main page.
        menu.getChildAt(1).performClick();
        assertTrue(waitForText(launcher, "News", 20_000));
        menu.getChildAt(0).performClick();
        assertTrue("the main page's films row", waitForText(launcher, "The Long Road", 20_000));
    }

    /** Clicks the row or button that shows [text], through the nearest view that handles clicks. */
    static void click(Activity activity, String text) {
        runLooper(1_000);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs toward the root. The root's parent is not a View, so if no view on the path
        // handles clicks the loop ends with null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing on " + activity + " shows '" + text + "'");
        }
        view.performClick();
        // Lets the click's effects run before the caller checks them.
        runLooper(1_000);
    }

    /** The visible fragment of [activity] that was added last. */
    static String shown(Activity activity) {
        String name = null;
        // Fragments are listed in the order they were added, so a later visible one overwrites
        // name. The result is null if none is visible.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                name = fragment.getClass().getSimpleName();
            }
        }
        return name;
    }

    static boolean waitForText(Activity activity, String text, long ms) {
        // For example, ms = 20_000 gives up to 100 rounds of 200 ms looper time each.
        for (long waited = 0; waited < ms; waited += 200) {
            runLooper(200);
            if (find(activity.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, its clock kept with the wall clock, while background work goes on. */
    static void runLooper(long ms) {
        for (long waited = 0; waited < ms; waited += 100) {
            // idleFor moves the looper's clock on 100 ms and runs whatever falls due. The sleep
            // gives real threads the same time, so a value of ms that is not a multiple of 100
            // rounds up, for example 150 gives two steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View find(View view, String text) {
        // A hidden or gone view and its whole subtree are skipped, so only text a user could see
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled text matches by its
        // content alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
