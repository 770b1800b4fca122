package atv.version.mts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import ru.telvolin.mtstv.common.fragment.TypedListRow;
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter;

/**
 * The launcher's pages and menu screens, opened from the app's start as a user does, show their content legibly: every
 * text on an opaque ground of another shade, no text over another; the cards show their pictures (loaded from the
 * stand-in's image addresses) and titles; the main page shows every shelf the stand-in's main page lists; a film's page
 * shows its texts and actions legibly beside its poster.
 */
@RunWith(StartAppRun.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScreenContentTest {

    @Test
    public void theLaunchersPagesAndMenusShowTheirContentLegibly() throws Exception {
        Activity launcher = StartAppRun.walk(new ArrayList<>());
        assertTrue("the films row's first card", ScreensTest.waitForText(launcher, "The Long Road", 20_000));
        assertTrue("the channels row's first card", ScreensTest.waitForText(launcher, "First", 10_000));
        assertLegible(launcher);
        // the stand-in's main page: its carousel (a row without a title), channels, films and series (a guest gets no
        // continue-watching row: the code takes it off for a guest)
        assertEquals(List.of("", "TV channels", "Films", "Series"), rowTitles(launcher));
        assertPictureLoaded(cardOf(launcher, "The Long Road"), R.id.vodImage);
        assertPictureLoaded(cardOf(launcher, "First"), R.id.channelImage);

        // a film's page (its poster loaded beside the texts and actions)
        Activity film = TitlePageTest.openCard(launcher, "Films");
        assertTrue(ScreensTest.waitForText(film, "A family drives across the country.", 15_000));
        ScreensTest.runLooper(2_000);
        assertLegible(film);
        StartAppRun.back();

        ((ViewGroup) launcher.findViewById(R.id.launcher_top_menu)).getChildAt(1).performClick();
        assertTrue("the TV page's categories", ScreensTest.waitForText(launcher, "News", 20_000));
        assertLegible(launcher);
        assertPictureLoaded(cardOf(launcher, "News"), R.id.playbill_category_picture);

        Activity settings = StartAppRun.press(launcher, R.id.launcherSettingsButton, 5_000);
        assertTrue(ScreensTest.waitForText(settings, settings.getString(R.string.support_text), 5_000));
        assertLegible(settings);
        StartAppRun.back();

        Activity notifications = StartAppRun.press(launcher, R.id.notificationsCounter, 5_000);
        assertTrue(ScreensTest.waitForText(notifications, notifications.getString(R.string.no_notifications_message), 5_000));
        assertLegible(notifications);

        // a row not laid out yet has no selected card: none, not a crash
        RowPresenter rows = new CustomListRowPresenter();
        assertNull(rows.getRowViewHolder(rows.onCreateViewHolder(new FrameLayout(launcher))).getSelectedItemViewHolder());
        assertPoolThreadsEnd("VodPool-");
    }

    /** The card poster pools named [prefix] let their threads end once idle (the looper stands, so no card binds). */
    static void assertPoolThreadsEnd(String prefix) throws InterruptedException {
        List<String> alive = new ArrayList<>();
        for (int waited = 0; waited <= 30_000; waited += 500) {
            alive.clear();
            Thread.getAllStackTraces().keySet().forEach(t -> { if (t.getName().startsWith(prefix)) alive.add(t.getName()); });
            if (alive.isEmpty()) return;
            Thread.sleep(500);
        }
        fail("still alive: " + alive);
    }

    /** The titles of the rows of the page in the launcher (less the filler row at its foot). */
    private static List<String> rowTitles(Activity launcher) {
        RowsSupportFragment page = (RowsSupportFragment) ((FragmentActivity) launcher).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        ObjectAdapter rows = page.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (!(rows.get(i) instanceof TypedListRow && ((TypedListRow) rows.get(i)).getRowType() == TypedListRow.Type.FILLER)) {
                titles.add(((Row) rows.get(i)).getHeaderItem().getName());
            }
        }
        return titles;
    }

    /** The card (the row's item view) that shows [text]. */
    private static View cardOf(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof androidx.leanback.widget.HorizontalGridView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void assertPictureLoaded(View card, int pictureId) {
        ImageView picture = card.findViewById(pictureId);
        assertTrue(card + " shows a loaded picture", picture.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Draws the screen alone (a transparent window shows nothing of the one below) and checks each text that shows: it
     * lies over no other text, and where it is drawn the screen is opaque with shades apart (its letters and their ground).
     */
    static void assertLegible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 960, 540);
        Bitmap screen = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        List<TextView> texts = new ArrayList<>();
        collectTexts(decor, texts);
        List<Rect> areas = new ArrayList<>();
        for (TextView text : texts) {
            Rect area = new Rect();
            text.getGlobalVisibleRect(area);
            for (int i = 0; i < areas.size(); i++) {
                assertTrue("'" + text.getText() + "' over '" + texts.get(i).getText() + "' on " + activity,
                        !Rect.intersects(area, areas.get(i)));
            }
            areas.add(area);
            int darkest = 255;
            int lightest = 0;
            for (int x = area.left; x < area.right; x++) {
                for (int y = area.top; y < area.bottom; y++) {
                    int pixel = screen.getPixel(x, y);
                    assertEquals("'" + text.getText() + "' on an opaque ground on " + activity, 255, Color.alpha(pixel));
                    int shade = (Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel)) / 10;
                    darkest = Math.min(darkest, shade);
                    lightest = Math.max(lightest, shade);
                }
            }
            assertTrue("'" + text.getText() + "' stands out from its ground on " + activity, lightest - darkest > 64);
        }
    }

    /** The texts that show on screen (with some width and height there). */
    private static void collectTexts(View view, List<TextView> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        Rect area = new Rect();
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && view.getGlobalVisibleRect(area) && area.width() > 4 && area.height() > 4) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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
