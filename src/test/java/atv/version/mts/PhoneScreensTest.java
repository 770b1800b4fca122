package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app on a phone of 360 by 740 dp: a first-launch guest goes from the start by touch (the sign-in start screen's
 * skip, the launcher's page tabs, its top bar's buttons (filters, settings, search), a film card), and each control
 * touched has a size, lies on the screen and takes the touch; each screen's views are printed with their size and
 * place and written to target/phone-*.png.
 */
@RunWith(StartAppRun.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneScreensTest {
    @Test
    public void aGuestGoesFromTheStartByTouch() throws Exception {
        StartAppRun.storeTestServerSettings(System.getProperty(StartAppRun.STAND_IN_URL));
        Application app = RuntimeEnvironment.getApplication();
        StartAppRun.open(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
        Activity signIn = StartAppRun.open(StartAppRun.awaitNextStartedActivity(app, 20_000));
        look(signIn, "sign-in");
        Activity launcher = touchAndOpen(signIn.findViewById(R.id.web_sso_startup_skip), "LauncherActivity");
        assertTrue(ScreensTest.waitForText(launcher, "Films", 20_000));
        look(launcher, "launcher");

        // Each page tab opens its page (the TV tab its channel categories), then the main page again.
        RecyclerView tabs = launcher.findViewById(R.id.launcher_top_menu);
        for (int tab = tabs.getAdapter().getItemCount() - 1; tab >= 0; tab--) {
            StartAppRun.touch(tabs.getLayoutManager().findViewByPosition(tab));
            if (tab == 1) {
                assertTrue(ScreensTest.waitForText(launcher, "General", 10_000));
                look(launcher, "tv-tab");
            }
        }
        assertTrue(ScreensTest.waitForText(launcher, "The Long Road", 10_000));

        // The top bar's buttons open their screens.
        look(touchAndOpen(launcher.findViewById(R.id.filtersButton), "CategoryDetailsActivity"), "filters");
        StartAppRun.back();
        look(touchAndOpen(launcher.findViewById(R.id.launcherSettingsButton), "SettingsActivity"), "settings");
        StartAppRun.back();
        look(touchAndOpen(launcher.findViewById(R.id.launcher_search_button), "LocalSearchActivity"), "search");
        StartAppRun.back();

        // A film card: the first touch focuses it (its view is focusable in touch mode), the second opens its page.
        View card = ScreensTest.find(launcher.getWindow().getDecorView(), "The Long Road");
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        StartAppRun.touch(card);
        look(touchAndOpen(card, "VodDetailsActivity"), "film");
    }

    /** Touches [control] and opens the activity the touch starts, which must be [screen]. */
    private static Activity touchAndOpen(View control, String screen) throws Exception {
        assertNotNull(screen + "'s control", control);
        StartAppRun.touch(control);
        Intent next = StartAppRun.awaitNextStartedActivity(RuntimeEnvironment.getApplication(), 20_000);
        assertNotNull(screen + " never started", next);
        Activity opened = StartAppRun.open(next);
        assertEquals(screen, opened.getClass().getSimpleName());
        ScreensTest.runLooper(2_000);
        return opened;
    }

    private static void look(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        StartAppRun.writeScreen(decor, new File("target/phone-" + name + ".png"));
        System.out.println("Screen " + name + ": " + activity.getClass().getSimpleName());
        StartAppRun.printViews(decor, "  ");
    }
}
