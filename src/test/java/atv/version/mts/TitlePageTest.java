package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.CustomItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import ru.telvolin.mtstv.common.CharacterInfoScreen;
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData;
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel;
import standin.StandInServer;

/**
 * The title pages (VodDetailsActivity), opened from the app's real start as a guest or the subscriber user-1 does: a
 * card of the main page's shelf, clicked through its own click handler; the film and series come from the stand-in
 * server (VSP GetVODDetail, QueryEpisodeList), and the page's actions reach it: favourites (CreateFavorite,
 * DeleteFavorite, then the Favourites screen), a rating (CreateContentScore), the cast row (the cast comes with the
 * film) and a cast member's page (QueryCastDetail when named by id) with their films (SearchContent in the cast).
 */
@RunWith(StartAppRun.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class TitlePageTest {

    @Test
    public void aGuestOpensAFilmsPageFromTheMainPageAndItsPlayButtonLeadsToTheSignIn() throws Exception {
        Activity page = openCard(StartAppRun.walk(new ArrayList<>()), "Films");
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
        Activity page = openCard(StartAppRun.walk(new ArrayList<>()), "Series");
        assertTrue("the page shows the stand-in's series", ScreensTest.waitForText(page, "The Station", 15_000));
        // The season rows stand below the overview row: the guest moves down to them.
        VerticalGridView rows = page.findViewById(R.id.container_list);
        rows.setSelectedPosition(1);
        assertTrue(ScreensTest.waitForText(page, "Season 2", 5_000));
        assertTrue(ScreensTest.waitForText(page, "3. Episode 3", 1_000));
    }

    @Test
    public void aSubscriberMarksAFilmOnItsPageFindsItInFavouritesAndUnmarksItThere() throws Exception {
        Activity launcher = StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret");
        Activity page = openCard(launcher, "Films");
        assertTrue(ScreensTest.waitForText(page, "The Long Road", 15_000));
        click(page, page.getString(R.string.add_to_favorites));
        assertTrue("the page tells the film is added", ScreensTest.waitForText(page, page.getString(R.string.favorites_vod_added), 5_000));
        StartAppRun.back();
        Activity favourites = openFromSettings(launcher, R.string.favorites_title);
        assertNotNull("Favourites lists the film", waitForCard(favourites, "The Long Road", 10_000));
        assertTrue("its card shows its title, its poster in", ScreensTest.waitForText(favourites, "The Long Road", 5_000));
        StartAppRun.back();
        StartAppRun.back();

        // The page opened again knows the film is a favourite: its favourite action now removes it.
        page = openCard(launcher, "Films");
        assertTrue(ScreensTest.waitForText(page, "The Long Road", 15_000));
        click(page, page.getString(R.string.add_to_favorites));
        assertTrue("the page tells the film is removed", ScreensTest.waitForText(page, page.getString(R.string.favorites_vod_deleted), 5_000));
        StartAppRun.back();
        favourites = openFromSettings(launcher, R.string.favorites_title);
        ScreensTest.runLooper(3_000);
        assertNull("Favourites no longer lists the film", waitForCard(favourites, "The Long Road", 0));
    }

    @Test
    public void aSubscribersRatingIsSentAndThePageShowsTheNewAverage() throws Exception {
        Activity page = openCard(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"), "Films");
        assertTrue(ScreensTest.waitForText(page, "The Long Road", 15_000));
        click(page, page.getString(R.string.rate));
        RatingBar stars = ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar);
        // Four presses to the right, four half stars, then back: a score of 4 of 10.
        for (int i = 0; i < 4; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the page shows the new average", ScreensTest.waitForText(page, "4,0", 5_000));
        assertEquals(Integer.valueOf(4), StandInServer.getStarted().getCatalog().getScores().get("201").get("user-1-p0"));
        // Rated again, the dialog starts from the page's average.
        click(page, page.getString(R.string.rate));
        assertEquals(2f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void theCastRowShowsTheFilmsCastAndAMembersPageTheirFilms() throws Exception {
        Activity page = openCard(StartAppRun.walkSignedIn(new ArrayList<>(), "user-1", "secret"), "Films");
        assertTrue(ScreensTest.waitForText(page, "The Long Road", 15_000));
        ((VerticalGridView) page.findViewById(R.id.container_list)).setSelectedPosition(1);
        assertTrue("the cast row shows", ScreensTest.waitForText(page, page.getString(R.string.vod_details_cast), 5_000));
        View member = find(page.getWindow().getDecorView(), "Anna Petrova");
        assertTrue("the cast row shows the stand-in's cast", member != null && find(page.getWindow().getDecorView(), "Oleg Marin") != null);
        while (!member.hasOnClickListeners()) {
            member = (View) member.getParent();
        }
        member.performClick();
        Activity person = StartAppRun.open(StartAppRun.awaitNextStartedActivity(page.getApplication(), 5_000));
        assertEquals("CharacterInfoActivity", person.getClass().getSimpleName());
        assertTrue(ScreensTest.waitForText(person, "Anna Petrova", 5_000));
        assertNotNull("the member's page shows their films", waitForCard(person, "The Station", 10_000));
        assertNotNull(waitForCard(person, "The Long Road", 0));

        // A cast link (a deep link's CastLink) names the member by the platform's id: the page asks QueryCastDetail who.
        Activity byId = StartAppRun.open(new CharacterInfoScreen(new CharacterScreenStartData.WithHuaweiId("502"))
                .getActivityIntent((FragmentActivity) person));
        assertTrue(ScreensTest.waitForText(byId, "Ivan Sokolov", 10_000));
        assertNotNull(waitForCard(byId, "Night Shift", 10_000));
    }

    /**
     * The film or series [title] on a card that [activity] shows within [ms] (the card's item: its name shows on the card
     * once its poster is in), null when none does.
     */
    static VodCommonModel waitForCard(Activity activity, String title, long ms) {
        for (long waited = 0; ; waited += 200) {
            VodCommonModel card = card(activity.getWindow().getDecorView(), title);
            if (card != null || waited >= ms) {
                return card;
            }
            ScreensTest.runLooper(200);
        }
    }

    private static VodCommonModel card(View view, String title) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                Object item = holder instanceof ItemBridgeAdapter.ViewHolder ? ((ItemBridgeAdapter.ViewHolder) holder).getItem()
                        : holder instanceof CustomItemBridgeAdapter.ViewHolder ? ((CustomItemBridgeAdapter.ViewHolder) holder).getItem() : null;
                if (item instanceof VodCommonModel && title.equals(((VodCommonModel) item).getTitle())) {
                    return (VodCommonModel) item;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VodCommonModel found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that the settings' row [label] opens, from the launcher's settings button. */
    static Activity openFromSettings(Activity launcher, int label) throws Exception {
        Activity settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        ScreensTest.waitForText(settings, settings.getString(label), 2_000);
        click(settings, settings.getString(label));
        return StartAppRun.open(StartAppRun.awaitNextStartedActivity(launcher.getApplication(), 5_000));
    }

    /** Clicks what shows [text] on [activity], through the nearest view that handles clicks. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("nothing on " + activity + " shows " + text, view != null);
        view.performClick();
    }

    /** A click on the first card of the main page's [shelf] in [launcher]: its title page. */
    static Activity openCard(Activity launcher, String shelf) throws Exception {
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

    /** The first view under [view] that shows [text] (a card's name may have spaces about it). */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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
